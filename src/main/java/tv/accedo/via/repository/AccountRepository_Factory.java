/*
 * A Dagger factory for the account repository. Each get() builds a new repository from the
 * application provider, and nothing here caches the instance. The static create and newInstance
 * methods give the same construction without a factory object.
 */
package tv.accedo.via.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<Application> appProvider;

  public AccountRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AccountRepository get() {
    // Reads the provider on every call, so each call can receive a fresh application value.
    return newInstance(appProvider.get());
  }

  public static AccountRepository_Factory create(Provider<Application> appProvider) {
    return new AccountRepository_Factory(appProvider);
  }

  public static AccountRepository newInstance(Application app) {
    return new AccountRepository(app);
  }
}
