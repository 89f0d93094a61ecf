/*
 * Fills the three @Inject fields of BaseApplication: the service injector, the activity injector
 * and the repository holder, each from its own provider. BaseApplication.onCreate hands its
 * repositoryHolder to the playback and clip-list classes right after the component's inject call,
 * so that field must be filled by then or those classes receive null.
 */
package tv.accedo.via.base;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  /**
   * Only stores the providers; none is read until injectMembers.
   */
  public BaseApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  public static MembersInjector<BaseApplication> create(
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new BaseApplication_MembersInjector(dispatchingServiceInjectorProvider, activityDispatchingAndroidInjectorProvider, repositoryHolderProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // The three writes are independent of one another, and each provider is asked exactly once per
    // call.
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
    injectRepositoryHolder(instance, repositoryHolderProvider.get());
  }

  /**
   * These static setters write package-private fields directly, which works only because this
   * class sits in the same package as BaseApplication.
   */
  public static void injectDispatchingServiceInjector(BaseApplication instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectActivityDispatchingAndroidInjector(BaseApplication instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  /**
   * Can also be called alone to replace just the holder, without touching the two injectors.
   */
  public static void injectRepositoryHolder(BaseApplication instance,
      RepositoryHolder repositoryHolder) {
    instance.repositoryHolder = repositoryHolder;
  }
}
