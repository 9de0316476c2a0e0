/*
 * Builds SupportViewModel instances for Dagger by resolving a GetAuthDataUseCase from its provider
 * and passing it to the constructor.
 */
package io.zalvaro.android.core.ui.support;

import dagger.internal.Factory;

import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase;

import javax.inject.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider;

  public SupportViewModel_Factory(Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider) {
    this.getAuthDataUseCaseProvider = getAuthDataUseCaseProvider;
  }

  @Override
  public SupportViewModel get() {
    // The provider is asked again on every call, so whether instances share one use case depends
    // on how that provider is bound.
    return newInstance(getAuthDataUseCaseProvider.get());
  }

  public static SupportViewModel_Factory create(
      Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider) {
    return new SupportViewModel_Factory(getAuthDataUseCaseProvider);
  }

  /**
   * Lets callers that already hold a use case skip the provider.
   */
  public static SupportViewModel newInstance(GetAuthDataUseCase getAuthDataUseCase) {
    return new SupportViewModel(getAuthDataUseCase);
  }
}
