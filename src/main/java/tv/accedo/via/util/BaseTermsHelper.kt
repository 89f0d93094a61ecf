package tv.accedo.via.util

import org.json.JSONArray
import org.json.JSONObject

import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.util.constants.general.Constants

/**
 * Shared part of the terms helpers: the consent body sent to the middleware.
 */
open class BaseTermsHelper {
    companion object {
        /**
         * Builds the body of the set-consent request: {"data":[{"name":..,"accepted":..},..]}.
         * Mandatory terms take the mandatory check box state, optional terms the optional one.
         */
        @JvmStatic
        fun createConsentData(isMandatoryAccepted: Boolean, isOptionalAccepted: Boolean,
                              userTerms: List<UserTerm>): String {
            val data = JSONArray()
            for (term in userTerms) {
                data.put(JSONObject()
                        .put(Constants.GDPR_KEY_NAME, term.name)
                        .put(Constants.GDPR_KEY_ACCEPTED,
                                if (term.isMandatory) isMandatoryAccepted else isOptionalAccepted))
            }
            return JSONObject().put(Constants.GDPR_KEY_DATA, data).toString()
        }
    }
}
