/*
 * Creates SubscriptionsViewModel objects for Dagger. A provider of the Application and one of the
 * RepositoryHolder are stored, and each request for a view model reads them again.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public SubscriptionsViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public SubscriptionsViewModel get() {
    // A new SubscriptionsViewModel is built on every call. Two calls therefore never share one
    // object through this factory.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static SubscriptionsViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new SubscriptionsViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Direct construction from two values the caller already holds, used by get() as well.
   */
  public static SubscriptionsViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new SubscriptionsViewModel(app, repositoryHolder);
  }
}
