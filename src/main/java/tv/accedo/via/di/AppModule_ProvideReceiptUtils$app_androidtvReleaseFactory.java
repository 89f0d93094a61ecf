/*
 * Wraps AppModule's ReceiptUtils provider as a Factory: create stores the module, and get asks it
 * for a value on every call.
 */
package tv.accedo.via.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.accedo.via.util.ReceiptUtils;

public final class AppModule_ProvideReceiptUtils$app_androidtvReleaseFactory implements Factory<ReceiptUtils> {
  /**
   * The module passed at construction; no ReceiptUtils is cached here, so get returns whatever the
   * module method yields each time.
   */
  private final AppModule module;

  public AppModule_ProvideReceiptUtils$app_androidtvReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReceiptUtils get() {
    return provideReceiptUtils$app_androidtvRelease(module);
  }

  public static AppModule_ProvideReceiptUtils$app_androidtvReleaseFactory create(AppModule module) {
    return new AppModule_ProvideReceiptUtils$app_androidtvReleaseFactory(module);
  }

  public static ReceiptUtils provideReceiptUtils$app_androidtvRelease(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideReceiptUtils$app_androidtvRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
