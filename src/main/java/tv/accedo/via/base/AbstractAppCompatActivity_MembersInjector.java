/*
 * Fills the injected fields of an AbstractAppCompatActivity in two steps: first the Android
 * injector declared by DaggerAppCompatActivity, through that class's own injector, then the
 * repository holder. Each provider is asked once per injectMembers call.
 */
package tv.accedo.via.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class AbstractAppCompatActivity_MembersInjector implements MembersInjector<AbstractAppCompatActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers.
   */
  public AbstractAppCompatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  public static MembersInjector<AbstractAppCompatActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new AbstractAppCompatActivity_MembersInjector(androidInjectorProvider, repositoryHolderProvider);
  }

  @Override
  public void injectMembers(AbstractAppCompatActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRepositoryHolder(instance, repositoryHolderProvider.get());
  }

  /**
   * Public and static, so code holding a RepositoryHolder can set the field without this injector;
   * the direct write works because the field is protected and this class shares its package.
   */
  public static void injectRepositoryHolder(AbstractAppCompatActivity instance,
      RepositoryHolder repositoryHolder) {
    instance.repositoryHolder = repositoryHolder;
  }
}
