/*
 * Carries a playback id, a string-to-string attribute map and a type across Android Parcels.
 * writeToParcel writes the id, then the map as a count followed by key/value pairs, then the type.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order with
 * buildMap.
 */
package tv.accedo.via.model

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

class PlaybackInfo : Parcelable {

    val id: String

    val attributes: HashMap<String, String>

    val type: String

    constructor(id: String, attributes: HashMap<String, String>, type: String) {
        this.id = id
        this.attributes = attributes
        this.type = type
    }

    /**
     * Reads must follow writeToParcel's order exactly because Parcel values carry no names, so
     * swapping steps would put map data into id or type.
     */
    constructor(parcel: Parcel) {
        id = parcel.readString()
        attributes = buildMap(parcel)
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        writeMap(parcel)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    private fun writeMap(parcel: Parcel) {
        // The count is written even for an empty map, so buildMap always has an int to read; two
        // entries are laid out as 2, k1, v1, k2, v2.
        parcel.writeInt(attributes.size)
        if (!attributes.isEmpty()) {
            for ((key, value) in attributes) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackInfo> = object : Parcelable.Creator<PlaybackInfo> {
            override fun createFromParcel(parcel: Parcel): PlaybackInfo = PlaybackInfo(parcel)
            override fun newArray(size: Int): Array<PlaybackInfo?> = arrayOfNulls(size)
        }

        fun buildMap(parcel: Parcel): HashMap<String, String> {
            val size = parcel.readInt()
            val attributes = HashMap<String, String>(size)
            // When size is 0 the range 1..0 is empty and no strings are read.
            for (i in 1..size) {
                val key = parcel.readString()
                val value = parcel.readString()
                attributes[key] = value
            }
            return attributes
        }
    }
}
