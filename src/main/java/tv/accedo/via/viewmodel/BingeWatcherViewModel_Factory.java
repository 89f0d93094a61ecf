/*
 * Produces BingeWatcherViewModel objects for Dagger. It keeps a provider for the Application and
 * one for the RepositoryHolder, and only at get() time does it read them to construct the view
 * model.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class BingeWatcherViewModel_Factory implements Factory<BingeWatcherViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public BingeWatcherViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public BingeWatcherViewModel get() {
    // Each call builds a new view model. The two values it receives are whatever the providers'
    // bindings return on that call.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static BingeWatcherViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new BingeWatcherViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Used by get() and open to callers that already hold both arguments.
   */
  public static BingeWatcherViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new BingeWatcherViewModel(app, repositoryHolder);
  }
}
