/*
 * Parses the item-by-id response as a search result and posts its first item to a LiveData read
 * through a Lazy. It posts an error instead when parsing fails or the result has no items. Both
 * paths end the loading event before posting.
 */
package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.service.parser.implementations.SearchResultProtoParser
import tv.accedo.via.util.SingleLiveEvent

/**
 * Receives the item-by-id answer (a search result holding the item) and posts its first item.
 */
class ItemListener(private val item: Lazy<MutableLiveData<Resource<Item>>>,
                   private val loadingEvent: SingleLiveEvent<LoadingEvent>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        val items = try {
            SearchResultProtoParser(response).also { it.parseData() }.getParsedData().items
        } catch (e: Exception) {
            // Any exception, including the ViaException that parseData throws, is rewrapped with
            // its cause kept and sent through onFailure.
            onFailure(ViaException("14", "005", "Failed to create item model from middleware", e))
            return
        }
        if (items.isEmpty()) {
            onFailure(ViaException("14", "001", "Item not found"))
            return
        }
        loadingEvent.value = LoadingEvent(false, true)
        // Items beyond the first are ignored.
        item.value.value = Resource.success(items[0])
    }

    override fun onFailure(exception: ViaException) {
        loadingEvent.value = LoadingEvent(false, true)
        item.value.value = Resource.error(ViaError(exception), null)
    }
}
