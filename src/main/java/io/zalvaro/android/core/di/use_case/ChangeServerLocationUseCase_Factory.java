/*
 * Builds a ChangeServerLocationUseCase from a ServerLocationRepository, taking the repository from
 * its provider each time get is called and passing it to newInstance.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository;

public final class ChangeServerLocationUseCase_Factory implements Factory<ChangeServerLocationUseCase> {
  private final Provider<ServerLocationRepository> serverLocationRepositoryProvider;

  public ChangeServerLocationUseCase_Factory(
      Provider<ServerLocationRepository> serverLocationRepositoryProvider) {
    this.serverLocationRepositoryProvider = serverLocationRepositoryProvider;
  }

  @Override
  public ChangeServerLocationUseCase get() {
    return newInstance(serverLocationRepositoryProvider.get());
  }

  public static ChangeServerLocationUseCase_Factory create(
      Provider<ServerLocationRepository> serverLocationRepositoryProvider) {
    return new ChangeServerLocationUseCase_Factory(serverLocationRepositoryProvider);
  }

  /**
   * Constructs the use case directly from a repository the caller already holds; get funnels
   * through here, so a constructor change needs only this line updated.
   */
  public static ChangeServerLocationUseCase newInstance(
      ServerLocationRepository serverLocationRepository) {
    return new ChangeServerLocationUseCase(serverLocationRepository);
  }
}
