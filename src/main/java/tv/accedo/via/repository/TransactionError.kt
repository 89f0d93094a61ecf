package tv.accedo.via.repository

import tv.accedo.via.exceptions.ViaException

/**
 * Facility, codes and descriptions of the playback transaction errors.
 */
object TransactionError {
    const val FAILED_GET_PLAYBACK_INFO_CODE = ViaException.Facility.ENTITLEMENT_API
    const val EMPTY_RESPONSE_CODE = ViaException.ErrorCode.INVALID_RESPONSE
    const val INVALID_PLAYBACK_INFO_RESPONSE_DESC = "Invalid playback info response"
}
