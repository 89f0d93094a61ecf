/*
 * Exposes NetworkModule's NetworkClient provider as a Factory; get forwards to the static provide
 * method, which calls the module and throws if it returns null.
 */
package tv.accedo.via.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.accedo.via.network.client.NetworkClient;

public final class NetworkModule_ProvideNetworkClient$app_androidtvReleaseFactory implements Factory<NetworkClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkClient$app_androidtvReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkClient get() {
    return provideNetworkClient$app_androidtvRelease(module);
  }

  /**
   * Returns a new factory each time; it only stores the module, so creating several is cheap and
   * they share that module.
   */
  public static NetworkModule_ProvideNetworkClient$app_androidtvReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkClient$app_androidtvReleaseFactory(module);
  }

  public static NetworkClient provideNetworkClient$app_androidtvRelease(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkClient$app_androidtvRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
