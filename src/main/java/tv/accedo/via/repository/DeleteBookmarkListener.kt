/*
 * Ends the loading event and posts the outcome of removing one item's bookmark as a nullable
 * ViaException. Its constructor takes the LiveData last, unlike DeleteAllBookmarksListener.
 */
package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.util.SingleLiveEvent

/**
 * Posts null when the item's bookmark was removed, the error otherwise.
 */
class DeleteBookmarkListener(private val item: Item,
                             private val loadingEvent: SingleLiveEvent<LoadingEvent>,
                             private val data: MutableLiveData<ViaException?>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        loadingEvent.value = LoadingEvent(false, true)
        // The label names the item, so item id 42 gives "Remove bookmark for 42". The return of
        // resultError, null or an exception, is posted as is.
        data.value = resultError(response, "21", "Remove bookmark for ${item.id}")
    }

    override fun onFailure(exception: ViaException) {
        loadingEvent.value = LoadingEvent(false, true)
        data.value = exception
    }
}
