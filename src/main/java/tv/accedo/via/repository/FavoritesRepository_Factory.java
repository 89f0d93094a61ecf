/*
 * Makes FavoritesRepository objects for Dagger: get() resolves the Application through the
 * provider and hands it to newInstance.
 */
package tv.accedo.via.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesRepository_Factory implements Factory<FavoritesRepository> {
  private final Provider<Application> appProvider;

  public FavoritesRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public FavoritesRepository get() {
    // Each call builds a separate repository; the factory holds only the provider, never an
    // instance.
    return newInstance(appProvider.get());
  }

  public static FavoritesRepository_Factory create(Provider<Application> appProvider) {
    return new FavoritesRepository_Factory(appProvider);
  }

  public static FavoritesRepository newInstance(Application app) {
    return new FavoritesRepository(app);
  }
}
