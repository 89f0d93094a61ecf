/*
 * Fills an InitializationActivity's injected fields from two providers. The fragment injector goes
 * through BaseActivity_MembersInjector, and the view-model factory is written straight into the
 * activity's package-visible viewModelFactory field. Each injectMembers call takes a fresh get()
 * from both providers, so whether instances are shared depends on how those providers are bound.
 */
package tv.accedo.via.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class InitializationActivity_MembersInjector implements MembersInjector<InitializationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InitializationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentAndroidInjectorProvider = fragmentAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InitializationActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InitializationActivity_MembersInjector(fragmentAndroidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * This must run before InitializationActivity.onCreate asks ViewModelProviders for its view
   * model, because that call reads viewModelFactory.
   */
  @Override
  public void injectMembers(InitializationActivity instance) {
    // The base class's field is filled first, then this class's own field.
    BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, fragmentAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. The direct assignment works because
   * viewModelFactory is package-private and this class shares its package.
   */
  public static void injectViewModelFactory(InitializationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
