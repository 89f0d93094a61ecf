package tv.accedo.via.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.view.inputmethod.InputMethodManager

/**
 * Facts about the device the app runs on.
 */
object ExtensionUtil {

    /**
     * True while the active network is connected.
     */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * Amazon Fire TV devices: by their system feature, or by their model name ("AFT...").
     */
    @JvmStatic
    fun isFireTV(context: Context): Boolean =
            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") || Build.MODEL.startsWith("AFT")

    @JvmStatic
    fun isTV(context: Context): Boolean {
        val manager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return manager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    @JvmStatic
    fun getInputService(context: Context): InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
