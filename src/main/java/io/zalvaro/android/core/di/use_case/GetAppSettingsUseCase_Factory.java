/*
 * Builds a GetAppSettingsUseCase from a CommonRepository obtained through commonRepositoryProvider
 * when get runs.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.common.CommonRepository;

public final class GetAppSettingsUseCase_Factory implements Factory<GetAppSettingsUseCase> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public GetAppSettingsUseCase_Factory(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  /**
   * Each call reads the provider and returns a distinct use case instance built by newInstance.
   */
  @Override
  public GetAppSettingsUseCase get() {
    return newInstance(commonRepositoryProvider.get());
  }

  public static GetAppSettingsUseCase_Factory create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new GetAppSettingsUseCase_Factory(commonRepositoryProvider);
  }

  /**
   * Constructs the use case from an existing repository without any provider.
   */
  public static GetAppSettingsUseCase newInstance(CommonRepository commonRepository) {
    return new GetAppSettingsUseCase(commonRepository);
  }
}
