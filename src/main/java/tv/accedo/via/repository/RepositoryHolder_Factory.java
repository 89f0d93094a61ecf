/*
 * Assembles the RepositoryHolder for Dagger from six providers, one per repository. get() asks
 * each provider once per call and passes the results to newInstance, which calls the holder's
 * constructor. The factory keeps no holder, so repeated get() calls build new holders from
 * whatever the providers return.
 */
package tv.accedo.via.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryHolder_Factory implements Factory<RepositoryHolder> {
  /**
   * There is one provider per constructor parameter of RepositoryHolder. They are stored
   * unresolved, so nothing is built until get().
   */
  private final Provider<FavoritesRepository> favoritesRepoProvider;

  private final Provider<ContentRepository> contentRepoProvider;

  private final Provider<BookmarksRepository> bookmarksRepoProvider;

  private final Provider<ConsentRepository> consentRepoProvider;

  private final Provider<AccountRepository> accountRepoProvider;

  private final Provider<ConfigurationsRepository> configurationsRepoProvider;

  public RepositoryHolder_Factory(Provider<FavoritesRepository> favoritesRepoProvider,
      Provider<ContentRepository> contentRepoProvider,
      Provider<BookmarksRepository> bookmarksRepoProvider,
      Provider<ConsentRepository> consentRepoProvider,
      Provider<AccountRepository> accountRepoProvider,
      Provider<ConfigurationsRepository> configurationsRepoProvider) {
    this.favoritesRepoProvider = favoritesRepoProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.bookmarksRepoProvider = bookmarksRepoProvider;
    this.consentRepoProvider = consentRepoProvider;
    this.accountRepoProvider = accountRepoProvider;
    this.configurationsRepoProvider = configurationsRepoProvider;
  }

  @Override
  public RepositoryHolder get() {
    // Providers are resolved left to right, favorites first and configurations last. The arguments
    // must follow the constructor order, and since every type differs, a swap fails to compile.
    return newInstance(favoritesRepoProvider.get(), contentRepoProvider.get(), bookmarksRepoProvider.get(), consentRepoProvider.get(), accountRepoProvider.get(), configurationsRepoProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and only wraps them.
   */
  public static RepositoryHolder_Factory create(
      Provider<FavoritesRepository> favoritesRepoProvider,
      Provider<ContentRepository> contentRepoProvider,
      Provider<BookmarksRepository> bookmarksRepoProvider,
      Provider<ConsentRepository> consentRepoProvider,
      Provider<AccountRepository> accountRepoProvider,
      Provider<ConfigurationsRepository> configurationsRepoProvider) {
    return new RepositoryHolder_Factory(favoritesRepoProvider, contentRepoProvider, bookmarksRepoProvider, consentRepoProvider, accountRepoProvider, configurationsRepoProvider);
  }

  /**
   * Builds a holder straight from ready repositories, skipping the providers.
   */
  public static RepositoryHolder newInstance(FavoritesRepository favoritesRepo,
      ContentRepository contentRepo, BookmarksRepository bookmarksRepo,
      ConsentRepository consentRepo, AccountRepository accountRepo,
      ConfigurationsRepository configurationsRepo) {
    return new RepositoryHolder(favoritesRepo, contentRepo, bookmarksRepo, consentRepo, accountRepo, configurationsRepo);
  }
}
