/*
 * Creates ContentRepository objects for Dagger by passing the Application from its provider to
 * newInstance. No instance is cached here, so each get() returns a new one.
 */
package tv.accedo.via.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<Application> appProvider;

  public ContentRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ContentRepository get() {
    return newInstance(appProvider.get());
  }

  /**
   * Wraps the provider, which is not called until get().
   */
  public static ContentRepository_Factory create(Provider<Application> appProvider) {
    return new ContentRepository_Factory(appProvider);
  }

  public static ContentRepository newInstance(Application app) {
    return new ContentRepository(app);
  }
}
