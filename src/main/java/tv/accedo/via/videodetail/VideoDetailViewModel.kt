package tv.accedo.via.videodetail

import android.app.Application

import androidx.lifecycle.LiveData

import javax.inject.Inject

import tv.accedo.via.R
import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.model.PlaybackInfo
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.repository.BookmarkStatus
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.ViaError

class VideoDetailViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    private lateinit var relatedItems: LiveData<Resource<List<Item>>>

    fun getUserOffers(): LiveData<Resource<List<UserOffer>>> {
        return repositoryHolder.accountRepo.getOffers(loadingEvent)
    }

    /**
     * Asks the middleware whether the user may play the item's asset.
     */
    fun getPlaybackInfo(item: Item): LiveData<Resource<PlaybackInfo>> {
        return repositoryHolder.accountRepo.getPlaybackInfo(loadingEvent, item.attributes["assetId"].orEmpty())
    }

    /**
     * Loaded once and reused on later calls.
     */
    fun getRelatedContent(assetId: String?): LiveData<Resource<List<Item>>> {
        if (!::relatedItems.isInitialized) {
            relatedItems = repositoryHolder.contentRepo.getRelatedContent(assetId.orEmpty(), loadingEvent)
        }
        return relatedItems
    }

    /**
     * Fetches the item again; the server's copy carries its geo-blocking state.
     */
    fun checkGeoRestriction(item: Item): LiveData<Resource<Item>> {
        return repositoryHolder.contentRepo.getItem(item, loadingEvent)
    }

    /**
     * The item's bookmark (asked for only where bookmarks apply).
     */
    fun getBookmark(item: Item): LiveData<Resource<BookmarkStatus>> {
        return repositoryHolder.bookmarksRepo.getBookmark(item.id, loadingEvent)
    }

    fun addItemToFavorites(item: Item): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.addItemToFavorites(item.id, item.typeId)
    }

    fun removeItemFromFavorites(item: Item): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.removeItemFromFavorites(item.id)
    }

    fun checkFavoriteStatus(item: Item): LiveData<Resource<Boolean>> {
        return repositoryHolder.favoritesRepo.checkFavoriteStatus(item.id, loadingEvent)
    }

    /**
     * "Resume" once part of the item was watched, "Play" otherwise.
     */
    fun getPlayResumeButtonText(bookmarkPosition: Long): String {
        return app.getString(if (bookmarkPosition > 0) R.string.resumeButton else R.string.playButton)
    }

    /**
     * A failed related-content request is only logged.
     */
    fun onError(exception: ViaException) {
        logErrorToConnect(exception)
    }

    /**
     * Logs the error and shows the user its message (the exception's when it has none).
     */
    fun logAndDisplayError(viaError: ViaError) {
        val exception = viaError.viaException
        logErrorToConnect(exception)
        userMessage(exception, viaError.message ?: exception.message.orEmpty())
    }
}
