/*
 * Provides ConsentRepository objects to Dagger: get() takes the Application from the stored
 * provider at call time and builds a new repository through newInstance each time.
 */
package tv.accedo.via.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentRepository_Factory implements Factory<ConsentRepository> {
  private final Provider<Application> appProvider;

  public ConsentRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ConsentRepository get() {
    return newInstance(appProvider.get());
  }

  public static ConsentRepository_Factory create(Provider<Application> appProvider) {
    return new ConsentRepository_Factory(appProvider);
  }

  /**
   * Builds the repository directly from an Application, without a provider.
   */
  public static ConsentRepository newInstance(Application app) {
    return new ConsentRepository(app);
  }
}
