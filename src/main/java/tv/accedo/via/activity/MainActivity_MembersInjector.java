/*
 * Fills MainActivity's injected fields from providers: injectMembers first sets the fragment
 * injector through BaseActivity's injector, then sets repositoryHolder. Each call asks the
 * providers again, so the providers decide whether instances are shared.
 */
package tv.accedo.via.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.fragmentAndroidInjectorProvider = fragmentAndroidInjectorProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new MainActivity_MembersInjector(
        fragmentAndroidInjectorProvider, repositoryHolderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectFragmentAndroidInjector(
        instance, fragmentAndroidInjectorProvider.get());
    injectRepositoryHolder(instance, repositoryHolderProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because this class sits in
   * MainActivity's package.
   */
  public static void injectRepositoryHolder(
      MainActivity instance, RepositoryHolder repositoryHolder) {
    instance.repositoryHolder = repositoryHolder;
  }
}
