/*
 * Wraps three favorites calls to the middleware service: adding an item, removing one, and
 * checking whether one is a favorite. Each method reads the current user, builds a request through
 * MiddlewareService, and starts it with a new NetworkClient. It then returns a fresh
 * MutableLiveData right away, and the listener fills it in later. Add and remove expect a JSON
 * object with a boolean "result", while the check expects a JSON array. Every failure goes through
 * the listener's onFailure, which wraps the ViaException in a ViaError. Calls share no state with
 * each other.
 */
package tv.accedo.via.repository

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.network.client.NetworkClient
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.service.middleware.MiddlewareService
import tv.accedo.via.util.SingleLiveEvent
import tv.accedo.via.util.UserUtils

/**
 * Injected as one shared instance, but it declares no field besides app, so concurrent calls do
 * not interfere.
 */
@Singleton
class FavoritesRepository @Inject constructor(private val app: Application) :
    BaseRepository(app) {

    /**
     * Add a favorite item
     * @param id               id of the item to be added into user favorites
     * @param type             type of the favorite item to add
     * @return data as LiveData
     */
    fun addItemToFavorites(
        id: String,
        type: String
    ): LiveData<Resource<Boolean>> {
        // Returned before the request finishes, and in the code shown it is set only by the
        // failure paths.
        val data = MutableLiveData<Resource<Boolean>>()

        // The body is a JSON object such as {"id":"42","type":"movie"}; if building it throws, an
        // error with code 21/005 is posted at once, before the request is built.
        val dataString = try {
            JSONObject().also {
                it.put("id", id)
                it.put("type", type)
            }.toString()
        } catch (e: JSONException) {
            val exception = ViaException("21", "005", e.message)
            data.value =
                Resource.error(ViaError(exception, Translations.getFavoriteAddFailure()), false)
            ""
        }
        // User Info
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        // When no user is stored, userInfo is null, and null id and token are passed to the
        // request builder unchanged.
        val request = MiddlewareService.createPostAddFavoriteRequest(
            app.applicationContext,
            userInfo?.id,
            dataString,
            userInfo?.authToken
        )
        NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(response: ByteArray) {
                // A reply counts as accepted only when it is non-empty, parses as a JSON object
                // and has "result" true; a missing "result" reads as false and is reported with
                // code 21/911.
                if (response.isNotEmpty()) {
                    try {
                        if (!JSONObject(String(response)).optBoolean("result", false)) {
                            onFailure(
                                ViaException(
                                    "21",
                                    "911",
                                    "Add favorite for $id failed: response returned is FALSE"
                                )
                            )
                        }
                    } catch (e: JSONException) {
                        // An unparseable body is reported with the same 21/005 code as an empty
                        // one, so callers cannot tell the two apart by code.
                        onFailure(ViaException("21", "005", e.message))
                    }
                } else {
                    onFailure(
                        ViaException(
                            "21",
                            "005",
                            "Add favorite for $id failed: response length is 0"
                        )
                    )
                }
            }

            // Network errors and the checks above all end here, and each posts an error carrying
            // the translated add-failure message.
            override fun onFailure(exception: ViaException) {
                data.value = Resource.error(
                    ViaError(
                        exception,
                        Translations.getFavoriteAddFailure()
                    ), false
                )
            }
        })
        return data
    }

    /**
     * Remove a favorite item
     * @param id               id of the item to be removed from user favorites
     * @return data as LiveData
     */
    fun removeItemFromFavorites(id: String): LiveData<Resource<Boolean>> {
        // Same flow as addItemToFavorites, except only the id is sent, through a delete request,
        // so no JSON body has to be built.
        val data = MutableLiveData<Resource<Boolean>>()

        // User Info
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request = MiddlewareService.createDeleteRemoveFavoritesByIdsRequest(
            app.applicationContext,
            userInfo?.id,
            id,
            userInfo?.authToken
        )
        NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(response: ByteArray) {
                if (response.isNotEmpty()) {
                    try {
                        if (!JSONObject(String(response)).optBoolean("result", false)) {
                            onFailure(
                                ViaException(
                                    "21",
                                    "911",
                                    "Remove favorite for $id failed: response returned is FALSE"
                                )
                            )
                        }
                    } catch (e: JSONException) {
                        onFailure(ViaException("21", "005", e.message))
                    }
                } else {
                    onFailure(
                        ViaException(
                            "21",
                            "005",
                            "Remove favorite for $id failed: response length is 0"
                        )
                    )
                }
            }

            // Uses the remove-failure translation, so the user sees a different message than when
            // adding fails.
            override fun onFailure(exception: ViaException) {
                data.value = Resource.error(
                    ViaError(
                        exception,
                        Translations.getFavoriteRemoveFailure()
                    ), false
                )
            }
        })
        return data
    }

    /**
     * Check favorite status
     * @param id                 id of the item to check
     * @param loadingEvent       LiveData to send loading event
     * @return data as LiveData
     */
    fun checkFavoriteStatus(
        id: String,
        loadingEvent: SingleLiveEvent<LoadingEvent>
    ): LiveData<Resource<Boolean>> {
        // The lazy delegate only defers creating the LiveData until first access, by the return or
        // a callback.
        val isFavorite by lazy { MutableLiveData<Resource<Boolean>>() }
        // Page loading
        loadingEvent.value = LoadingEvent(isLoading = true)
        // User Info
        val userInfo: UserInfo? = UserUtils.getUserInfo()
        val request = MiddlewareService.createGetFavoritesByIdsRequest(
            app.applicationContext,
            userInfo?.id,
            id,
            userInfo?.authToken
        )
        NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(response: ByteArray) {
                if (response.isNotEmpty()) {
                    try {
                        // Only the first array element is compared, case-insensitively: for id
                        // "abc", [{"id":"ABC"}] gives true and [{"id":"xyz"}] gives false.
                        val favoritesResponse = JSONArray(String(response))
                        if (favoritesResponse.length() > 0) {
                            // getJSONObject throws if the first element is not an object, which
                            // sends the call to onFailure through the catch below.
                            val firstItem = favoritesResponse.getJSONObject(0)
                            isFavorite.value = Resource.success(
                                id.equals(
                                    firstItem.optString("id", ""),
                                    ignoreCase = true
                                )
                            )
                        } else {
                            // An empty array means the item is not a favorite; this is a success,
                            // not an error.
                            isFavorite.value = Resource.success(false)
                        }
                        loadingEvent.value = LoadingEvent(false, true)
                    } catch (e: JSONException) {
                        onFailure(ViaException("21", "005", e.message))
                    }
                } else {
                    onFailure(
                        ViaException(
                            "21",
                            "005",
                            "Get favorite status for $id failed: response length is 0"
                        )
                    )
                }
            }

            override fun onFailure(exception: ViaException) {
                // Unlike add and remove, the ViaError here carries no translated message.
                isFavorite.value = Resource.error(ViaError(exception), false)
                loadingEvent.value = LoadingEvent(false, true)
            }
        })
        return isFavorite
    }
}
