package tv.accedo.via.repository

import tv.accedo.via.exceptions.ViaException

/**
 * The error of a failed repository call, with an optional text meant for the user.
 */
class ViaError(val viaException: ViaException, val message: String? = null)
