/*
 * View model of the profile screen that asks the consent repository whether the user has
 * consented.
 */
package tv.accedo.via.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.UserConsent

class ProfileViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    /**
     * Nothing is kept between calls: each call asks the repository again and hands it the base
     * class's loadingEvent.
     */
    fun checkUserConsent(): LiveData<Resource<UserConsent>> {
        return repositoryHolder.consentRepo.checkUserConsent(loadingEvent)
    }
}
