/*
 * Builds a TrialSubscriptionsDataRepositoryImpl whose single dependency is a PurchasesRepository,
 * pulled from purchasesRepositoryProvider only when get is called.
 */
package io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository;

public final class TrialSubscriptionsDataRepositoryImpl_Factory implements Factory<TrialSubscriptionsDataRepositoryImpl> {
  private final Provider<PurchasesRepository> purchasesRepositoryProvider;

  public TrialSubscriptionsDataRepositoryImpl_Factory(
      Provider<PurchasesRepository> purchasesRepositoryProvider) {
    this.purchasesRepositoryProvider = purchasesRepositoryProvider;
  }

  /**
   * Each call yields a separate repository instance; whether the PurchasesRepository is shared
   * across them depends on how the injected provider is scoped.
   */
  @Override
  public TrialSubscriptionsDataRepositoryImpl get() {
    return newInstance(purchasesRepositoryProvider.get());
  }

  public static TrialSubscriptionsDataRepositoryImpl_Factory create(
      Provider<PurchasesRepository> purchasesRepositoryProvider) {
    return new TrialSubscriptionsDataRepositoryImpl_Factory(purchasesRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a PurchasesRepository.
   */
  public static TrialSubscriptionsDataRepositoryImpl newInstance(
      PurchasesRepository purchasesRepository) {
    return new TrialSubscriptionsDataRepositoryImpl(purchasesRepository);
  }
}
