/*
 * Builds a GetAvailableServerLocationsUseCase from a ServerLocationRepository; the constructor and
 * create only keep the provider, and the repository is fetched inside get.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository;

public final class GetAvailableServerLocationsUseCase_Factory implements Factory<GetAvailableServerLocationsUseCase> {
  private final Provider<ServerLocationRepository> serverLocationRepositoryProvider;

  public GetAvailableServerLocationsUseCase_Factory(
      Provider<ServerLocationRepository> serverLocationRepositoryProvider) {
    this.serverLocationRepositoryProvider = serverLocationRepositoryProvider;
  }

  /**
   * Produces a new use case on every call, each wrapping the repository returned by the provider
   * at that moment.
   */
  @Override
  public GetAvailableServerLocationsUseCase get() {
    return newInstance(serverLocationRepositoryProvider.get());
  }

  public static GetAvailableServerLocationsUseCase_Factory create(
      Provider<ServerLocationRepository> serverLocationRepositoryProvider) {
    return new GetAvailableServerLocationsUseCase_Factory(serverLocationRepositoryProvider);
  }

  /**
   * Static constructor path for callers that already hold a ServerLocationRepository.
   */
  public static GetAvailableServerLocationsUseCase newInstance(
      ServerLocationRepository serverLocationRepository) {
    return new GetAvailableServerLocationsUseCase(serverLocationRepository);
  }
}
