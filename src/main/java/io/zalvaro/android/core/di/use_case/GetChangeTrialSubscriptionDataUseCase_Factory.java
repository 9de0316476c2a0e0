/*
 * Builds a GetChangeTrialSubscriptionDataUseCase from a SubscriptionsRepository held behind
 * subscriptionsRepositoryProvider, which is read only when get is invoked.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository;

public final class GetChangeTrialSubscriptionDataUseCase_Factory implements Factory<GetChangeTrialSubscriptionDataUseCase> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public GetChangeTrialSubscriptionDataUseCase_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  /**
   * Each call resolves the provider once and returns a fresh use case; whether callers share the
   * repository depends on the provider's scoping.
   */
  @Override
  public GetChangeTrialSubscriptionDataUseCase get() {
    return newInstance(subscriptionsRepositoryProvider.get());
  }

  public static GetChangeTrialSubscriptionDataUseCase_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new GetChangeTrialSubscriptionDataUseCase_Factory(subscriptionsRepositoryProvider);
  }

  /**
   * Direct construction without a provider, also used by get.
   */
  public static GetChangeTrialSubscriptionDataUseCase newInstance(
      SubscriptionsRepository subscriptionsRepository) {
    return new GetChangeTrialSubscriptionDataUseCase(subscriptionsRepository);
  }
}
