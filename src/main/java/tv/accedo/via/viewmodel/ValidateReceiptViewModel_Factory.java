/*
 * Provides Dagger with ValidateReceiptViewModel objects, built from a stored Application provider
 * and a stored RepositoryHolder provider. The providers are only read inside get().
 */
package tv.accedo.via.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.via.repository.RepositoryHolder;

public final class ValidateReceiptViewModel_Factory implements Factory<ValidateReceiptViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RepositoryHolder> repositoryHolderProvider;

  public ValidateReceiptViewModel_Factory(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    this.appProvider = appProvider;
    this.repositoryHolderProvider = repositoryHolderProvider;
  }

  @Override
  public ValidateReceiptViewModel get() {
    // Each call asks both providers for their values and constructs a separate view model from
    // them.
    return newInstance(appProvider.get(), repositoryHolderProvider.get());
  }

  public static ValidateReceiptViewModel_Factory create(Provider<Application> appProvider,
      Provider<RepositoryHolder> repositoryHolderProvider) {
    return new ValidateReceiptViewModel_Factory(appProvider, repositoryHolderProvider);
  }

  /**
   * Skips the providers entirely for a caller that already has the Application and the holder.
   */
  public static ValidateReceiptViewModel newInstance(Application app, RepositoryHolder repositoryHolder) {
    return new ValidateReceiptViewModel(app, repositoryHolder);
  }
}
