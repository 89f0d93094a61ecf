package tv.accedo.via.repository

import android.app.Application

import org.json.JSONException
import org.json.JSONObject

import tv.accedo.via.exceptions.ViaException

/**
 * Superclass of the repositories; each is built with the application.
 */
open class BaseRepository(app: Application)

/**
 * Checks a middleware answer of the form {"result":true}. Returns null when it says true, the
 * error otherwise ("005" for an empty or unreadable body, "911" for a false result).
 */
internal fun resultError(response: ByteArray, facility: String, action: String): ViaException? {
    if (response.isEmpty()) {
        return ViaException(facility, "005", "$action failed: response length is 0")
    }
    return try {
        if (JSONObject(String(response)).optBoolean("result", false)) null
        else ViaException(facility, "911", "$action failed: response returned is FALSE")
    } catch (e: JSONException) {
        ViaException(facility, "005", e.message)
    }
}
