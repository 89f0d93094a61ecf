/*
 * Wraps bookmark and watch-history calls to the middleware so callers get LiveData back at once
 * while the request runs in the background. Each public method reads the current user's id and
 * auth token from UserUtils, builds a NetworkRequest through MiddlewareService, starts a new
 * NetworkClient asynchronously and returns the LiveData that the matching listener is given. Both
 * add paths serialize fields into a small JSON body and funnel into the same three-argument
 * addBookmark. Methods that take a loading event set it to LoadingEvent(true) before the request
 * starts, and null user fields are passed through when no user info is present.
 */
package tv.accedo.via.repository

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONException
import org.json.JSONObject

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.model.bookmarks.Bookmark
import tv.accedo.via.model.search.SearchResult
import tv.accedo.via.network.client.NetworkClient
import tv.accedo.via.network.request.NetworkRequest
import tv.accedo.via.service.middleware.MiddlewareService
import tv.accedo.via.util.SingleLiveEvent
import tv.accedo.via.util.UserUtils

@Singleton
class BookmarksRepository @Inject constructor(private val app: Application) : BaseRepository(app) {

    /**
     * Posts a bookmark holding only the item's id and type. The lazy wrapper creates its
     * MutableLiveData once on first access, so the error written in the catch block and the object
     * passed on below are the same instance. If building the JSON fails, that error is already on
     * the LiveData, bookmarkRequestData stays empty, and the shared overload is called either way.
     */
    fun addBookmark(item: Item): LiveData<ViaException?> {
        val addToBookmark = lazy { MutableLiveData<ViaException?>() }
        var bookmarkRequestData = ""

        try {
            val jsonData = JSONObject()
            jsonData.put("id", item.id)
            jsonData.put("type", item.typeId)
            bookmarkRequestData = jsonData.toString()
        } catch (e: JSONException) {
            addToBookmark.value.value = ViaException("21", "005", e.message)
        }

        return addBookmark(addToBookmark.value, item.id, bookmarkRequestData)
    }

    /**
     * Delegates to addBookmarkWithMetadata so the playback position and completion flag go into
     * the request body along with the item's id and type.
     */
    fun addBookmark(bookmarkPosition: Int, isCompleted: Boolean, item: Item): LiveData<ViaException?> {
        return addBookmarkWithMetadata(bookmarkPosition, isCompleted, item.id, item.typeId)
    }

    /**
     * Same flow as the item-only addBookmark but with two extra JSON fields; for example, position
     * 120 and isCompleted false yield an object with id, type, bookmark 120 and completed false.
     */
    fun addBookmarkWithMetadata(bookmarkPosition: Int, isCompleted: Boolean, id: String, typeId: String): LiveData<ViaException?> {
        val addToBookmark = lazy { MutableLiveData<ViaException?>() }
        var bookmarkRequestData = ""

        try {
            val jsonData = JSONObject()
            jsonData.put("id", id)
            jsonData.put("type", typeId)
            jsonData.put("bookmark", bookmarkPosition)
            jsonData.put("completed", isCompleted)
            bookmarkRequestData = jsonData.toString()
        } catch (e: JSONException) {
            addToBookmark.value.value = ViaException("21", "005", e.message)
        }

        return addBookmark(addToBookmark.value, id, bookmarkRequestData)
    }

    /**
     * Shared sender for both add paths: the id goes to AddBookmarkListener and the body to the
     * POST request. The caller's LiveData is returned as it is, so any value already set on it is
     * visible before the response arrives.
     */
    fun addBookmark(data: MutableLiveData<ViaException?>, id: String, bookmarkData: String): LiveData<ViaException?> {
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request: NetworkRequest = MiddlewareService.createPostAddBookmarkRequest(app.applicationContext, userInfo?.id, bookmarkData, userInfo?.authToken)

        val client = NetworkClient()
        client.executeAsynchronously(request, AddBookmarkListener(id, data))
        return data
    }

    /**
     * Asks for the bookmark state of one id; the result is handed to BookmarkListener together
     * with the LiveData and the loading event.
     */
    fun getBookmark(id: String, loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<BookmarkStatus>> {
        loadingEvent.value = LoadingEvent(true)
        val data: MutableLiveData<Resource<BookmarkStatus>> = MutableLiveData()
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request: NetworkRequest = MiddlewareService.createGetBookmarksByIdsRequest(app.applicationContext, userInfo?.id, id, userInfo?.authToken)

        val client = NetworkClient()
        client.executeAsynchronously(request, BookmarkListener(id, data, loadingEvent))
        return data
    }

    fun getWatchHistory(loadingEvent: SingleLiveEvent<LoadingEvent>, resultCount: Int): LiveData<Resource<SearchResult>> {
        val history = lazy { MutableLiveData<Resource<SearchResult>>() }
        loadingEvent.value = LoadingEvent(true)
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        // Uses the variant of the all-bookmarks request that also takes a flag and resultCount,
        // unlike the two-argument variant in getBookmarks below.
        val request: NetworkRequest = MiddlewareService.createNewGetAllBookmarksRequest(app.applicationContext,
                userInfo?.id,
                true,
                resultCount,
                userInfo?.authToken)

        val client = NetworkClient()
        client.executeAsynchronously(request, WatchHistoryListener(history, loadingEvent))
        return history.value
    }

    fun getBookmarks(loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<List<Bookmark>>> {
        val bookmarks = lazy { MutableLiveData<Resource<List<Bookmark>>>() }
        loadingEvent.value = LoadingEvent(true)
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request: NetworkRequest = MiddlewareService.createNewGetAllBookmarksRequest(app.applicationContext, userInfo?.id, userInfo?.authToken)

        val client = NetworkClient()
        client.executeAsynchronously(request, BookmarksListener(bookmarks, loadingEvent))
        return bookmarks.value
    }

    /**
     * Clears every bookmark of the current user; the outcome is handed to
     * DeleteAllBookmarksListener with the returned LiveData.
     */
    fun deleteAllBookmarks(loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<ViaException?> {
        val data: MutableLiveData<ViaException?> = MutableLiveData()
        loadingEvent.value = LoadingEvent(true)
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request: NetworkRequest = MiddlewareService.createDeleteClearAllBookmarksRequest(app.applicationContext, userInfo?.id, userInfo?.authToken)

        val client = NetworkClient()
        client.executeAsynchronously(request, DeleteAllBookmarksListener(data, loadingEvent))
        return data
    }

    /**
     * Removes one bookmark by the item's id, while the whole item is passed to
     * DeleteBookmarkListener.
     */
    fun deleteBookmark(loadingEvent: SingleLiveEvent<LoadingEvent>, item: Item): LiveData<ViaException?> {
        val data: MutableLiveData<ViaException?> = MutableLiveData()
        loadingEvent.value = LoadingEvent(true)
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request: NetworkRequest = MiddlewareService.createDeleteRemoveBookmarksByIdsRequest(app.applicationContext, userInfo?.id, item.id, userInfo?.authToken)

        val client = NetworkClient()
        client.executeAsynchronously(request, DeleteBookmarkListener(item, loadingEvent, data))
        return data
    }
}
