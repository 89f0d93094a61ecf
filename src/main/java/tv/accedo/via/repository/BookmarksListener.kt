/*
 * Turns the bookmarks response into a list of Bookmark models and posts it, or an error, to a
 * LiveData read through a Lazy. Both paths end the loading event before they post. Parse failures
 * go through onFailure, the same way network failures do.
 */
package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import org.json.JSONArray
import org.json.JSONException

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.bookmarks.Bookmark
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.util.SingleLiveEvent

/**
 * Receives the user's bookmarks, a JSON array of {"id","type","bookmark","completed"}.
 */
class BookmarksListener(private val bookmarks: Lazy<MutableLiveData<Resource<List<Bookmark>>>>,
                        private val loadingEvent: SingleLiveEvent<LoadingEvent>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        val list = try {
            val array = JSONArray(String(response))
            // Each element becomes one Bookmark, in array order. The opt getters turn missing keys
            // into "", 0 or false, so {"id":"a"} gives Bookmark("a", "", 0, false).
            List(array.length()) { i ->
                val bookmark = array.getJSONObject(i)
                Bookmark(bookmark.optString("id"), bookmark.optString("type"),
                        bookmark.optLong("bookmark"), bookmark.optBoolean("completed"))
            }
        } catch (e: JSONException) {
            onFailure(ViaException("21", "005", e.message))
            return
        }
        loadingEvent.value = LoadingEvent(false, true)
        bookmarks.value.value = Resource.success(list)
    }

    override fun onFailure(exception: ViaException) {
        loadingEvent.value = LoadingEvent(false, true)
        bookmarks.value.value = Resource.error(ViaError(exception), null)
    }
}
