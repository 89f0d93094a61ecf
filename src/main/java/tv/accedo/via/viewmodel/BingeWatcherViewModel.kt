package tv.accedo.via.viewmodel

import android.app.Application

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.repository.RepositoryHolder

/**
 * Carries the loading state of the binge watcher's item checks.
 */
class BingeWatcherViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app)
