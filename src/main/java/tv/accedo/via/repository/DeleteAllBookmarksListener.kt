/*
 * Ends the loading event and posts the outcome of the remove-all-bookmarks request as a nullable
 * ViaException.
 */
package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.util.SingleLiveEvent

/**
 * Posts null when every bookmark of the user was removed, the error otherwise.
 */
class DeleteAllBookmarksListener(private val data: MutableLiveData<ViaException?>,
                                 private val loadingEvent: SingleLiveEvent<LoadingEvent>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        loadingEvent.value = LoadingEvent(false, true)
        // A response alone is not success: resultError gets the body with the facility and action
        // label, and its return, null or an exception, is posted.
        data.value = resultError(response, "21", "Remove all bookmarks")
    }

    override fun onFailure(exception: ViaException) {
        loadingEvent.value = LoadingEvent(false, true)
        data.value = exception
    }
}
