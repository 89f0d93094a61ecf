package tv.accedo.via.repository

/**
 * Result of a repository call: its status, its data and, on failure, its error.
 */
data class Resource<out T>(val status: Status, val data: T?, val viaError: ViaError?) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(viaError: ViaError, data: T?): Resource<T> = Resource(Status.ERROR, data, viaError)
    }
}
