/*
 * Supplies ConfigurationsRepository objects to Dagger: get() pulls the Application from its
 * provider and builds a repository through newInstance.
 */
package tv.accedo.via.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationsRepository_Factory implements Factory<ConfigurationsRepository> {
  private final Provider<Application> appProvider;

  public ConfigurationsRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ConfigurationsRepository get() {
    // This factory keeps no instance, so each call builds a new repository whatever scope the
    // class declares.
    return newInstance(appProvider.get());
  }

  public static ConfigurationsRepository_Factory create(Provider<Application> appProvider) {
    return new ConfigurationsRepository_Factory(appProvider);
  }

  public static ConfigurationsRepository newInstance(Application app) {
    return new ConfigurationsRepository(app);
  }
}
