/*
 * Supplies VideoDetailViewModel objects to Dagger from two providers, one for the Application and
 * one for the RepositoryHolder. The factory keeps only the providers and no built object, so every
 * get() builds a fresh view model.
 */
package tv.accedo.via.videodetail;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class VideoDetailViewModel_Factory implements Factory<VideoDetailViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public VideoDetailViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public VideoDetailViewModel get() {
    // Both providers are asked again on each call. Whether the same Application and holder come
    // back depends on their bindings, not on this class.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static VideoDetailViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new VideoDetailViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  public static VideoDetailViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new VideoDetailViewModel(app, repositoryHolder);
  }
}
