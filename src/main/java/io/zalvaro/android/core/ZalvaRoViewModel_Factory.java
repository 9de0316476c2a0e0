/*
 * Supplies ZalvaRoViewModel objects from four providers, one per constructor argument. create
 * wraps the providers into a factory. get pulls a value from every provider and passes them to
 * newInstance, which calls the constructor directly. newInstance can also be called with ready
 * values when no providers are involved.
 */
package io.zalvaro.android.core;

import dagger.internal.Factory;

import io.zalvaro.android.core.di.use_case.RegisterPreferencesChangeUseCase;
import io.zalvaro.android.core.di.use_case.UnregisterPreferencesChangeUseCase;
import io.zalvaro.android.core.di.use_case.UpdateConnectionStateUseCase;
import io.zalvaro.android.core.utils.PaperDataStore;

import javax.inject.Provider;

/**
 * Dagger factory for ZalvaRoViewModel; get builds a new instance each time from four providers.
 */
public final class ZalvaRoViewModel_Factory implements Factory<ZalvaRoViewModel> {
  /**
   * Kept as a provider rather than a value, so nothing is obtained from it until get is called.
   */
  private final Provider<UpdateConnectionStateUseCase> updateConnectionStateUseCaseProvider;

  private final Provider<RegisterPreferencesChangeUseCase> registerPreferencesChangeUseCaseProvider;

  private final Provider<UnregisterPreferencesChangeUseCase> unregisterPreferencesChangeUseCaseProvider;

  private final Provider<PaperDataStore> dataStoreProvider;

  public ZalvaRoViewModel_Factory(
      Provider<UpdateConnectionStateUseCase> updateConnectionStateUseCaseProvider,
      Provider<RegisterPreferencesChangeUseCase> registerPreferencesChangeUseCaseProvider,
      Provider<UnregisterPreferencesChangeUseCase> unregisterPreferencesChangeUseCaseProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    this.updateConnectionStateUseCaseProvider = updateConnectionStateUseCaseProvider;
    this.registerPreferencesChangeUseCaseProvider = registerPreferencesChangeUseCaseProvider;
    this.unregisterPreferencesChangeUseCaseProvider = unregisterPreferencesChangeUseCaseProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ZalvaRoViewModel get() {
    // Each call asks every provider once, in constructor-argument order: connection-state use
    // case, register, unregister, then data store. Whether those values are fresh or shared
    // depends on each provider.
    return newInstance(updateConnectionStateUseCaseProvider.get(), registerPreferencesChangeUseCaseProvider.get(), unregisterPreferencesChangeUseCaseProvider.get(), dataStoreProvider.get());
  }

  /**
   * Static form of the constructor with the same argument order. It adds no checks, so a null
   * provider is stored as given and fails only when get calls it.
   */
  public static ZalvaRoViewModel_Factory create(
      Provider<UpdateConnectionStateUseCase> updateConnectionStateUseCaseProvider,
      Provider<RegisterPreferencesChangeUseCase> registerPreferencesChangeUseCaseProvider,
      Provider<UnregisterPreferencesChangeUseCase> unregisterPreferencesChangeUseCaseProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    return new ZalvaRoViewModel_Factory(updateConnectionStateUseCaseProvider, registerPreferencesChangeUseCaseProvider, unregisterPreferencesChangeUseCaseProvider, dataStoreProvider);
  }

  public static ZalvaRoViewModel newInstance(
      UpdateConnectionStateUseCase updateConnectionStateUseCase,
      RegisterPreferencesChangeUseCase registerPreferencesChangeUseCase,
      UnregisterPreferencesChangeUseCase unregisterPreferencesChangeUseCase,
      PaperDataStore dataStore) {
    // The argument order must match the ZalvaRoViewModel constructor. All four parameter types
    // differ, so a swap would not compile.
    return new ZalvaRoViewModel(updateConnectionStateUseCase, registerPreferencesChangeUseCase, unregisterPreferencesChangeUseCase, dataStore);
  }
}
