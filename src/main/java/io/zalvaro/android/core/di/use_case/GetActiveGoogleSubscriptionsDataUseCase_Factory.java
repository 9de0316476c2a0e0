/*
 * Builds a GetActiveGoogleSubscriptionsDataUseCase around a PurchasesRepository, deferring the
 * repository lookup to get so the provider is only touched when a use case is requested.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository;

public final class GetActiveGoogleSubscriptionsDataUseCase_Factory implements Factory<GetActiveGoogleSubscriptionsDataUseCase> {
  private final Provider<PurchasesRepository> purchasesRepositoryProvider;

  public GetActiveGoogleSubscriptionsDataUseCase_Factory(
      Provider<PurchasesRepository> purchasesRepositoryProvider) {
    this.purchasesRepositoryProvider = purchasesRepositoryProvider;
  }

  /**
   * Creates a new use case per call via newInstance, reading purchasesRepositoryProvider once each
   * time.
   */
  @Override
  public GetActiveGoogleSubscriptionsDataUseCase get() {
    return newInstance(purchasesRepositoryProvider.get());
  }

  public static GetActiveGoogleSubscriptionsDataUseCase_Factory create(
      Provider<PurchasesRepository> purchasesRepositoryProvider) {
    return new GetActiveGoogleSubscriptionsDataUseCase_Factory(purchasesRepositoryProvider);
  }

  /**
   * Usable without the graph by passing a repository directly.
   */
  public static GetActiveGoogleSubscriptionsDataUseCase newInstance(
      PurchasesRepository purchasesRepository) {
    return new GetActiveGoogleSubscriptionsDataUseCase(purchasesRepository);
  }
}
