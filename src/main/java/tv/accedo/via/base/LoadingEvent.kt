package tv.accedo.via.base

/**
 * The loading event object for live data to monitor changes in loading indicator state
 */
data class LoadingEvent (
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false
)
