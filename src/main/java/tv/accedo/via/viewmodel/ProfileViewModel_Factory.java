/*
 * Builds ProfileViewModel objects for Dagger from two stored providers, one for the Application
 * and one for the RepositoryHolder. Holding only providers means neither dependency is resolved
 * until get() runs.
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public ProfileViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call constructs a new ProfileViewModel from what the two providers return at that
    // moment.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new ProfileViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * For callers that already have both values and need no providers.
   */
  public static ProfileViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new ProfileViewModel(app, repositoryHolder);
  }
}
