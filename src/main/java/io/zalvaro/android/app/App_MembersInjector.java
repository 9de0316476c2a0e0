/*
 * Fills the two dependency fields of an App instance from Dagger providers. The constructor or
 * create stores one provider per field. injectMembers asks each provider for a value and passes it
 * to the matching static inject method, which assigns the App field directly, so those fields must
 * be visible within this package.
 */
package io.zalvaro.android.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.zalvaro.android.core.di.use_case.AnalyticsInitUseCase;
import io.zalvaro.android.core.utils.PaperDataStore;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AnalyticsInitUseCase> analyticsInitUseCaseProvider;

  private final Provider<PaperDataStore> paperDataStoreProvider;

  public App_MembersInjector(Provider<AnalyticsInitUseCase> analyticsInitUseCaseProvider,
      Provider<PaperDataStore> paperDataStoreProvider) {
    this.analyticsInitUseCaseProvider = analyticsInitUseCaseProvider;
    this.paperDataStoreProvider = paperDataStoreProvider;
  }

  public static MembersInjector<App> create(
      Provider<AnalyticsInitUseCase> analyticsInitUseCaseProvider,
      Provider<PaperDataStore> paperDataStoreProvider) {
    return new App_MembersInjector(analyticsInitUseCaseProvider, paperDataStoreProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each call fetches fresh values from both providers, and the analytics use case is set before
    // the paper data store.
    injectAnalyticsInitUseCase(instance, analyticsInitUseCaseProvider.get());
    injectPaperDataStore(instance, paperDataStoreProvider.get());
  }

  public static void injectAnalyticsInitUseCase(App instance,
      AnalyticsInitUseCase analyticsInitUseCase) {
    // The field is written with no check, so a null argument leaves the field null.
    instance.analyticsInitUseCase = analyticsInitUseCase;
  }

  public static void injectPaperDataStore(App instance, PaperDataStore paperDataStore) {
    instance.paperDataStore = paperDataStore;
  }
}
