/*
 * Supplies SignupViewModel objects to Dagger using an Application provider and a RepositoryHolder
 * provider. The factory keeps the providers unread until a view model is requested.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class SignupViewModel_Factory implements Factory<SignupViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public SignupViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public SignupViewModel get() {
    // Reads both providers on each call and returns a freshly constructed SignupViewModel. No
    // object is cached here.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  /**
   * Wraps the providers exactly as the constructor does, without reading them.
   */
  public static SignupViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new SignupViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  public static SignupViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new SignupViewModel(app, repositoryHolder);
  }
}
