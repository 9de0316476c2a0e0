/*
 * Builds MainViewModel instances for the dependency-injection graph by holding one
 * javax.inject.Provider per constructor dependency and resolving them only when an instance is
 * requested. The static create method wraps a set of providers in a factory. The factory's get
 * method pulls one value from each provider in a fixed order, and newInstance passes those values
 * to the MainViewModel constructor. The factory has no mutable state: its providers are final and
 * set once, so the same factory can be asked for view models repeatedly, and each call constructs
 * a new one.
 */
package io.zalvaro.android.core.ui.main;

import android.content.Context;

import dagger.internal.Factory;

import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository;
import io.zalvaro.android.core.di.use_case.AddConfigUseCase;
import io.zalvaro.android.core.di.use_case.CheckInternetConnectionUseCase;
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase;
import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase;
import io.zalvaro.android.core.di.use_case.GetAllConfigsFromUrlUseCase;
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase;
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase;
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetCurrentSelectedSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase;
import io.zalvaro.android.core.di.use_case.GetMainDataUseCase;
import io.zalvaro.android.core.di.use_case.GetPreferencesChangeStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.GetXrayKeyBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.SaveUserUseCase;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionWithoutEventUseCase;
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase;
import io.zalvaro.android.core.utils.PaperDataStore;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type compiler warnings for the whole class; it has no effect on
 * runtime behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Supplies the Android Context that becomes the first MainViewModel constructor argument; like
  // every provider field here it is final and only read inside get.
  private final Provider<Context> contextProvider;

  // Nineteen of the twenty-two providers supply use-case objects; the other three are the context
  // above and the analytics repository and data store below.
  private final Provider<GetMainDataUseCase> getMainDataUseCaseProvider;

  private final Provider<GetAvailableTrafficBySubsIdUseCase> getAvailableTrafficBySubsIdUseCaseProvider;

  private final Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider;

  private final Provider<GetConnectionStateStreamUseCase> getConnectionStateStreamUseCaseProvider;

  private final Provider<GetPreferencesChangeStreamUseCase> getPreferencesChangeStreamUseCaseProvider;

  private final Provider<GetVpnKeyBySubsIdUseCase> getVpnKeyBySubsIdUseCaseProvider;

  private final Provider<GetXrayKeyBySubsIdUseCase> getXrayKeyBySubsIdUseCaseProvider;

  private final Provider<GetCurrentSelectedSubscriptionUseCase> getCurrentSelectedSubscriptionUseCaseProvider;

  private final Provider<SetCurrentSelectedSubscriptionUseCase> setCurrentSelectedSubscriptionUseCaseProvider;

  // Kept separate from the plain set-selected-subscription provider above; both are resolved on
  // every get and passed as distinct constructor arguments.
  private final Provider<SetCurrentSelectedSubscriptionWithoutEventUseCase> setCurrentSelectedSubscriptionWithoutEventUseCaseProvider;

  private final Provider<SaveUserUseCase> saveUserUseCaseProvider;

  private final Provider<GetConfigByIdUseCase> getConfigByIdUseCaseProvider;

  private final Provider<DeleteConfigByIdUseCase> deleteConfigByIdUseCaseProvider;

  private final Provider<GetAllConfigsFromUrlUseCase> getAllConfigsFromUrlUseCaseProvider;

  private final Provider<AddConfigUseCase> addConfigUseCaseProvider;

  // One of the three providers whose type is not a use case; it is resolved in the same single
  // pass as the others.
  private final Provider<AnalyticsReportRepository> analyticsReportRepositoryProvider;

  // Named for its role, not its type: it yields the PaperDataStore that newInstance receives as
  // its dataStore parameter.
  private final Provider<PaperDataStore> dataStoreProvider;

  private final Provider<GetMainDataCacheUseCase> getMainDataCacheUseCaseProvider;

  private final Provider<SetMainDataCacheUseCase> setMainDataCacheUseCaseProvider;

  private final Provider<DoRequestByUrlUseCase> doRequestByUrlUseCaseProvider;

  // Resolved last in get, so it is the final provider called before the view model is constructed.
  private final Provider<CheckInternetConnectionUseCase> checkInternetConnectionUseCaseProvider;

  // Stores the twenty-two providers without calling any of them, so nothing is built or validated
  // at construction time; a null provider goes unnoticed here and only surfaces as a
  // NullPointerException once get dereferences it.
  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetMainDataUseCase> getMainDataUseCaseProvider,
      Provider<GetAvailableTrafficBySubsIdUseCase> getAvailableTrafficBySubsIdUseCaseProvider,
      Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider,
      Provider<GetConnectionStateStreamUseCase> getConnectionStateStreamUseCaseProvider,
      Provider<GetPreferencesChangeStreamUseCase> getPreferencesChangeStreamUseCaseProvider,
      Provider<GetVpnKeyBySubsIdUseCase> getVpnKeyBySubsIdUseCaseProvider,
      Provider<GetXrayKeyBySubsIdUseCase> getXrayKeyBySubsIdUseCaseProvider,
      Provider<GetCurrentSelectedSubscriptionUseCase> getCurrentSelectedSubscriptionUseCaseProvider,
      Provider<SetCurrentSelectedSubscriptionUseCase> setCurrentSelectedSubscriptionUseCaseProvider,
      Provider<SetCurrentSelectedSubscriptionWithoutEventUseCase> setCurrentSelectedSubscriptionWithoutEventUseCaseProvider,
      Provider<SaveUserUseCase> saveUserUseCaseProvider,
      Provider<GetConfigByIdUseCase> getConfigByIdUseCaseProvider,
      Provider<DeleteConfigByIdUseCase> deleteConfigByIdUseCaseProvider,
      Provider<GetAllConfigsFromUrlUseCase> getAllConfigsFromUrlUseCaseProvider,
      Provider<AddConfigUseCase> addConfigUseCaseProvider,
      Provider<AnalyticsReportRepository> analyticsReportRepositoryProvider,
      Provider<PaperDataStore> dataStoreProvider,
      Provider<GetMainDataCacheUseCase> getMainDataCacheUseCaseProvider,
      Provider<SetMainDataCacheUseCase> setMainDataCacheUseCaseProvider,
      Provider<DoRequestByUrlUseCase> doRequestByUrlUseCaseProvider,
      Provider<CheckInternetConnectionUseCase> checkInternetConnectionUseCaseProvider) {
    // Each assignment copies one provider reference into the matching final field; no field is
    // reassigned later, which keeps the factory's wiring fixed for its lifetime.
    this.contextProvider = contextProvider;
    this.getMainDataUseCaseProvider = getMainDataUseCaseProvider;
    this.getAvailableTrafficBySubsIdUseCaseProvider = getAvailableTrafficBySubsIdUseCaseProvider;
    this.getAuthDataUseCaseProvider = getAuthDataUseCaseProvider;
    this.getConnectionStateStreamUseCaseProvider = getConnectionStateStreamUseCaseProvider;
    this.getPreferencesChangeStreamUseCaseProvider = getPreferencesChangeStreamUseCaseProvider;
    this.getVpnKeyBySubsIdUseCaseProvider = getVpnKeyBySubsIdUseCaseProvider;
    this.getXrayKeyBySubsIdUseCaseProvider = getXrayKeyBySubsIdUseCaseProvider;
    this.getCurrentSelectedSubscriptionUseCaseProvider = getCurrentSelectedSubscriptionUseCaseProvider;
    this.setCurrentSelectedSubscriptionUseCaseProvider = setCurrentSelectedSubscriptionUseCaseProvider;
    this.setCurrentSelectedSubscriptionWithoutEventUseCaseProvider = setCurrentSelectedSubscriptionWithoutEventUseCaseProvider;
    this.saveUserUseCaseProvider = saveUserUseCaseProvider;
    this.getConfigByIdUseCaseProvider = getConfigByIdUseCaseProvider;
    this.deleteConfigByIdUseCaseProvider = deleteConfigByIdUseCaseProvider;
    this.getAllConfigsFromUrlUseCaseProvider = getAllConfigsFromUrlUseCaseProvider;
    this.addConfigUseCaseProvider = addConfigUseCaseProvider;
    this.analyticsReportRepositoryProvider = analyticsReportRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.getMainDataCacheUseCaseProvider = getMainDataCacheUseCaseProvider;
    this.setMainDataCacheUseCaseProvider = setMainDataCacheUseCaseProvider;
    this.doRequestByUrlUseCaseProvider = doRequestByUrlUseCaseProvider;
    this.checkInternetConnectionUseCaseProvider = checkInternetConnectionUseCaseProvider;
  }

  // Satisfies the Factory contract, which lets Dagger treat this object as a Provider of
  // MainViewModel elsewhere in the graph.
  @Override
  public MainViewModel get() {
    // Calls get on every provider exactly once, left to right in the constructor's parameter
    // order, then hands the results to newInstance. Whether a provider returns a shared or a fresh
    // dependency depends on that provider, but the MainViewModel itself is new on every call. For
    // example, two calls to get yield two distinct view models, which may still share one Context
    // if its provider returns the same object.
    return newInstance(contextProvider.get(), getMainDataUseCaseProvider.get(), getAvailableTrafficBySubsIdUseCaseProvider.get(), getAuthDataUseCaseProvider.get(), getConnectionStateStreamUseCaseProvider.get(), getPreferencesChangeStreamUseCaseProvider.get(), getVpnKeyBySubsIdUseCaseProvider.get(), getXrayKeyBySubsIdUseCaseProvider.get(), getCurrentSelectedSubscriptionUseCaseProvider.get(), setCurrentSelectedSubscriptionUseCaseProvider.get(), setCurrentSelectedSubscriptionWithoutEventUseCaseProvider.get(), saveUserUseCaseProvider.get(), getConfigByIdUseCaseProvider.get(), deleteConfigByIdUseCaseProvider.get(), getAllConfigsFromUrlUseCaseProvider.get(), addConfigUseCaseProvider.get(), analyticsReportRepositoryProvider.get(), dataStoreProvider.get(), getMainDataCacheUseCaseProvider.get(), setMainDataCacheUseCaseProvider.get(), doRequestByUrlUseCaseProvider.get(), checkInternetConnectionUseCaseProvider.get());
  }

  // Static entry point equivalent to the constructor, so callers can obtain a factory without
  // naming the constructor; it adds no checks and no caching.
  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetMainDataUseCase> getMainDataUseCaseProvider,
      Provider<GetAvailableTrafficBySubsIdUseCase> getAvailableTrafficBySubsIdUseCaseProvider,
      Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider,
      Provider<GetConnectionStateStreamUseCase> getConnectionStateStreamUseCaseProvider,
      Provider<GetPreferencesChangeStreamUseCase> getPreferencesChangeStreamUseCaseProvider,
      Provider<GetVpnKeyBySubsIdUseCase> getVpnKeyBySubsIdUseCaseProvider,
      Provider<GetXrayKeyBySubsIdUseCase> getXrayKeyBySubsIdUseCaseProvider,
      Provider<GetCurrentSelectedSubscriptionUseCase> getCurrentSelectedSubscriptionUseCaseProvider,
      Provider<SetCurrentSelectedSubscriptionUseCase> setCurrentSelectedSubscriptionUseCaseProvider,
      Provider<SetCurrentSelectedSubscriptionWithoutEventUseCase> setCurrentSelectedSubscriptionWithoutEventUseCaseProvider,
      Provider<SaveUserUseCase> saveUserUseCaseProvider,
      Provider<GetConfigByIdUseCase> getConfigByIdUseCaseProvider,
      Provider<DeleteConfigByIdUseCase> deleteConfigByIdUseCaseProvider,
      Provider<GetAllConfigsFromUrlUseCase> getAllConfigsFromUrlUseCaseProvider,
      Provider<AddConfigUseCase> addConfigUseCaseProvider,
      Provider<AnalyticsReportRepository> analyticsReportRepositoryProvider,
      Provider<PaperDataStore> dataStoreProvider,
      Provider<GetMainDataCacheUseCase> getMainDataCacheUseCaseProvider,
      Provider<SetMainDataCacheUseCase> setMainDataCacheUseCaseProvider,
      Provider<DoRequestByUrlUseCase> doRequestByUrlUseCaseProvider,
      Provider<CheckInternetConnectionUseCase> checkInternetConnectionUseCaseProvider) {
    // Forwards the providers unchanged and in the same order. Because all twenty-two parameter
    // types differ, a swapped argument would fail to compile rather than silently wire the wrong
    // dependency.
    return new MainViewModel_Factory(contextProvider, getMainDataUseCaseProvider, getAvailableTrafficBySubsIdUseCaseProvider, getAuthDataUseCaseProvider, getConnectionStateStreamUseCaseProvider, getPreferencesChangeStreamUseCaseProvider, getVpnKeyBySubsIdUseCaseProvider, getXrayKeyBySubsIdUseCaseProvider, getCurrentSelectedSubscriptionUseCaseProvider, setCurrentSelectedSubscriptionUseCaseProvider, setCurrentSelectedSubscriptionWithoutEventUseCaseProvider, saveUserUseCaseProvider, getConfigByIdUseCaseProvider, deleteConfigByIdUseCaseProvider, getAllConfigsFromUrlUseCaseProvider, addConfigUseCaseProvider, analyticsReportRepositoryProvider, dataStoreProvider, getMainDataCacheUseCaseProvider, setMainDataCacheUseCaseProvider, doRequestByUrlUseCaseProvider, checkInternetConnectionUseCaseProvider);
  }

  // Builds a MainViewModel directly from already-resolved values, bypassing the providers; get
  // relies on it, and it can also be called on its own when the dependencies are already in hand.
  public static MainViewModel newInstance(Context context, GetMainDataUseCase getMainDataUseCase,
      GetAvailableTrafficBySubsIdUseCase getAvailableTrafficBySubsIdUseCase,
      GetAuthDataUseCase getAuthDataUseCase,
      GetConnectionStateStreamUseCase getConnectionStateStreamUseCase,
      GetPreferencesChangeStreamUseCase getPreferencesChangeStreamUseCase,
      GetVpnKeyBySubsIdUseCase getVpnKeyBySubsIdUseCase,
      GetXrayKeyBySubsIdUseCase getXrayKeyBySubsIdUseCase,
      GetCurrentSelectedSubscriptionUseCase getCurrentSelectedSubscriptionUseCase,
      SetCurrentSelectedSubscriptionUseCase setCurrentSelectedSubscriptionUseCase,
      SetCurrentSelectedSubscriptionWithoutEventUseCase setCurrentSelectedSubscriptionWithoutEventUseCase,
      SaveUserUseCase saveUserUseCase, GetConfigByIdUseCase getConfigByIdUseCase,
      DeleteConfigByIdUseCase deleteConfigByIdUseCase,
      GetAllConfigsFromUrlUseCase getAllConfigsFromUrlUseCase, AddConfigUseCase addConfigUseCase,
      AnalyticsReportRepository analyticsReportRepository, PaperDataStore dataStore,
      GetMainDataCacheUseCase getMainDataCacheUseCase,
      SetMainDataCacheUseCase setMainDataCacheUseCase, DoRequestByUrlUseCase doRequestByUrlUseCase,
      CheckInternetConnectionUseCase checkInternetConnectionUseCase) {
    // The argument order here must track the MainViewModel constructor. Adding, removing or
    // reordering a constructor parameter requires the same change in this call, in get, in create,
    // in the constructor and in the field list.
    return new MainViewModel(context, getMainDataUseCase, getAvailableTrafficBySubsIdUseCase, getAuthDataUseCase, getConnectionStateStreamUseCase, getPreferencesChangeStreamUseCase, getVpnKeyBySubsIdUseCase, getXrayKeyBySubsIdUseCase, getCurrentSelectedSubscriptionUseCase, setCurrentSelectedSubscriptionUseCase, setCurrentSelectedSubscriptionWithoutEventUseCase, saveUserUseCase, getConfigByIdUseCase, deleteConfigByIdUseCase, getAllConfigsFromUrlUseCase, addConfigUseCase, analyticsReportRepository, dataStore, getMainDataCacheUseCase, setMainDataCacheUseCase, doRequestByUrlUseCase, checkInternetConnectionUseCase);
  }
}
