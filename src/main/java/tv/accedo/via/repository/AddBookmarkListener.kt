package tv.accedo.via.repository

import androidx.lifecycle.MutableLiveData

import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.network.client.NetworkListener

/**
 * Posts null when the bookmark of this id was stored, the error otherwise.
 */
class AddBookmarkListener(private val id: String,
                          private val data: MutableLiveData<ViaException?>) : NetworkListener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        data.value = resultError(response, "21", "Add bookmark for $id")
    }

    override fun onFailure(exception: ViaException) {
        data.value = exception
    }
}
