/*
 * Parses the watch-history response into a SearchResult and posts it, or an error, to a LiveData
 * read through a Lazy. Both paths end the loading event first.
 */
package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.search.SearchResult
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.service.parser.implementations.SearchResultProtoParser
import tv.accedo.via.util.SingleLiveEvent

/**
 * Receives the watch history, a search result of the bookmarked items.
 */
class WatchHistoryListener(private val history: Lazy<MutableLiveData<Resource<SearchResult>>>,
                           private val loadingEvent: SingleLiveEvent<LoadingEvent>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        // Unlike ItemListener, an empty item list is still posted as success.
        val result = try {
            SearchResultProtoParser(response).also { it.parseData() }.getParsedData()
        } catch (e: Exception) {
            // Any exception, the parser's own ViaException included, is rewrapped with its cause
            // kept and routed through onFailure.
            onFailure(ViaException("21", "005", "Failed to create watch history model from middleware", e))
            return
        }
        loadingEvent.value = LoadingEvent(false, true)
        history.value.value = Resource.success(result)
    }

    override fun onFailure(exception: ViaException) {
        loadingEvent.value = LoadingEvent(false, true)
        history.value.value = Resource.error(ViaError(exception), null)
    }
}
