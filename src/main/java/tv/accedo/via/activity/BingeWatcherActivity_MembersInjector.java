/*
 * Fills BingeWatcherActivity's injected fields across its class hierarchy. The Android injector
 * goes through DaggerAppCompatActivity_MembersInjector and the repository holder through
 * AbstractAppCompatActivity_MembersInjector, and then the activity's own view-model factory is
 * set. The three providers are stored at construction, and each is asked for a value on every
 * injectMembers call.
 */
package tv.accedo.via.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import tv.accedo.via.base.AbstractAppCompatActivity_MembersInjector;
import tv.accedo.via.repository.RepositoryHolder;

// Injection reference
// injectAndroidInjector is called first
// injectRepositoryHolder(superclass method call) is called after
// injectViewModelFactory is called at the end
public final class BingeWatcherActivity_MembersInjector implements MembersInjector<BingeWatcherActivity> {
  /**
   * Typed on Object, so the dispatcher it supplies can inject any Android component type rather
   * than fragments only.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BingeWatcherActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<BingeWatcherActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BingeWatcherActivity_MembersInjector(
        androidInjectorProvider, repositoryHolderProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BingeWatcherActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractAppCompatActivity_MembersInjector.injectRepositoryHolder(
        instance, repositoryHolderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      BingeWatcherActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so viewModelFactory on BingeWatcherActivity must be at least
    // package-visible.
    instance.viewModelFactory = viewModelFactory;
  }
}
