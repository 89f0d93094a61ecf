/*
 * Gives Dagger LoginViewModel objects built from a provider of the Application and a provider of
 * the RepositoryHolder. The providers are kept as they are and read only when a view model is
 * asked for.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public LoginViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call reads both providers and constructs a separate LoginViewModel. This factory reuses
    // none of them.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new LoginViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Builds straight from the two values, with no provider involved.
   */
  public static LoginViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new LoginViewModel(app, repositoryHolder);
  }
}
