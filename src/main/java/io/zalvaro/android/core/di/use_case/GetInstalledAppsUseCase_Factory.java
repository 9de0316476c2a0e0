/*
 * Builds a GetInstalledAppsUseCase from a TunnelingRepository that tunnelingRepositoryProvider
 * supplies when get runs; create and the constructor only store the provider.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepository;

public final class GetInstalledAppsUseCase_Factory implements Factory<GetInstalledAppsUseCase> {
  private final Provider<TunnelingRepository> tunnelingRepositoryProvider;

  public GetInstalledAppsUseCase_Factory(
      Provider<TunnelingRepository> tunnelingRepositoryProvider) {
    this.tunnelingRepositoryProvider = tunnelingRepositoryProvider;
  }

  /**
   * Returns a new use case per call, reading the provider each time.
   */
  @Override
  public GetInstalledAppsUseCase get() {
    return newInstance(tunnelingRepositoryProvider.get());
  }

  public static GetInstalledAppsUseCase_Factory create(
      Provider<TunnelingRepository> tunnelingRepositoryProvider) {
    return new GetInstalledAppsUseCase_Factory(tunnelingRepositoryProvider);
  }

  /**
   * Builds the use case from a repository the caller already holds.
   */
  public static GetInstalledAppsUseCase newInstance(
      TunnelingRepository tunnelingRepository) {
    return new GetInstalledAppsUseCase(tunnelingRepository);
  }
}
