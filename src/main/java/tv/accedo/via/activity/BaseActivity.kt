/*
 * Base activity that runs Dagger injection before super.onCreate, hands the injector to support
 * fragments, and provides helpers for transition animations and a connectivity broadcast receiver.
 * Subclasses pair registerNetworkReceiver with unRegisterNetworkReceiver.
 */
package tv.accedo.via.activity

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import tv.accedo.via.configuration.transition.Transitions
import tv.accedo.via.util.NetworkStatusReceiver

open class BaseActivity : FragmentActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>
    private lateinit var networkStatusReceiver: NetworkStatusReceiver;


    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentAndroidInjector;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that @Inject fields are set before fragments restored in
        // super.onCreate ask for injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * A boolean value to identity if the activity is new.
     */
    @JvmField
    var sIsActivityNew = true

    /**
     * Here the transitions are set for exiting and entering.
     * The transition to be used is based on whether
     * this activity is new.
     */
    fun useCustomTransitions() {
        if (Transitions.useCustomTransitions()) {
            // A new activity uses the forward pair (next enter, previous exit), and otherwise the
            // backward pair; this only happens when Transitions enables custom transitions.
            if (sIsActivityNew) {
                overridePendingTransition(Transitions.getNextEnterTransition(),
                        Transitions.getPreviousExitTransition())
            } else {
                overridePendingTransition(Transitions.getPreviousEnterTransition(),
                        Transitions.getNextExitTransition())
            }
        }
    }

    fun registerNetworkReceiver() {
        networkStatusReceiver = NetworkStatusReceiver();
        registerReceiver(networkStatusReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    fun unRegisterNetworkReceiver() {
        // The isInitialized check avoids an exception when registerNetworkReceiver was never
        // called.
        if (::networkStatusReceiver.isInitialized) unregisterReceiver(networkStatusReceiver);
    }
}
