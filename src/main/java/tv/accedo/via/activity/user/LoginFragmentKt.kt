/*
 * Declares file-private Long identifiers that keep four guided actions distinct.
 */
package tv.accedo.via.activity.user

private const val ACTION_ID_USERNAME: Long = 1111
private const val ACTION_ID_PASSWORD: Long = 2222
private const val ACTION_ID_FORGOT: Long = 3333
private const val ACTION_ID_DONT_HAVE_ACCOUNT: Long = 4444
