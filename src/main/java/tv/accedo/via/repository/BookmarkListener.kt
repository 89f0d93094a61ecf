/*
 * Handles the answer to a bookmark request for one id. A parsed status or any error ends in the
 * same two steps: clear the loading event, then post the resource. Empty or malformed bodies are
 * sent through onFailure so both paths look alike. Both callbacks set LiveData values directly, so
 * they must run on the main thread.
 */
package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import org.json.JSONArray
import org.json.JSONException

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.util.SingleLiveEvent

/**
 * Receives the bookmarks asked for by id, a JSON array of {"id","bookmark","completed"}, and posts
 * the one of this id. No entry means no bookmark: position 0, not completed.
 */
class BookmarkListener(private val id: String,
                       private val data: MutableLiveData<Resource<BookmarkStatus>>,
                       private val loadingEvent: SingleLiveEvent<LoadingEvent>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        // An empty body is reported as error "005" under facility "21", like a parse error.
        if (response.isEmpty()) {
            onFailure(ViaException("21", "005", "Get bookmark for $id failed: response length is 0"))
            return
        }
        // Stays at the default no-bookmark status when no entry matches.
        var status = BookmarkStatus()
        try {
            val bookmarks = JSONArray(String(response))
            for (i in 0 until bookmarks.length()) {
                val bookmark = bookmarks.getJSONObject(i)
                // The id comparison ignores case, and the first matching entry wins. For example,
                // id "a1" matches {"id":"A1","bookmark":120,"completed":false} and yields
                // BookmarkStatus(120, false).
                if (id.equals(bookmark.optString("id"), ignoreCase = true)) {
                    // optLong and optBoolean give 0 and false when the keys are missing.
                    status = BookmarkStatus(bookmark.optLong("bookmark"), bookmark.optBoolean("completed"))
                    break
                }
            }
        } catch (e: JSONException) {
            // A body that is not a JSON array, or an entry that is not an object, lands here.
            onFailure(ViaException("21", "005", e.message))
            return
        }
        // Clears the loading state before posting the data, the same order as in onFailure.
        loadingEvent.value = LoadingEvent(false, true)
        data.value = Resource.success(status)
    }

    override fun onFailure(exception: ViaException) {
        loadingEvent.value = LoadingEvent(false, true)
        // Posts an error resource with null data, so observers get no status.
        data.value = Resource.error(ViaError(exception), null)
    }
}
