/*
 * Exposes an article screen's data to the UI as LiveData by forwarding each call to the
 * repositories in RepositoryHolder. It covers related content and the favourite status of an item:
 * adding, removing and checking it.
 */
package tv.accedo.via.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.model.Item
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource

class ArticleViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    private lateinit var relatedItems: LiveData<Resource<List<Item>>>

    /**
     * A later call with a different assetId still returns the LiveData built for the first id.
     */
    fun getRelatedContent(assetId: String): LiveData<Resource<List<Item>>> {
        // Loaded once and reused on later calls
        if (!::relatedItems.isInitialized) {
            relatedItems = repositoryHolder.contentRepo.getRelatedContentByContainerId(assetId, loadingEvent)
        }
        return relatedItems
    }

    fun addItemToFavorites(item: Item): LiveData<Resource<Boolean>> {
        // Favourites are added with the item's id and typeId but removed by id alone; loadingEvent
        // is passed only to the status check.
        return repositoryHolder.favoritesRepo.addItemToFavorites(item.id, item.typeId)
    }

    fun removeItemFromFavorites(item: Item): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.removeItemFromFavorites(item.id)
    }

    fun checkFavoriteStatus(item: Item): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.checkFavoriteStatus(item.id, loadingEvent)
    }
}
