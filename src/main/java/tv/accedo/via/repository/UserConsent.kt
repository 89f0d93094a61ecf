/*
 * Bundles user terms with flags for term availability and privacy-terms display.
 */
package tv.accedo.via.repository

import tv.accedo.via.model.terms.UserTerm

data class UserConsent(
    val userTerms: Array<UserTerm> = emptyArray(),
    val termsAvailable: Boolean = false,
    val showPrivacyTerms: Boolean = false
)
