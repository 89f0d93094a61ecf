/*
 * Makes InitializationViewModel objects for Dagger out of an Application provider and a
 * RepositoryHolder provider. The factory holds no view model of its own. Each request goes through
 * get(), which reads both providers and calls newInstance.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class InitializationViewModel_Factory implements Factory<InitializationViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public InitializationViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public InitializationViewModel get() {
    // A new InitializationViewModel comes back on every call, so any state it caches lives only in
    // that one object.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static InitializationViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new InitializationViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers.
   */
  public static InitializationViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new InitializationViewModel(app, repositoryHolder);
  }
}
