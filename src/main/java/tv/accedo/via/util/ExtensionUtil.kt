package tv.accedo.via.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.inputmethod.InputMethodManager
import tv.accedo.via.configuration.ConfigManager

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
    fun isTV(context: Context): Boolean = ConfigManager.getInstance().isTV()

    @JvmStatic
    fun getInputService(context: Context): InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
