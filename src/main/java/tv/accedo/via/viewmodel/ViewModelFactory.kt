/*
 * Serves as the ViewModelProvider.Factory that builds view models from a map of class to provider
 * that Dagger injects.
 */
package tv.accedo.via.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Builds the app's view models from the providers Dagger maps to their classes.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup needs an exact key match. A subclass or a class with no binding is not
        // searched for further and throws instead.
        val creator = creators[modelClass]
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        // The cast is unchecked, so the result has the requested type only if the map binds each
        // class to a provider of that same class.
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
