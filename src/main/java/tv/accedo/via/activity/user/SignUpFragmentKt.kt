package tv.accedo.via.activity.user

/**
 * Private to this file, so the same values can recur in LoginFragmentKt.
 */
private const val ACTION_ID_USERNAME: Long = 1111
private const val ACTION_ID_PASSWORD: Long = 2222
private const val ACTION_ID_REPEAT_PASSWORD: Long = 3333
private const val ACTION_ID_EXISTING_USER_LOGIN: Long = 4444
