/*
 * Builds a CheckHasAllowedAppsUseCase from a TunnelingRepository supplied by
 * tunnelingRepositoryProvider, which is stored at construction and only read inside get.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepository;

public final class CheckHasAllowedAppsUseCase_Factory implements Factory<CheckHasAllowedAppsUseCase> {
  private final Provider<TunnelingRepository> tunnelingRepositoryProvider;

  public CheckHasAllowedAppsUseCase_Factory(
      Provider<TunnelingRepository> tunnelingRepositoryProvider) {
    this.tunnelingRepositoryProvider = tunnelingRepositoryProvider;
  }

  /**
   * Every call constructs a fresh use case; repository sharing, if any, comes from the scoping of
   * the injected provider.
   */
  @Override
  public CheckHasAllowedAppsUseCase get() {
    return newInstance(tunnelingRepositoryProvider.get());
  }

  public static CheckHasAllowedAppsUseCase_Factory create(
      Provider<TunnelingRepository> tunnelingRepositoryProvider) {
    return new CheckHasAllowedAppsUseCase_Factory(tunnelingRepositoryProvider);
  }

  /**
   * Direct construction path that skips the provider.
   */
  public static CheckHasAllowedAppsUseCase newInstance(
      TunnelingRepository tunnelingRepository) {
    return new CheckHasAllowedAppsUseCase(tunnelingRepository);
  }
}
