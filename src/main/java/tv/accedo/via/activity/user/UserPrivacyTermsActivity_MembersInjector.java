/*
 * Injects a UserPrivacyTermsActivity by passing the RepositoryHolder from the provider to the
 * AbstractDaggerActivity injector.
 */
package tv.accedo.via.activity.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.accedo.via.base.AbstractDaggerActivity_MembersInjector;
import tv.accedo.via.repository.RepositoryHolder;

public final class UserPrivacyTermsActivity_MembersInjector implements MembersInjector<UserPrivacyTermsActivity> {
  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public UserPrivacyTermsActivity_MembersInjector(
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  public static MembersInjector<UserPrivacyTermsActivity> create(
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new UserPrivacyTermsActivity_MembersInjector(repositoryHolderProvider);
  }

  /**
   * Queries the provider on each call. This must run before onCreate reads repositoryHolder to
   * build the controller.
   */
  @Override
  public void injectMembers(UserPrivacyTermsActivity instance) {
    AbstractDaggerActivity_MembersInjector.injectRepositoryHolder(instance, repositoryHolderProvider.get());
  }
}
