/*
 * Builds a GetOrLoadTrialSubscriptionsDataUseCase around a TrialSubscriptionsDataRepository, which
 * repositoryProvider supplies only when get is called.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepository;

public final class GetOrLoadTrialSubscriptionsDataUseCase_Factory implements Factory<GetOrLoadTrialSubscriptionsDataUseCase> {
  private final Provider<TrialSubscriptionsDataRepository> repositoryProvider;

  public GetOrLoadTrialSubscriptionsDataUseCase_Factory(
      Provider<TrialSubscriptionsDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call yields a new use case; the repository behind it is whatever the provider returns,
   * so any sharing comes from provider scoping.
   */
  @Override
  public GetOrLoadTrialSubscriptionsDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetOrLoadTrialSubscriptionsDataUseCase_Factory create(
      Provider<TrialSubscriptionsDataRepository> repositoryProvider) {
    return new GetOrLoadTrialSubscriptionsDataUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers construct the use case from an existing repository without going through a
   * provider.
   */
  public static GetOrLoadTrialSubscriptionsDataUseCase newInstance(
      TrialSubscriptionsDataRepository repository) {
    return new GetOrLoadTrialSubscriptionsDataUseCase(repository);
  }
}
