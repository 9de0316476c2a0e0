/*
 * Builds a GetSubscriptionsForTrialOfferDataUseCase from a SubscriptionsRepository; create and the
 * constructor only retain subscriptionsRepositoryProvider, so the repository is looked up lazily
 * in get.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository;

public final class GetSubscriptionsForTrialOfferDataUseCase_Factory implements Factory<GetSubscriptionsForTrialOfferDataUseCase> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public GetSubscriptionsForTrialOfferDataUseCase_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  /**
   * Reads the provider once per call and returns a fresh use case built by newInstance.
   */
  @Override
  public GetSubscriptionsForTrialOfferDataUseCase get() {
    return newInstance(subscriptionsRepositoryProvider.get());
  }

  public static GetSubscriptionsForTrialOfferDataUseCase_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new GetSubscriptionsForTrialOfferDataUseCase_Factory(subscriptionsRepositoryProvider);
  }

  /**
   * Direct constructor path for callers that already hold a SubscriptionsRepository.
   */
  public static GetSubscriptionsForTrialOfferDataUseCase newInstance(
      SubscriptionsRepository subscriptionsRepository) {
    return new GetSubscriptionsForTrialOfferDataUseCase(subscriptionsRepository);
  }
}
