/*
 * Builds a ChangeServerLocalUseCase around a ServerLocationRepository obtained from
 * serverLocationRepositoryProvider; create stores the provider without reading it, so the
 * repository is resolved lazily when get runs.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository;

public final class ChangeServerLocalUseCase_Factory implements Factory<ChangeServerLocalUseCase> {
  private final Provider<ServerLocationRepository> serverLocationRepositoryProvider;

  public ChangeServerLocalUseCase_Factory(
      Provider<ServerLocationRepository> serverLocationRepositoryProvider) {
    this.serverLocationRepositoryProvider = serverLocationRepositoryProvider;
  }

  /**
   * Returns a new use case on every call, each wrapping whatever repository the provider yields at
   * that moment.
   */
  @Override
  public ChangeServerLocalUseCase get() {
    return newInstance(serverLocationRepositoryProvider.get());
  }

  public static ChangeServerLocalUseCase_Factory create(
      Provider<ServerLocationRepository> serverLocationRepositoryProvider) {
    return new ChangeServerLocalUseCase_Factory(serverLocationRepositoryProvider);
  }

  public static ChangeServerLocalUseCase newInstance(
      ServerLocationRepository serverLocationRepository) {
    return new ChangeServerLocalUseCase(serverLocationRepository);
  }
}
