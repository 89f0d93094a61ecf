package tv.accedo.via.viewmodel

import android.app.Application

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.repository.RepositoryHolder

/**
 * The view model of the watch history screen, built by the app's view model factory.
 */
class WatchHistoryViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app)
