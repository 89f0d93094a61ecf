package tv.accedo.via.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource

class InitializationViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    private lateinit var accountOffers: LiveData<Resource<List<UserOffer>>>

    fun fetchConfigurations() {
        repositoryHolder.configurationsRepo.fetchConfigurations()
    }

    /**
     * Emits null when the stored token was extended, the error otherwise.
     */
    fun extendCustomerToken(): LiveData<ViaException> {
        return repositoryHolder.accountRepo.extendCustomerToken()
    }

    /**
     * Loaded once and reused, so a caller can remove its observer from the instance it observed.
     */
    fun getAccountOffers(): LiveData<Resource<List<UserOffer>>> {
        if (!::accountOffers.isInitialized) {
            accountOffers = repositoryHolder.accountRepo.getOffers(loadingEvent)
        }
        return accountOffers
    }
}
