package tv.accedo.via.viewmodel

import android.app.Application

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.repository.RepositoryHolder

/**
 * Subscription purchases. No billing service is used by this build, so nothing is ever bought.
 */
class SubscriptionsViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app)
