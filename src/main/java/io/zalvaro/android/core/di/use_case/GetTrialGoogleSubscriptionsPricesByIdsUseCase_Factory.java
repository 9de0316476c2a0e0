/*
 * Builds a GetTrialGoogleSubscriptionsPricesByIdsUseCase from a PurchasesRepository, taken from
 * purchasesRepositoryProvider at the moment get runs rather than when the factory is created.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository;

public final class GetTrialGoogleSubscriptionsPricesByIdsUseCase_Factory implements Factory<GetTrialGoogleSubscriptionsPricesByIdsUseCase> {
  private final Provider<PurchasesRepository> purchasesRepositoryProvider;

  public GetTrialGoogleSubscriptionsPricesByIdsUseCase_Factory(
      Provider<PurchasesRepository> purchasesRepositoryProvider) {
    this.purchasesRepositoryProvider = purchasesRepositoryProvider;
  }

  /**
   * Each call constructs a new use case; repository reuse across instances depends on the scoping
   * of the injected provider.
   */
  @Override
  public GetTrialGoogleSubscriptionsPricesByIdsUseCase get() {
    return newInstance(purchasesRepositoryProvider.get());
  }

  public static GetTrialGoogleSubscriptionsPricesByIdsUseCase_Factory create(
      Provider<PurchasesRepository> purchasesRepositoryProvider) {
    return new GetTrialGoogleSubscriptionsPricesByIdsUseCase_Factory(purchasesRepositoryProvider);
  }

  /**
   * Static path for building the use case from an existing PurchasesRepository.
   */
  public static GetTrialGoogleSubscriptionsPricesByIdsUseCase newInstance(
      PurchasesRepository purchasesRepository) {
    return new GetTrialGoogleSubscriptionsPricesByIdsUseCase(purchasesRepository);
  }
}
