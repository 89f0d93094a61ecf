package tv.accedo.via.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.model.search.SearchResult
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource

/**
 * The user's watch history: the bookmarked items, newest first.
 */
class WatchHistoryViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    fun getWatchHistory(resultCount: Int): LiveData<Resource<SearchResult>> {
        return repositoryHolder.bookmarksRepo.getWatchHistory(loadingEvent, resultCount)
    }

    fun deleteBookmark(item: Item): LiveData<ViaException?> {
        return repositoryHolder.bookmarksRepo.deleteBookmark(loadingEvent, item)
    }

    fun deleteAllBookmarks(): LiveData<ViaException?> {
        return repositoryHolder.bookmarksRepo.deleteAllBookmarks(loadingEvent)
    }
}
