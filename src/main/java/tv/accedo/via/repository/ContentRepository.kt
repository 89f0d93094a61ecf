/*
 * Fetches single items and lists of related content from the middleware and delivers them as
 * Resource values on LiveData. Each method builds a request through MiddlewareService, runs it on
 * a new NetworkClient and returns the LiveData immediately. The inline listeners decode the byte
 * response with a proto parser and post either a success Resource with the items or an error
 * Resource with null data. On network failure the exception is relabelled with facility 20 and
 * code 002, and both callbacks finish by setting the loading event to LoadingEvent(false, true).
 */
package tv.accedo.via.repository

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Container
import tv.accedo.via.model.Item
import tv.accedo.via.model.search.SearchResult
import tv.accedo.via.network.client.NetworkClient
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.network.request.NetworkRequest
import tv.accedo.via.service.middleware.MiddlewareService
import tv.accedo.via.service.parser.implementations.RecommendationProtoParser
import tv.accedo.via.service.parser.implementations.SearchResultProtoParser
import tv.accedo.via.util.SingleLiveEvent

@Singleton
class ContentRepository @Inject constructor(private val app: Application) : BaseRepository(app) {

    /**
     * Requests an item by the given item's id only; the response is handed to ItemListener, which
     * receives the lazily created LiveData and the loading event.
     */
    fun getItem(item: Item, loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<Item>> {
        loadingEvent.value = LoadingEvent(true)
        val itemToCheck = lazy { MutableLiveData<Resource<Item>>() }
        val request: NetworkRequest = MiddlewareService.createItemByIdRequest(app.applicationContext, item.id)

        val client = NetworkClient()
        client.executeAsynchronously(request, ItemListener(itemToCheck, loadingEvent))
        return itemToCheck.value
    }

    /**
     * Loads related items for an asset. The response goes through handleRelatedResponse so any
     * parser failure becomes a ViaException, which the catch turns into an error Resource with
     * null data; the loading event is cleared after either outcome.
     */
    fun getRelatedContent(assetId: String, loadingEvent: SingleLiveEvent<LoadingEvent>): MutableLiveData<Resource<List<Item>>> {
        val relatedItems = lazy { MutableLiveData<Resource<List<Item>>>() }
        loadingEvent.value = LoadingEvent(true)
        val request = MiddlewareService.createRelatedContentRequest(app.applicationContext, assetId, 12)

        val client = NetworkClient()
        client.executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(result: ByteArray) {
                try {
                    val searchResult = handleRelatedResponse(request, result)
                    relatedItems.value.value = Resource.success(searchResult.items)
                } catch (ex: ViaException) {
                    relatedItems.value.value = Resource.error(ViaError(ex), null)
                }

                loadingEvent.value = LoadingEvent(false, true)
            }

            // The incoming exception is changed in place, its facility and code overwritten with
            // 20 and 002, before it is wrapped in a ViaError.
            override fun onFailure(viaException: ViaException) {
                loadingEvent.value = LoadingEvent(false, true)
                viaException.facility = "20"
                viaException.errorCode = "002"

                relatedItems.value.value = Resource.error(ViaError(viaException), null)
            }
        })
        return relatedItems.value
    }

    /**
     * Turns any exception thrown while parsing into a ViaException with facility 20, code 005 and
     * the request URL in the message, so the single ViaException catch in onResponse handles it.
     */
    private fun handleRelatedResponse(request: NetworkRequest, data: ByteArray): SearchResult {
        try {
            return parseSearchResult(data)
        } catch (e: Exception) {
            throw ViaException("20", "005", "Failed to create related content model from middleware for url: [${request.getUrl()}]", e)
        }
    }

    /**
     * parseData must run before getParsedData, which then returns the decoded SearchResult.
     */
    private fun parseSearchResult(data: ByteArray): SearchResult {
        val parser = SearchResultProtoParser(data)
        parser.parseData()
        return parser.getParsedData()
    }

    /**
     * Loads the items of a container by id, decoding the response with the recommendation parser
     * and posting the container's items as a success Resource.
     */
    fun getRelatedContentByContainerId(containerId: String, loadingEvent: SingleLiveEvent<LoadingEvent>): MutableLiveData<Resource<List<Item>>> {
        val relatedItems = lazy { MutableLiveData<Resource<List<Item>>>() }
        val request = MiddlewareService.createContainerRequest(app.applicationContext, containerId)

        val client = NetworkClient()
        client.executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(result: ByteArray) {
                try {
                    relatedItems.value.value = Resource.success(parseRecommendationResult(result).items)
                } catch (ex: ViaException) {
                    relatedItems.value.value = Resource.error(ViaError(ex), null)
                }

                loadingEvent.value = LoadingEvent(false, true)
            }

            override fun onFailure(viaException: ViaException) {
                loadingEvent.value = LoadingEvent(false, true)
                viaException.facility = "20"
                viaException.errorCode = "002"

                relatedItems.value.value = Resource.error(ViaError(viaException), null)
            }
        })
        return relatedItems.value
    }

    /**
     * Same two-step parser order as parseSearchResult, but it decodes the bytes into a Container.
     */
    private fun parseRecommendationResult(data: ByteArray): Container {
        val parser = RecommendationProtoParser(data)
        parser.parseData()
        return parser.getParsedData()
    }
}
