package tv.accedo.via.activity

import android.content.Context
import android.content.DialogInterface

import tv.accedo.via.R
import tv.accedo.via.application.ViaApplication
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.UserUtils

/**
 * Dialog click listener used after setting consent; logs the user out and closes the screen.
 */
internal class SetUserConsentDialogListener(observer: SetUserConsentObserver) : DialogInterface.OnClickListener {
    private val observer: SetUserConsentObserver
        private get
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context: Context = ViaApplication.getAppContext()
        // The click is tracked even when no user is logged in.
        GAUtil.trackClickTapEvent(context.resources.getString(R.string.ga_login_logout), null) // Google analytics - Logout click
        // The screen closes only when a user was logged in. A null controller skips both the
        // broadcast and the navigation.
        if (UserUtils.isLoggedIn()) {
            UserUtils.clearUserInfo()
            UserUtils.broadcastLoggedOutEvent(observer.controller?.activity)
            observer.controller?.doFailureNavigation()
        }
    }

    /**
     * Constructor
     *
     * @param observer observer object
     */
    init {
        this.observer = observer
    }
}
