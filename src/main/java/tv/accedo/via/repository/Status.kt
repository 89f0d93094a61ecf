package tv.accedo.via.repository

/**
 * Outcome of a repository call.
 */
enum class Status {
    SUCCESS,
    ERROR
}
