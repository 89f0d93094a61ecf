/*
 * Builds VideoPlayerViewModel objects for Dagger from an Application provider and a
 * RepositoryHolder provider. It keeps only these providers, so every request yields a newly
 * constructed view model.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public VideoPlayerViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Both providers are read anew on each call. Whether the values repeat depends on their
    // bindings, not on this factory.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new VideoPlayerViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Builds the view model from values already in hand, with no provider.
   */
  public static VideoPlayerViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new VideoPlayerViewModel(app, repositoryHolder);
  }
}
