/*
 * Hands Dagger CollectionPageViewModel objects built from an Application provider and a
 * RepositoryHolder provider. The providers are stored at construction and read lazily, so building
 * this factory does not yet resolve either dependency.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class CollectionPageViewModel_Factory implements Factory<CollectionPageViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public CollectionPageViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public CollectionPageViewModel get() {
    // Nothing is cached here, so each get() constructs another view model from fresh provider
    // reads.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  /**
   * Static counterpart of the constructor. It also wraps the providers without reading them.
   */
  public static CollectionPageViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new CollectionPageViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  public static CollectionPageViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new CollectionPageViewModel(app, repositoryHolder);
  }
}
