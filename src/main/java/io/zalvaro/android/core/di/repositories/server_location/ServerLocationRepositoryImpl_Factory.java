/*
 * Builds a ServerLocationRepositoryImpl from three dependencies, an Api, a GetLocaleUseCase and a
 * PaperDataStore, held as providers until get is invoked. create and the constructor only store
 * the providers, so nothing upstream is resolved during graph setup.
 */
package io.zalvaro.android.core.di.repositories.server_location;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.use_case.GetLocaleUseCase;
import io.zalvaro.android.core.network.Api;
import io.zalvaro.android.core.utils.PaperDataStore;

public final class ServerLocationRepositoryImpl_Factory implements Factory<ServerLocationRepositoryImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<GetLocaleUseCase> getLocaleUseCaseProvider;

  private final Provider<PaperDataStore> dataStoreProvider;

  public ServerLocationRepositoryImpl_Factory(Provider<Api> apiProvider,
      Provider<GetLocaleUseCase> getLocaleUseCaseProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    this.apiProvider = apiProvider;
    this.getLocaleUseCaseProvider = getLocaleUseCaseProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Resolves the providers in argument order, api first, then the locale use case, then the data
   * store, and returns a new repository on every call.
   */
  @Override
  public ServerLocationRepositoryImpl get() {
    return newInstance(apiProvider.get(), getLocaleUseCaseProvider.get(), dataStoreProvider.get());
  }

  public static ServerLocationRepositoryImpl_Factory create(Provider<Api> apiProvider,
      Provider<GetLocaleUseCase> getLocaleUseCaseProvider,
      Provider<PaperDataStore> dataStoreProvider) {
    return new ServerLocationRepositoryImpl_Factory(apiProvider, getLocaleUseCaseProvider, dataStoreProvider);
  }

  /**
   * Argument order must match the ServerLocationRepositoryImpl constructor exactly.
   */
  public static ServerLocationRepositoryImpl newInstance(Api api, GetLocaleUseCase getLocaleUseCase, PaperDataStore dataStore) {
    return new ServerLocationRepositoryImpl(api, getLocaleUseCase, dataStore);
  }
}
