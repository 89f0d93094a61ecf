/*
 * Creates ArticleViewModel objects for Dagger from a provider of the Application and a provider of
 * the RepositoryHolder. The factory stores the two providers and nothing else, so nothing it
 * builds is cached.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class ArticleViewModel_Factory implements Factory<ArticleViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public ArticleViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public ArticleViewModel get() {
    // Each get() reads both providers again and constructs a new ArticleViewModel from what they
    // return.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static ArticleViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new ArticleViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Builds directly from values the caller already has, without any provider.
   */
  public static ArticleViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new ArticleViewModel(app, repositoryHolder);
  }
}
