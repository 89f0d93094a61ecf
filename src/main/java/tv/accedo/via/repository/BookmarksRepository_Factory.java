/*
 * Builds BookmarksRepository objects for Dagger: get() reads the Application from the stored
 * provider and passes it to newInstance, so each call yields a new repository.
 */
package tv.accedo.via.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksRepository_Factory implements Factory<BookmarksRepository> {
  private final Provider<Application> appProvider;

  public BookmarksRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public BookmarksRepository get() {
    // The provider is asked on every call, not once at construction.
    return newInstance(appProvider.get());
  }

  public static BookmarksRepository_Factory create(Provider<Application> appProvider) {
    return new BookmarksRepository_Factory(appProvider);
  }

  public static BookmarksRepository newInstance(Application app) {
    return new BookmarksRepository(app);
  }
}
