/*
 * Backs a collection page by caching the page's related content by container id. It forwards the
 * page's favourite and bookmark requests to the repositories in RepositoryHolder, and each answer
 * comes back as a LiveData of Resource.
 */
package tv.accedo.via.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.model.Item
import tv.accedo.via.model.Page
import tv.accedo.via.model.bookmarks.Bookmark
import tv.accedo.via.repository.BookmarkStatus
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource

class CollectionPageViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    /**
     * Set only on the first getRelatedContentByContainerId call; callers receive this
     * MutableLiveData itself.
     */
    private lateinit var relatedItems: MutableLiveData<Resource<List<Item>>>

    fun getRelatedContentByContainerId(containerId: String):
            MutableLiveData<Resource<List<Item>>> {
        // Loaded once and reused on later calls
        if (!::relatedItems.isInitialized) {
            // Any containerId passed after the first call is ignored, because the initialized
            // check short-circuits.
            relatedItems = repositoryHolder.contentRepo.getRelatedContentByContainerId(containerId, loadingEvent)
        }
        return relatedItems
    }

    fun addItemToFavorites(page: Page): LiveData<Resource<Boolean>> {
        // For a Page, its templateId fills the slot that ArticleViewModel fills with an item's
        // typeId.
        return repositoryHolder.favoritesRepo.addItemToFavorites(page.id, page.templateId)
    }

    fun removeItemFromFavorites(page: Page): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.removeItemFromFavorites(page.id)
    }

    fun checkFavoriteStatus(page: Page): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.checkFavoriteStatus(page.id, loadingEvent)
    }

    fun getBookmarks(): LiveData<Resource<List<Bookmark>>> {
        return repositoryHolder.bookmarksRepo.getBookmarks(loadingEvent)
    }

    /**
     * Both bookmark lookups, the full list and a single item's status, report progress through
     * loadingEvent.
     */
    fun getBookmark(itemId: String): LiveData<Resource<BookmarkStatus>> {
        return repositoryHolder.bookmarksRepo.getBookmark(itemId, loadingEvent)
    }
}
