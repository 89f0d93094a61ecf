/*
 * Sets the one injected field of an AbstractDaggerActivity, its repository holder, taking a value
 * from the provider on each injectMembers call. Unlike the AppCompat variant there is no Android
 * injector field to fill, since its superclass is plain Activity.
 */
package tv.accedo.via.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class AbstractDaggerActivity_MembersInjector implements MembersInjector<AbstractDaggerActivity> {
  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public AbstractDaggerActivity_MembersInjector(Provider<RepositoryHolder> repositoryHolderProvider) {
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  public static MembersInjector<AbstractDaggerActivity> create(
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new AbstractDaggerActivity_MembersInjector(repositoryHolderProvider);
  }

  @Override
  public void injectMembers(AbstractDaggerActivity instance) {
    injectRepositoryHolder(instance, repositoryHolderProvider.get());
  }

  public static void injectRepositoryHolder(AbstractDaggerActivity instance,
      RepositoryHolder repositoryHolder) {
    instance.repositoryHolder = repositoryHolder;
  }
}
