/*
 * Builds a CommonRepositoryImpl from an Api and a PaperDataStore, each obtained from its Provider
 * at the moment get is called.
 */
package io.zalvaro.android.core.di.repositories.common;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.network.Api;
import io.zalvaro.android.core.utils.PaperDataStore;

public final class CommonRepositoryImpl_Factory implements Factory<CommonRepositoryImpl> {
  private final Provider<Api> retrofitApiProvider;

  private final Provider<PaperDataStore> dataStoreProvider;

  public CommonRepositoryImpl_Factory(Provider<Api> retrofitApiProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    this.retrofitApiProvider = retrofitApiProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Every call resolves both providers and constructs a fresh CommonRepositoryImpl; the Api is
   * fetched before the data store because Java evaluates arguments left to right.
   */
  @Override
  public CommonRepositoryImpl get() {
    return newInstance(retrofitApiProvider.get(), dataStoreProvider.get());
  }

  public static CommonRepositoryImpl_Factory create(Provider<Api> retrofitApiProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    return new CommonRepositoryImpl_Factory(retrofitApiProvider, dataStoreProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the repository directly.
   */
  public static CommonRepositoryImpl newInstance(Api retrofitApi, PaperDataStore dataStore) {
    return new CommonRepositoryImpl(retrofitApi, dataStore);
  }
}
