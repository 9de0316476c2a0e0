/*
 * Builds a TunnelingRepositoryImpl from a Context and a PaperDataStore, both supplied lazily
 * through providers and read when get runs.
 */
package io.zalvaro.android.core.di.repositories.tunneling;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.utils.PaperDataStore;

public final class TunnelingRepositoryImpl_Factory implements Factory<TunnelingRepositoryImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<PaperDataStore> dataStoreProvider;

  public TunnelingRepositoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    this.appContextProvider = appContextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Produces a new TunnelingRepositoryImpl per call; the Context provider is read before the data
   * store provider since arguments evaluate left to right.
   */
  @Override
  public TunnelingRepositoryImpl get() {
    return newInstance(appContextProvider.get(), dataStoreProvider.get());
  }

  public static TunnelingRepositoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    return new TunnelingRepositoryImpl_Factory(appContextProvider, dataStoreProvider);
  }

  /**
   * Direct construction path for callers holding both dependencies.
   */
  public static TunnelingRepositoryImpl newInstance(Context appContext, PaperDataStore dataStore) {
    return new TunnelingRepositoryImpl(appContext, dataStore);
  }
}
