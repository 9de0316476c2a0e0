/*
 * Fills App's analyticsInitUseCase field. injectMembers asks the stored Provider for a use case
 * and hands it to the static injectAnalyticsInitUseCase, which assigns the field directly and can
 * also be called without any Provider.
 */
package io.zalvaro.android.television;

import dagger.MembersInjector;

import io.zalvaro.android.core.di.use_case.AnalyticsInitUseCase;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AnalyticsInitUseCase> analyticsInitUseCaseProvider;

  public App_MembersInjector(Provider<AnalyticsInitUseCase> analyticsInitUseCaseProvider) {
    this.analyticsInitUseCaseProvider = analyticsInitUseCaseProvider;
  }

  public static MembersInjector<App> create(
      Provider<AnalyticsInitUseCase> analyticsInitUseCaseProvider) {
    return new App_MembersInjector(analyticsInitUseCaseProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A new get() runs on every call, so injecting the same App twice may install a different use
    // case object each time.
    injectAnalyticsInitUseCase(instance, analyticsInitUseCaseProvider.get());
  }

  public static void injectAnalyticsInitUseCase(App instance,
      AnalyticsInitUseCase analyticsInitUseCase) {
    instance.analyticsInitUseCase = analyticsInitUseCase;
  }
}
