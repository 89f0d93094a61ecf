/*
 * Supplies ConfigManager objects by calling AppModule's provider on the held module instance and
 * rejecting null. get delegates to the static provide method, which other code can also call
 * directly with a module.
 */
package tv.accedo.via.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.accedo.via.configuration.ConfigManager;

public final class AppModule_ProvideConfigManager$app_androidtvReleaseFactory implements Factory<ConfigManager> {
  private final AppModule module;

  public AppModule_ProvideConfigManager$app_androidtvReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfigManager get() {
    return provideConfigManager$app_androidtvRelease(module);
  }

  public static AppModule_ProvideConfigManager$app_androidtvReleaseFactory create(AppModule module) {
    return new AppModule_ProvideConfigManager$app_androidtvReleaseFactory(module);
  }

  public static ConfigManager provideConfigManager$app_androidtvRelease(AppModule instance) {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideConfigManager$app_androidtvRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
