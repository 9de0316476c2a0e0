/*
 * Builds a GetMainDataNewUseCase from a MainRepository obtained through mainRepositoryProvider,
 * resolved lazily inside get rather than at construction.
 */
package io.zalvaro.android.core.di.use_case;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.repositories.main.MainRepository;

public final class GetMainDataNewUseCase_Factory implements Factory<GetMainDataNewUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public GetMainDataNewUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  /**
   * Each call constructs a separate use case around the repository the provider returns.
   */
  @Override
  public GetMainDataNewUseCase get() {
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetMainDataNewUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetMainDataNewUseCase_Factory(mainRepositoryProvider);
  }

  /**
   * Direct path for callers holding a MainRepository.
   */
  public static GetMainDataNewUseCase newInstance(MainRepository mainRepository) {
    return new GetMainDataNewUseCase(mainRepository);
  }
}
