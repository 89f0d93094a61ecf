/*
 * Creates WatchHistoryViewModel objects for Dagger from two stored providers, one for the
 * Application and one for the RepositoryHolder. No view model is kept here, so each request builds
 * a fresh one.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class WatchHistoryViewModel_Factory implements Factory<WatchHistoryViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public WatchHistoryViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public WatchHistoryViewModel get() {
    // Reads both providers on every call before constructing the view model.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static WatchHistoryViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new WatchHistoryViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Direct construction from two values the caller already holds, also used by get().
   */
  public static WatchHistoryViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new WatchHistoryViewModel(app, repositoryHolder);
  }
}
