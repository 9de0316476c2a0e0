/*
 * Builds the app's dependency graph for CoreComponent with the Dagger library. A builder collects
 * the Application and an optional AppModule, and the component then wires providers for storage,
 * three separate HTTP stacks, repositories, use cases and screen ViewModels. Providers wrapped in
 * DoubleCheck keep one instance for the life of the component, so the PaperDataStore, Gson,
 * network clients and every repository are shared, while use cases and ViewModels are built fresh
 * on each get(). Construction runs initialize and then initialize2, each assigning fields in
 * dependency order, and ends by putting the 23 ViewModel providers into a class-keyed map behind
 * one ViewModelFactory. Outside code reaches the graph through the interface methods at the
 * bottom, which return the same scoped instances the ViewModels receive.
 */
package io.zalvaro.android.core.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.zalvaro.android.core.ZalvaRoViewModel;
import io.zalvaro.android.core.ZalvaRoViewModel_Factory;
import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepository;
import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepositoryImpl;
import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository;
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepositoryImpl;
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.auth.AuthRepository;
import io.zalvaro.android.core.di.repositories.auth.AuthRepositoryImpl;
import io.zalvaro.android.core.di.repositories.auth.AuthRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.faq.FaqRepository;
import io.zalvaro.android.core.di.repositories.faq.FaqRepositoryImpl;
import io.zalvaro.android.core.di.repositories.faq.FaqRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepository;
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepositoryImpl;
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepository;
import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepositoryImpl;
import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository;
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepositoryImpl;
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.locale.LocaleRepository;
import io.zalvaro.android.core.di.repositories.locale.LocaleRepositoryImpl;
import io.zalvaro.android.core.di.repositories.locale.LocaleRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.main.MainRepository;
import io.zalvaro.android.core.di.repositories.main.MainRepositoryImpl;
import io.zalvaro.android.core.di.repositories.main.MainRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.profile.ProfileRepository;
import io.zalvaro.android.core.di.repositories.profile.ProfileRepositoryImpl;
import io.zalvaro.android.core.di.repositories.profile.ProfileRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository;
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepositoryImpl;
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepository;
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepositoryImpl;
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.session.SessionRepository;
import io.zalvaro.android.core.di.repositories.session.SessionRepositoryImpl;
import io.zalvaro.android.core.di.repositories.session.SessionRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository;
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepositoryImpl;
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepositoryImpl_Factory;
import io.zalvaro.android.core.di.repositories.vpn.VpnRepository;
import io.zalvaro.android.core.di.repositories.vpn.VpnRepositoryImpl;
import io.zalvaro.android.core.di.repositories.vpn.VpnRepositoryImpl_Factory;
import io.zalvaro.android.core.di.use_case.AddConfigUseCase;
import io.zalvaro.android.core.di.use_case.AddConfigUseCase_Factory;
import io.zalvaro.android.core.di.use_case.AddNewSubscriptionByKeyUseCase;
import io.zalvaro.android.core.di.use_case.AddNewSubscriptionByKeyUseCase_Factory;
import io.zalvaro.android.core.di.use_case.CancelSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.CancelSubscriptionUseCase_Factory;
import io.zalvaro.android.core.di.use_case.ChangeSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.ChangeSubscriptionUseCase_Factory;
import io.zalvaro.android.core.di.use_case.CheckDomainHealthUseCase;
import io.zalvaro.android.core.di.use_case.CheckDomainHealthUseCase_Factory;
import io.zalvaro.android.core.di.use_case.CheckInternetConnectionUseCase;
import io.zalvaro.android.core.di.use_case.CheckInternetConnectionUseCase_Factory;
import io.zalvaro.android.core.di.use_case.CheckUserSubscriptionByGoogleSubsIdUseCase;
import io.zalvaro.android.core.di.use_case.CheckUserSubscriptionByGoogleSubsIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase;
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.DeleteProfileUseCase;
import io.zalvaro.android.core.di.use_case.DeleteProfileUseCase_Factory;
import io.zalvaro.android.core.di.use_case.DeleteSubscriptionByKeyUseCase;
import io.zalvaro.android.core.di.use_case.DeleteSubscriptionByKeyUseCase_Factory;
import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase;
import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetAllConfigsFromUrlUseCase;
import io.zalvaro.android.core.di.use_case.GetAllConfigsFromUrlUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetAllDomainsFromRemoteDbUseCase;
import io.zalvaro.android.core.di.use_case.GetAllDomainsFromRemoteDbUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetAllPlansUseCase;
import io.zalvaro.android.core.di.use_case.GetAllPlansUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase;
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetChangeSubscriptionDataUseCase;
import io.zalvaro.android.core.di.use_case.GetChangeSubscriptionDataUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase;
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetCurrentDomainInfoUseCase;
import io.zalvaro.android.core.di.use_case.GetCurrentDomainInfoUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetCurrentSelectedSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.GetCurrentSelectedSubscriptionUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetFaqUseCase;
import io.zalvaro.android.core.di.use_case.GetFaqUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetGoogleSubscriptionsPricesByIdsUseCase;
import io.zalvaro.android.core.di.use_case.GetGoogleSubscriptionsPricesByIdsUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase;
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase;
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetMainDataUseCase;
import io.zalvaro.android.core.di.use_case.GetMainDataUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetPreferencesChangeStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetPreferencesChangeStreamUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetServerLocationsUseCase;
import io.zalvaro.android.core.di.use_case.GetServerLocationsUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetSubscriptionByIdUseCase;
import io.zalvaro.android.core.di.use_case.GetSubscriptionByIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsActionsStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsActionsStreamUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsForOfferDataUseCase;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsForOfferDataUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsUseCase;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetUserUseCase;
import io.zalvaro.android.core.di.use_case.GetUserUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.GetXrayKeyBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.GetXrayKeyBySubsIdUseCase_Factory;
import io.zalvaro.android.core.di.use_case.IsUserAuthorizedUseCase;
import io.zalvaro.android.core.di.use_case.IsUserAuthorizedUseCase_Factory;
import io.zalvaro.android.core.di.use_case.LoginByEmailUseCase;
import io.zalvaro.android.core.di.use_case.LoginByEmailUseCase_Factory;
import io.zalvaro.android.core.di.use_case.LoginByKeyUseCase;
import io.zalvaro.android.core.di.use_case.LoginByKeyUseCase_Factory;
import io.zalvaro.android.core.di.use_case.LogoutUseCase;
import io.zalvaro.android.core.di.use_case.LogoutUseCase_Factory;
import io.zalvaro.android.core.di.use_case.NeedRefreshTokenUseCase;
import io.zalvaro.android.core.di.use_case.NeedRefreshTokenUseCase_Factory;
import io.zalvaro.android.core.di.use_case.RefreshTokenUseCase;
import io.zalvaro.android.core.di.use_case.RefreshTokenUseCase_Factory;
import io.zalvaro.android.core.di.use_case.RegisterPreferencesChangeUseCase;
import io.zalvaro.android.core.di.use_case.RegisterPreferencesChangeUseCase_Factory;
import io.zalvaro.android.core.di.use_case.RenameSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.RenameSubscriptionUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SaveUserUseCase;
import io.zalvaro.android.core.di.use_case.SaveUserUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SendPurchaseDataUseCase;
import io.zalvaro.android.core.di.use_case.SendPurchaseDataUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SetAllPlansUseCase;
import io.zalvaro.android.core.di.use_case.SetAllPlansUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionWithoutEventUseCase;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionWithoutEventUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase;
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SetOnboardingShownUseCase;
import io.zalvaro.android.core.di.use_case.SetOnboardingShownUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SetPaperDomainInfoUseCase;
import io.zalvaro.android.core.di.use_case.SetPaperDomainInfoUseCase_Factory;
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase;
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase_Factory;
import io.zalvaro.android.core.di.use_case.SubscribePurchasesEventsUseCase;
import io.zalvaro.android.core.di.use_case.SubscribePurchasesEventsUseCase_Factory;
import io.zalvaro.android.core.di.use_case.UnregisterPreferencesChangeUseCase;
import io.zalvaro.android.core.di.use_case.UnregisterPreferencesChangeUseCase_Factory;
import io.zalvaro.android.core.di.use_case.UpdateConnectionStateUseCase;
import io.zalvaro.android.core.di.use_case.UpdateConnectionStateUseCase_Factory;
import io.zalvaro.android.core.network.Api;
import io.zalvaro.android.core.network.AuthInterceptor;
import io.zalvaro.android.core.network.FullUrlApi;
import io.zalvaro.android.core.network.MainInterceptor;
import io.zalvaro.android.core.ui.authorization.change_password.ChangePasswordViewModel;
import io.zalvaro.android.core.ui.authorization.change_password.ChangePasswordViewModel_Factory;
import io.zalvaro.android.core.ui.authorization.login_by_email.LoginByEmailViewModel;
import io.zalvaro.android.core.ui.authorization.login_by_email.LoginByEmailViewModel_Factory;
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyViewModel;
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyViewModel_Factory;
import io.zalvaro.android.core.ui.authorization.refresh_token.RefreshTokenViewModel;
import io.zalvaro.android.core.ui.authorization.refresh_token.RefreshTokenViewModel_Factory;
import io.zalvaro.android.core.ui.authorization.welcome.WelcomeViewModel;
import io.zalvaro.android.core.ui.authorization.welcome.WelcomeViewModel_Factory;
import io.zalvaro.android.core.ui.change_payment_type.ChangePaymentTypeViewModel;
import io.zalvaro.android.core.ui.change_payment_type.ChangePaymentTypeViewModel_Factory;
import io.zalvaro.android.core.ui.change_plan.ChangePlanViewModel;
import io.zalvaro.android.core.ui.change_plan.ChangePlanViewModel_Factory;
import io.zalvaro.android.core.ui.error.ErrorViewModel;
import io.zalvaro.android.core.ui.error.ErrorViewModel_Factory;
import io.zalvaro.android.core.ui.faq.FaqViewModel;
import io.zalvaro.android.core.ui.faq.FaqViewModel_Factory;
import io.zalvaro.android.core.ui.how_to_login.HowToLoginViewModel;
import io.zalvaro.android.core.ui.how_to_login.HowToLoginViewModel_Factory;
import io.zalvaro.android.core.ui.main.MainViewModel;
import io.zalvaro.android.core.ui.main.MainViewModel_Factory;
import io.zalvaro.android.core.ui.menu.MenuViewModel;
import io.zalvaro.android.core.ui.menu.MenuViewModel_Factory;
import io.zalvaro.android.core.ui.onboarding.OnboardingViewModel;
import io.zalvaro.android.core.ui.onboarding.OnboardingViewModel_Factory;
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessViewModel;
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessViewModel_Factory;
import io.zalvaro.android.core.ui.profile.ProfileViewModel;
import io.zalvaro.android.core.ui.profile.ProfileViewModel_Factory;
import io.zalvaro.android.core.ui.qr.QrCodeViewModel;
import io.zalvaro.android.core.ui.qr.QrCodeViewModel_Factory;
import io.zalvaro.android.core.ui.select_server.SelectServerViewModel;
import io.zalvaro.android.core.ui.select_server.SelectServerViewModel_Factory;
import io.zalvaro.android.core.ui.start.StartViewModel;
import io.zalvaro.android.core.ui.start.StartViewModel_Factory;
import io.zalvaro.android.core.ui.subscription_details.SubscriptionDetailsViewModel;
import io.zalvaro.android.core.ui.subscription_details.SubscriptionDetailsViewModel_Factory;
import io.zalvaro.android.core.ui.subscription_offer.SubscriptionOfferViewModel;
import io.zalvaro.android.core.ui.subscription_offer.SubscriptionOfferViewModel_Factory;
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel;
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel_Factory;
import io.zalvaro.android.core.ui.support.SupportViewModel;
import io.zalvaro.android.core.ui.support.SupportViewModel_Factory;
import io.zalvaro.android.core.utils.PaperDataStore;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes suppressions cover the raw Provider field that holds the ViewModel
 * map and the raw casts made when that map is filled.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCoreComponent {
  // Private, so the class is never instantiated; the only way in is the static builder() method.
  private DaggerCoreComponent() {
  }

  // Returns a new Builder on each call, so separate builds never share setter state. The caller
  // must set application before calling build.
  public static CoreComponent.Builder builder() {
    return new Builder();
  }

  // Collects the inputs for one component. Each setter returns the builder for chaining, a later
  // call overwrites an earlier value, and only build() reads the fields.
  private static final class Builder implements CoreComponent.Builder {
    /**
     * Optional; if it is still null, build() substitutes a default AppModule.
     */
    private AppModule appModule;

    /**
     * Required; build() throws if it is still null.
     */
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects null straight away with a NullPointerException, so a bad argument fails at this
      // setter rather than later inside a provider.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder appModule(AppModule appModule) {
      // Follows the same null rule as application: passing null is an error, but never calling
      // this setter is allowed.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public CoreComponent build() {
      // Throws IllegalStateException naming Application if application() was never called, before
      // any module is created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Defaults the module only when the caller supplied none. Because the field is written, a
      // second build() on the same builder reuses that same default AppModule.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // StoreModule and NetworkModule have no setters, so every build gets new instances of them.
      // Each call also produces an independent component whose scoped objects are separate from
      // those of any other build.
      return new CoreComponentImpl(appModule, new StoreModule(), new NetworkModule(), application);
    }
  }

  // Holds every provider as a field. Scoped providers cache one object per component instance, so
  // two components built separately would each have their own PaperDataStore, HTTP clients and
  // repositories.
  private static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl coreComponentImpl = this;

    /**
     * Wraps the Application given to build; get() always returns that same object.
     */
    private Provider<Application> applicationProvider;

    /**
     * Scoped Context that AppModule derives from the Application. It feeds the PaperDataStore, the
     * purchases and analytics repositories, and MainViewModel.
     */
    private Provider<Context> providesApplicationContextProvider;

    /**
     * One Gson, shared by the PaperDataStore and by callers of gson().
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * Unscoped, so each get() on this provider builds a new LocalStorageRepositoryImpl. Nothing
     * downstream reads it directly; consumers use the scoped provider on the next field.
     */
    private Provider<LocalStorageRepositoryImpl> localStorageRepositoryImplProvider;

    /**
     * The single local storage repository behind the authorization check, onboarding flag,
     * selected subscription, saved user, configs, logout and preference-listener use cases.
     */
    private Provider<LocalStorageRepository> provideLocalStorageRepositoryProvider;

    /**
     * Scoped store with the most consumers here: storage use cases, several repositories, the main
     * interceptor, the base and main Retrofit factories, and a few ViewModels that take it
     * directly.
     */
    private Provider<PaperDataStore> providePaperDataStoreProvider;

    private Provider<IsUserAuthorizedUseCase> isUserAuthorizedUseCaseProvider;

    /**
     * Client for the first of three HTTP stacks. It is built around the auth interceptor.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Api on the base stack; only the session and auth repositories receive it.
     */
    private Provider<Api> provideApiProvider;

    /**
     * Unscoped reader of the PaperDataStore. Several ViewModels and the session repository take
     * it, and each consumer's get() builds its own instance.
     */
    private Provider<GetAuthDataUseCase> getAuthDataUseCaseProvider;

    private Provider<SessionRepositoryImpl> sessionRepositoryImplProvider;

    private Provider<SessionRepository> provideSessionRepositoryProvider;

    private Provider<NeedRefreshTokenUseCase> needRefreshTokenUseCaseProvider;

    /**
     * Client for the second stack. Its factory receives only the module, with no interceptor and
     * no store, and the stack ends in FullUrlApi.
     */
    private Provider<OkHttpClient> provideFullUrlOkHttpClientProvider;

    private Provider<Retrofit> provideFullUrlRetrofitProvider;

    private Provider<FullUrlApi> provideFullUrlApiProvider;

    private Provider<InternetConnectionRepositoryImpl> internetConnectionRepositoryImplProvider;

    private Provider<InternetConnectionRepository> provideInternetConnectionRepositoryProvider;

    /**
     * Unscoped, and shared by the internet-connection repository, the health-check repository and
     * MainViewModel. Each get() gives a new use case around the same scoped FullUrlApi.
     */
    private Provider<DoRequestByUrlUseCase> doRequestByUrlUseCaseProvider;

    private Provider<CheckInternetConnectionUseCase> checkInternetConnectionUseCaseProvider;

    private Provider<HealthCheckRepositoryImpl> healthCheckRepositoryImplProvider;

    private Provider<HealthCheckRepository> provideHealthCheckRepositoryProvider;

    private Provider<CheckDomainHealthUseCase> checkDomainHealthUseCaseProvider;

    private Provider<GetCurrentDomainInfoUseCase> getCurrentDomainInfoUseCaseProvider;

    private Provider<RemoteStorageRepositoryImpl> remoteStorageRepositoryImplProvider;

    private Provider<RemoteStorageRepository> provideRemoteStorageRepositoryProvider;

    private Provider<GetAllDomainsFromRemoteDbUseCase> getAllDomainsFromRemoteDbUseCaseProvider;

    private Provider<SetPaperDomainInfoUseCase> setPaperDomainInfoUseCaseProvider;

    private Provider<GetMainDataCacheUseCase> getMainDataCacheUseCaseProvider;

    private Provider<StartViewModel> startViewModelProvider;

    /**
     * Retrofit for the third, main stack. Its client is built with MainInterceptor, and the
     * factory also takes the PaperDataStore.
     */
    private Provider<Retrofit> provideRetrofitMainProvider;

    private Provider<OkHttpClient> provideOkHttpClientMainProvider;

    /**
     * Scoped; only the base client is built with it.
     */
    private Provider<AuthInterceptor> provideInterceptorAuthProvider;

    private Provider<MainInterceptor> provideInterceptorMainProvider;

    /**
     * Main Api, used by the subscriptions, purchases, auth, FAQ, main and profile repositories.
     */
    private Provider<Api> provideApiMainProvider;

    private Provider<LocaleRepositoryImpl> localeRepositoryImplProvider;

    private Provider<LocaleRepository> provideLocaleRepositoryProvider;

    private Provider<GetLocaleUseCase> getLocaleUseCaseProvider;

    private Provider<SubscriptionsRepositoryImpl> subscriptionsRepositoryImplProvider;

    /**
     * Scoped subscriptions repository. It sits behind the offer, selection, change, lookup,
     * rename, add, delete, cancel, server-location and action-stream use cases.
     */
    private Provider<SubscriptionsRepository> provideSubscriptionsRepositoryProvider;

    private Provider<GetSubscriptionsForOfferDataUseCase> getSubscriptionsForOfferDataUseCaseProvider;

    private Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider;

    private Provider<PurchasesRepository> providePurchasesRepositoryProvider;

    private Provider<StartPurchaseUseCase> startPurchaseUseCaseProvider;

    private Provider<GetAllPlansUseCase> getAllPlansUseCaseProvider;

    private Provider<SetAllPlansUseCase> setAllPlansUseCaseProvider;

    private Provider<GetGoogleSubscriptionsPricesByIdsUseCase> getGoogleSubscriptionsPricesByIdsUseCaseProvider;

    private Provider<AnalyticsRepositoryImpl> analyticsRepositoryImplProvider;

    private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

    private Provider<AnalyticsReportRepositoryImpl> analyticsReportRepositoryImplProvider;

    /**
     * The reporting repository, layered on the scoped analytics repository. It is passed to most
     * of the ViewModels in this graph.
     */
    private Provider<AnalyticsReportRepository> provideAnalyticsReportingRepositoryProvider;

    private Provider<SubscriptionOfferViewModel> subscriptionOfferViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<LoginByEmailUseCase> loginByEmailUseCaseProvider;

    private Provider<VpnRepositoryImpl> vpnRepositoryImplProvider;

    private Provider<VpnRepository> provideVpnRepositoryProvider;

    private Provider<GetConnectionStateStreamUseCase> getConnectionStateStreamUseCaseProvider;

    private Provider<LoginByEmailViewModel> loginByEmailViewModelProvider;

    private Provider<LoginByKeyUseCase> loginByKeyUseCaseProvider;

    private Provider<LoginByKeyViewModel> loginByKeyViewModelProvider;

    private Provider<RefreshTokenUseCase> refreshTokenUseCaseProvider;

    private Provider<RefreshTokenViewModel> refreshTokenViewModelProvider;

    private Provider<WelcomeViewModel> welcomeViewModelProvider;

    private Provider<ChangePaymentTypeViewModel> changePaymentTypeViewModelProvider;

    private Provider<GetChangeSubscriptionDataUseCase> getChangeSubscriptionDataUseCaseProvider;

    private Provider<ChangeSubscriptionUseCase> changeSubscriptionUseCaseProvider;

    private Provider<SubscribePurchasesEventsUseCase> subscribePurchasesEventsUseCaseProvider;

    private Provider<SendPurchaseDataUseCase> sendPurchaseDataUseCaseProvider;

    private Provider<CheckUserSubscriptionByGoogleSubsIdUseCase> checkUserSubscriptionByGoogleSubsIdUseCaseProvider;

    private Provider<ChangePlanViewModel> changePlanViewModelProvider;

    private Provider<FaqRepositoryImpl> faqRepositoryImplProvider;

    private Provider<FaqRepository> provideFaqRepositoryProvider;

    private Provider<GetFaqUseCase> getFaqUseCaseProvider;

    private Provider<FaqViewModel> faqViewModelProvider;

    private Provider<SetOnboardingShownUseCase> setOnboardingShownUseCaseProvider;

    private Provider<HowToLoginViewModel> howToLoginViewModelProvider;

    private Provider<MainRepositoryImpl> mainRepositoryImplProvider;

    private Provider<MainRepository> provideMainRepositoryProvider;

    private Provider<GetMainDataUseCase> getMainDataUseCaseProvider;

    private Provider<GetAvailableTrafficBySubsIdUseCase> getAvailableTrafficBySubsIdUseCaseProvider;

    private Provider<GetPreferencesChangeStreamUseCase> getPreferencesChangeStreamUseCaseProvider;

    private Provider<GetVpnKeyBySubsIdUseCase> getVpnKeyBySubsIdUseCaseProvider;

    private Provider<GetXrayKeyBySubsIdUseCase> getXrayKeyBySubsIdUseCaseProvider;

    private Provider<GetCurrentSelectedSubscriptionUseCase> getCurrentSelectedSubscriptionUseCaseProvider;

    private Provider<SetCurrentSelectedSubscriptionUseCase> setCurrentSelectedSubscriptionUseCaseProvider;

    private Provider<SetCurrentSelectedSubscriptionWithoutEventUseCase> setCurrentSelectedSubscriptionWithoutEventUseCaseProvider;

    private Provider<SaveUserUseCase> saveUserUseCaseProvider;

    private Provider<GetConfigByIdUseCase> getConfigByIdUseCaseProvider;

    private Provider<DeleteConfigByIdUseCase> deleteConfigByIdUseCaseProvider;

    private Provider<GetAllConfigsFromUrlUseCase> getAllConfigsFromUrlUseCaseProvider;

    private Provider<AddConfigUseCase> addConfigUseCaseProvider;

    private Provider<SetMainDataCacheUseCase> setMainDataCacheUseCaseProvider;

    /**
     * MainViewModel depends on 22 providers, more than any other screen here.
     */
    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<GetUserUseCase> getUserUseCaseProvider;

    private Provider<MenuViewModel> menuViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PaymentSuccessViewModel> paymentSuccessViewModelProvider;

    private Provider<LogoutUseCase> logoutUseCaseProvider;

    private Provider<ProfileRepositoryImpl> profileRepositoryImplProvider;

    private Provider<ProfileRepository> provideProfileRepositoryProvider;

    private Provider<DeleteProfileUseCase> deleteProfileUseCaseProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<GetServerLocationsUseCase> getServerLocationsUseCaseProvider;

    private Provider<SelectServerViewModel> selectServerViewModelProvider;

    private Provider<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider;

    private Provider<GetSubscriptionByIdUseCase> getSubscriptionByIdUseCaseProvider;

    private Provider<SubscriptionDetailsViewModel> subscriptionDetailsViewModelProvider;

    private Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider;

    private Provider<RenameSubscriptionUseCase> renameSubscriptionUseCaseProvider;

    private Provider<AddNewSubscriptionByKeyUseCase> addNewSubscriptionByKeyUseCaseProvider;

    private Provider<DeleteSubscriptionByKeyUseCase> deleteSubscriptionByKeyUseCaseProvider;

    private Provider<GetSubscriptionsActionsStreamUseCase> getSubscriptionsActionsStreamUseCaseProvider;

    private Provider<SubscriptionsViewModel> subscriptionsViewModelProvider;

    private Provider<SupportViewModel> supportViewModelProvider;

    private Provider<UpdateConnectionStateUseCase> updateConnectionStateUseCaseProvider;

    private Provider<RegisterPreferencesChangeUseCase> registerPreferencesChangeUseCaseProvider;

    private Provider<UnregisterPreferencesChangeUseCase> unregisterPreferencesChangeUseCaseProvider;

    private Provider<ZalvaRoViewModel> zalvaRoViewModelProvider;

    private Provider<QrCodeViewModel> qrCodeViewModelProvider;

    private Provider<ErrorViewModel> errorViewModelProvider;

    /**
     * Raw type because it holds a map provider whose values are differently typed ViewModel
     * providers cast to raw Provider; the keys are ViewModel classes.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Scoped, so there is a single ViewModelFactory per component.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private CoreComponentImpl(AppModule appModuleParam, StoreModule storeModuleParam,
        NetworkModule networkModuleParam, Application applicationParam) {
      // The order of these two calls matters. initialize2 passes on providers that initialize
      // assigns, such as local storage, subscriptions, VPN, user data and analytics; if it ran
      // first it would hand null fields to its create calls.
      initialize(appModuleParam, storeModuleParam, networkModuleParam, applicationParam);
      initialize2(appModuleParam, storeModuleParam, networkModuleParam, applicationParam);

    }

    /**
     * Assigns fields in dependency order rather than declaration order. Each create call copies
     * the provider references it receives at that moment, so a provider must be assigned before
     * any statement that passes it on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final StoreModule storeModuleParam,
        final NetworkModule networkModuleParam, final Application applicationParam) {
      // Seeds the graph with the Application; every provider that needs a Context starts from
      // here.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // DoubleCheck makes the first get() run the module method and makes every later get() return
      // the cached Context. Its locking stops two threads from creating two Contexts.
      this.providesApplicationContextProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContextFactory.create(appModuleParam, applicationProvider));
      this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
      // The PaperDataStore needs both the Context and Gson providers, which is why those two are
      // assigned just above.
      this.providePaperDataStoreProvider = DoubleCheck.provider(StoreModule_ProvidePaperDataStoreFactory.create(storeModuleParam, providesApplicationContextProvider, provideGsonProvider));
      // Builds the unscoped factory first and then wraps it in DoubleCheck on the next statement.
      // This two-step pattern repeats for every repository below, and only the wrapped provider is
      // passed on, giving one repository per component.
      this.localStorageRepositoryImplProvider = LocalStorageRepositoryImpl_Factory.create(providePaperDataStoreProvider);
      this.provideLocalStorageRepositoryProvider = DoubleCheck.provider(localStorageRepositoryImplProvider);
      // Use cases like this stay unscoped, so each consumer's get() builds a new one around the
      // shared repository.
      this.isUserAuthorizedUseCaseProvider = IsUserAuthorizedUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      // The interceptor must exist before the base client that takes it, and that client before
      // its Retrofit and Api. The next three statements follow that order.
      this.provideInterceptorAuthProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorAuthFactory.create(networkModuleParam));
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideInterceptorAuthProvider));
      // The base Retrofit also takes the PaperDataStore, which is already scoped earlier in this
      // method.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, providePaperDataStoreProvider));
      this.provideApiProvider = DoubleCheck.provider(NetworkModule_ProvideApiFactory.create(networkModuleParam, provideRetrofitProvider));
      this.getAuthDataUseCaseProvider = GetAuthDataUseCase_Factory.create(providePaperDataStoreProvider);
      // The session repository combines the base Api with an auth-data use case. Both providers
      // are assigned on the statements just above.
      this.sessionRepositoryImplProvider = SessionRepositoryImpl_Factory.create(provideApiProvider, getAuthDataUseCaseProvider);
      this.provideSessionRepositoryProvider = DoubleCheck.provider(sessionRepositoryImplProvider);
      // Only this use case consumes the session repository inside the graph, and only
      // StartViewModel takes this use case.
      this.needRefreshTokenUseCaseProvider = NeedRefreshTokenUseCase_Factory.create(provideSessionRepositoryProvider);
      // Builds the whole full-URL chain in one statement, from the inside out. Java evaluates
      // arguments first, so the client provider is assigned first, then the Retrofit, then
      // FullUrlApi, then DoRequestByUrlUseCase, and only then the internet repository. The inline
      // assignments keep those intermediate providers in fields so later statements can reuse
      // them.
      this.internetConnectionRepositoryImplProvider = InternetConnectionRepositoryImpl_Factory.create(doRequestByUrlUseCaseProvider = DoRequestByUrlUseCase_Factory.create(provideFullUrlApiProvider = DoubleCheck.provider(NetworkModule_ProvideFullUrlApiFactory.create(networkModuleParam, provideFullUrlRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideFullUrlRetrofitFactory.create(networkModuleParam, provideFullUrlOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideFullUrlOkHttpClientFactory.create(networkModuleParam))))))));
      this.provideInternetConnectionRepositoryProvider = DoubleCheck.provider(internetConnectionRepositoryImplProvider);
      this.checkInternetConnectionUseCaseProvider = CheckInternetConnectionUseCase_Factory.create(provideInternetConnectionRepositoryProvider);
      // Reuses the DoRequestByUrlUseCase provider assigned inside the previous statement. Placed
      // above that statement, it would pass a null field.
      this.healthCheckRepositoryImplProvider = HealthCheckRepositoryImpl_Factory.create(doRequestByUrlUseCaseProvider);
      this.provideHealthCheckRepositoryProvider = DoubleCheck.provider(healthCheckRepositoryImplProvider);
      this.checkDomainHealthUseCaseProvider = CheckDomainHealthUseCase_Factory.create(provideHealthCheckRepositoryProvider);
      // Unscoped readers of the PaperDataStore that feed the start screen: current domain info
      // here and cached main data a few statements below.
      this.getCurrentDomainInfoUseCaseProvider = GetCurrentDomainInfoUseCase_Factory.create(providePaperDataStoreProvider);
      // The remote storage repository is built from the PaperDataStore, not from any Api. The
      // domain-list use case on the next statements is its only consumer in the graph.
      this.remoteStorageRepositoryImplProvider = RemoteStorageRepositoryImpl_Factory.create(providePaperDataStoreProvider);
      this.provideRemoteStorageRepositoryProvider = DoubleCheck.provider(remoteStorageRepositoryImplProvider);
      this.getAllDomainsFromRemoteDbUseCaseProvider = GetAllDomainsFromRemoteDbUseCase_Factory.create(provideRemoteStorageRepositoryProvider);
      this.setPaperDomainInfoUseCaseProvider = SetPaperDomainInfoUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.getMainDataCacheUseCaseProvider = GetMainDataCacheUseCase_Factory.create(providePaperDataStoreProvider);
      // The start screen receives eight providers: authorization, refresh-token need,
      // connectivity, domain health, current domain info, remote domain list, domain info setter
      // and cached main data. All of them are assigned above in this method.
      this.startViewModelProvider = StartViewModel_Factory.create(isUserAuthorizedUseCaseProvider, needRefreshTokenUseCaseProvider, checkInternetConnectionUseCaseProvider, checkDomainHealthUseCaseProvider, getCurrentDomainInfoUseCaseProvider, getAllDomainsFromRemoteDbUseCaseProvider, setPaperDomainInfoUseCaseProvider, getMainDataCacheUseCaseProvider);
      // Builds the main chain inside out again: MainInterceptor from the PaperDataStore, then the
      // main client around it, then the main Retrofit, which takes the PaperDataStore as well. The
      // store is scoped near the top of this method, before this statement needs it.
      this.provideRetrofitMainProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitMainFactory.create(networkModuleParam, provideOkHttpClientMainProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientMainFactory.create(networkModuleParam, provideInterceptorMainProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorMainFactory.create(networkModuleParam, providePaperDataStoreProvider)))), providePaperDataStoreProvider));
      this.provideApiMainProvider = DoubleCheck.provider(NetworkModule_ProvideApiMainFactory.create(networkModuleParam, provideRetrofitMainProvider));
      // The locale chain must come before the subscriptions, purchases, auth, FAQ and main
      // repositories, which all take the locale use case.
      this.localeRepositoryImplProvider = LocaleRepositoryImpl_Factory.create(providePaperDataStoreProvider);
      this.provideLocaleRepositoryProvider = DoubleCheck.provider(localeRepositoryImplProvider);
      this.getLocaleUseCaseProvider = GetLocaleUseCase_Factory.create(provideLocaleRepositoryProvider);
      // Depends on the main Api, the locale use case and the PaperDataStore.
      this.subscriptionsRepositoryImplProvider = SubscriptionsRepositoryImpl_Factory.create(provideApiMainProvider, getLocaleUseCaseProvider, providePaperDataStoreProvider);
      this.provideSubscriptionsRepositoryProvider = DoubleCheck.provider(subscriptionsRepositoryImplProvider);
      this.getSubscriptionsForOfferDataUseCaseProvider = GetSubscriptionsForOfferDataUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      // Takes the Context along with the main Api and locale. Its scoped instance is shared by the
      // start-purchase, price lookup, change-subscription, purchase-event and send-purchase use
      // cases.
      this.purchasesRepositoryImplProvider = PurchasesRepositoryImpl_Factory.create(provideApiMainProvider, providesApplicationContextProvider, getLocaleUseCaseProvider);
      this.providePurchasesRepositoryProvider = DoubleCheck.provider(purchasesRepositoryImplProvider);
      this.startPurchaseUseCaseProvider = StartPurchaseUseCase_Factory.create(providePurchasesRepositoryProvider);
      this.getAllPlansUseCaseProvider = GetAllPlansUseCase_Factory.create(providePaperDataStoreProvider);
      this.setAllPlansUseCaseProvider = SetAllPlansUseCase_Factory.create(providePaperDataStoreProvider);
      this.getGoogleSubscriptionsPricesByIdsUseCaseProvider = GetGoogleSubscriptionsPricesByIdsUseCase_Factory.create(providePurchasesRepositoryProvider);
      // Analytics needs only the Context. The reporting repository two statements below wraps this
      // scoped instance, so both analytics accessors lead back to one analytics object.
      this.analyticsRepositoryImplProvider = AnalyticsRepositoryImpl_Factory.create(providesApplicationContextProvider);
      this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(analyticsRepositoryImplProvider);
      this.analyticsReportRepositoryImplProvider = AnalyticsReportRepositoryImpl_Factory.create(provideAnalyticsRepositoryProvider);
      this.provideAnalyticsReportingRepositoryProvider = DoubleCheck.provider(analyticsReportRepositoryImplProvider);
      // The offer screen combines subscription data, purchase start, plan read and write, store
      // price lookup and reporting.
      this.subscriptionOfferViewModelProvider = SubscriptionOfferViewModel_Factory.create(getSubscriptionsForOfferDataUseCaseProvider, startPurchaseUseCaseProvider, getAllPlansUseCaseProvider, setAllPlansUseCaseProvider, getGoogleSubscriptionsPricesByIdsUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(provideAnalyticsReportingRepositoryProvider);
      // The auth repository is the only consumer of both the base Api and the main Api; it also
      // takes the PaperDataStore and locale.
      this.authRepositoryImplProvider = AuthRepositoryImpl_Factory.create(provideApiProvider, provideApiMainProvider, providePaperDataStoreProvider, getLocaleUseCaseProvider);
      this.provideAuthRepositoryProvider = DoubleCheck.provider(authRepositoryImplProvider);
      this.loginByEmailUseCaseProvider = LoginByEmailUseCase_Factory.create(provideAuthRepositoryProvider);
      // Connection state lives in the scoped VPN repository. GetConnectionStateStreamUseCase and
      // UpdateConnectionStateUseCase observe and change the same instance, which links
      // ZalvaRoViewModel with the login, main, subscriptions and error screens.
      this.vpnRepositoryImplProvider = VpnRepositoryImpl_Factory.create(providePaperDataStoreProvider);
      this.provideVpnRepositoryProvider = DoubleCheck.provider(vpnRepositoryImplProvider);
      this.getConnectionStateStreamUseCaseProvider = GetConnectionStateStreamUseCase_Factory.create(provideVpnRepositoryProvider);
      // The email login screen also watches connection state, through the stream use case built
      // just above.
      this.loginByEmailViewModelProvider = LoginByEmailViewModel_Factory.create(loginByEmailUseCaseProvider, getConnectionStateStreamUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      // Key login and email login use different use cases, but both wrap the one scoped auth
      // repository, as does token refresh below.
      this.loginByKeyUseCaseProvider = LoginByKeyUseCase_Factory.create(provideAuthRepositoryProvider);
      this.loginByKeyViewModelProvider = LoginByKeyViewModel_Factory.create(loginByKeyUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.refreshTokenUseCaseProvider = RefreshTokenUseCase_Factory.create(provideAuthRepositoryProvider);
      this.refreshTokenViewModelProvider = RefreshTokenViewModel_Factory.create(refreshTokenUseCaseProvider);
      this.welcomeViewModelProvider = WelcomeViewModel_Factory.create(provideAnalyticsReportingRepositoryProvider);
      // Takes only the auth-data use case, with no reporting repository.
      this.changePaymentTypeViewModelProvider = ChangePaymentTypeViewModel_Factory.create(getAuthDataUseCaseProvider);
      this.getChangeSubscriptionDataUseCaseProvider = GetChangeSubscriptionDataUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.changeSubscriptionUseCaseProvider = ChangeSubscriptionUseCase_Factory.create(providePurchasesRepositoryProvider);
      this.subscribePurchasesEventsUseCaseProvider = SubscribePurchasesEventsUseCase_Factory.create(providePurchasesRepositoryProvider);
      this.sendPurchaseDataUseCaseProvider = SendPurchaseDataUseCase_Factory.create(providePurchasesRepositoryProvider);
      this.checkUserSubscriptionByGoogleSubsIdUseCaseProvider = CheckUserSubscriptionByGoogleSubsIdUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      // The plan-change screen receives eight providers: change data, store prices, change,
      // purchase events, send purchase data, start purchase, lookup by store subscription id, and
      // reporting.
      this.changePlanViewModelProvider = ChangePlanViewModel_Factory.create(getChangeSubscriptionDataUseCaseProvider, getGoogleSubscriptionsPricesByIdsUseCaseProvider, changeSubscriptionUseCaseProvider, subscribePurchasesEventsUseCaseProvider, sendPurchaseDataUseCaseProvider, startPurchaseUseCaseProvider, checkUserSubscriptionByGoogleSubsIdUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.faqRepositoryImplProvider = FaqRepositoryImpl_Factory.create(provideApiMainProvider, getLocaleUseCaseProvider);
      this.provideFaqRepositoryProvider = DoubleCheck.provider(faqRepositoryImplProvider);
      this.getFaqUseCaseProvider = GetFaqUseCase_Factory.create(provideFaqRepositoryProvider);
      this.faqViewModelProvider = FaqViewModel_Factory.create(getFaqUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      // A single use case provider serves both the how-to-login screen and the onboarding screen,
      // each of which gets its own instance on get().
      this.setOnboardingShownUseCaseProvider = SetOnboardingShownUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.howToLoginViewModelProvider = HowToLoginViewModel_Factory.create(setOnboardingShownUseCaseProvider, getLocaleUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      // Main repository on the main Api with locale. Main data, available traffic, and both key
      // lookups go through it.
      this.mainRepositoryImplProvider = MainRepositoryImpl_Factory.create(provideApiMainProvider, getLocaleUseCaseProvider);
      this.provideMainRepositoryProvider = DoubleCheck.provider(mainRepositoryImplProvider);
      this.getMainDataUseCaseProvider = GetMainDataUseCase_Factory.create(provideMainRepositoryProvider);
      this.getAvailableTrafficBySubsIdUseCaseProvider = GetAvailableTrafficBySubsIdUseCase_Factory.create(provideMainRepositoryProvider);
      // Preference-change streams are read from the same local storage repository that
      // ZalvaRoViewModel registers and unregisters through in initialize2.
      this.getPreferencesChangeStreamUseCaseProvider = GetPreferencesChangeStreamUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.getVpnKeyBySubsIdUseCaseProvider = GetVpnKeyBySubsIdUseCase_Factory.create(provideMainRepositoryProvider);
      this.getXrayKeyBySubsIdUseCaseProvider = GetXrayKeyBySubsIdUseCase_Factory.create(provideMainRepositoryProvider);
      // Reading the selected subscription goes through local storage, while both setters on the
      // next two statements go through the subscriptions repository.
      this.getCurrentSelectedSubscriptionUseCaseProvider = GetCurrentSelectedSubscriptionUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.setCurrentSelectedSubscriptionUseCaseProvider = SetCurrentSelectedSubscriptionUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.setCurrentSelectedSubscriptionWithoutEventUseCaseProvider = SetCurrentSelectedSubscriptionWithoutEventUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.saveUserUseCaseProvider = SaveUserUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.getConfigByIdUseCaseProvider = GetConfigByIdUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.deleteConfigByIdUseCaseProvider = DeleteConfigByIdUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      // Despite its name, this use case is built from local storage only, like the other config
      // use cases around it.
      this.getAllConfigsFromUrlUseCaseProvider = GetAllConfigsFromUrlUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.addConfigUseCaseProvider = AddConfigUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.setMainDataCacheUseCaseProvider = SetMainDataCacheUseCase_Factory.create(providePaperDataStoreProvider);
      // Every provider passed here is assigned earlier in this method. Each get() resolves them
      // again, so the screen's use cases are new objects while its repositories, store and Context
      // are the shared ones.
      this.mainViewModelProvider = MainViewModel_Factory.create(providesApplicationContextProvider, getMainDataUseCaseProvider, getAvailableTrafficBySubsIdUseCaseProvider, getAuthDataUseCaseProvider, getConnectionStateStreamUseCaseProvider, getPreferencesChangeStreamUseCaseProvider, getVpnKeyBySubsIdUseCaseProvider, getXrayKeyBySubsIdUseCaseProvider, getCurrentSelectedSubscriptionUseCaseProvider, setCurrentSelectedSubscriptionUseCaseProvider, setCurrentSelectedSubscriptionWithoutEventUseCaseProvider, saveUserUseCaseProvider, getConfigByIdUseCaseProvider, deleteConfigByIdUseCaseProvider, getAllConfigsFromUrlUseCaseProvider, addConfigUseCaseProvider, provideAnalyticsReportingRepositoryProvider, providePaperDataStoreProvider, getMainDataCacheUseCaseProvider, setMainDataCacheUseCaseProvider, doRequestByUrlUseCaseProvider, checkInternetConnectionUseCaseProvider);
      // Unscoped reader of the PaperDataStore, shared by the menu and profile screens.
      this.getUserUseCaseProvider = GetUserUseCase_Factory.create(providePaperDataStoreProvider);
      this.menuViewModelProvider = MenuViewModel_Factory.create(getAuthDataUseCaseProvider, getUserUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.onboardingViewModelProvider = OnboardingViewModel_Factory.create(setOnboardingShownUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.paymentSuccessViewModelProvider = PaymentSuccessViewModel_Factory.create(provideAnalyticsReportingRepositoryProvider);
    }

    /**
     * Continues the same wiring using fields set by initialize. It ends with the ViewModel map and
     * factory, which must come last because the map copies every ViewModel provider reference when
     * it is built.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final AppModule appModuleParam, final StoreModule storeModuleParam,
        final NetworkModule networkModuleParam, final Application applicationParam) {
      // Logout works through local storage; the profile and subscriptions screens both take it.
      this.logoutUseCaseProvider = LogoutUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      // The profile repository uses only the main Api; account deletion is its one use case.
      this.profileRepositoryImplProvider = ProfileRepositoryImpl_Factory.create(provideApiMainProvider);
      this.provideProfileRepositoryProvider = DoubleCheck.provider(profileRepositoryImplProvider);
      this.deleteProfileUseCaseProvider = DeleteProfileUseCase_Factory.create(provideProfileRepositoryProvider);
      this.profileViewModelProvider = ProfileViewModel_Factory.create(logoutUseCaseProvider, getUserUseCaseProvider, deleteProfileUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.getServerLocationsUseCaseProvider = GetServerLocationsUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      // The server selection screen shares the purchase flow providers with the plan-change
      // screen: start, events, send data and subscription lookup.
      this.selectServerViewModelProvider = SelectServerViewModel_Factory.create(getServerLocationsUseCaseProvider, startPurchaseUseCaseProvider, subscribePurchasesEventsUseCaseProvider, sendPurchaseDataUseCaseProvider, checkUserSubscriptionByGoogleSubsIdUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.cancelSubscriptionUseCaseProvider = CancelSubscriptionUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.getSubscriptionByIdUseCaseProvider = GetSubscriptionByIdUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      // Draws on providers from both initialize methods: auth data, traffic, both key lookups,
      // store prices, cancel, change data, lookup by id and reporting.
      this.subscriptionDetailsViewModelProvider = SubscriptionDetailsViewModel_Factory.create(getAuthDataUseCaseProvider, getAvailableTrafficBySubsIdUseCaseProvider, getVpnKeyBySubsIdUseCaseProvider, getXrayKeyBySubsIdUseCaseProvider, getGoogleSubscriptionsPricesByIdsUseCaseProvider, cancelSubscriptionUseCaseProvider, getChangeSubscriptionDataUseCaseProvider, getSubscriptionByIdUseCaseProvider, provideAnalyticsReportingRepositoryProvider);
      this.getSubscriptionsUseCaseProvider = GetSubscriptionsUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.renameSubscriptionUseCaseProvider = RenameSubscriptionUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.addNewSubscriptionByKeyUseCaseProvider = AddNewSubscriptionByKeyUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.deleteSubscriptionByKeyUseCaseProvider = DeleteSubscriptionByKeyUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      this.getSubscriptionsActionsStreamUseCaseProvider = GetSubscriptionsActionsStreamUseCase_Factory.create(provideSubscriptionsRepositoryProvider);
      // The subscriptions screen takes 16 providers, including the PaperDataStore directly,
      // logout, config lookup and deletion, and the connection-state stream.
      this.subscriptionsViewModelProvider = SubscriptionsViewModel_Factory.create(providePaperDataStoreProvider, getSubscriptionsUseCaseProvider, getAvailableTrafficBySubsIdUseCaseProvider, renameSubscriptionUseCaseProvider, getAuthDataUseCaseProvider, addNewSubscriptionByKeyUseCaseProvider, deleteSubscriptionByKeyUseCaseProvider, deleteConfigByIdUseCaseProvider, getVpnKeyBySubsIdUseCaseProvider, getSubscriptionsActionsStreamUseCaseProvider, setCurrentSelectedSubscriptionUseCaseProvider, getConfigByIdUseCaseProvider, logoutUseCaseProvider, getConnectionStateStreamUseCaseProvider, provideAnalyticsReportingRepositoryProvider, getMainDataCacheUseCaseProvider);
      this.supportViewModelProvider = SupportViewModel_Factory.create(getAuthDataUseCaseProvider);
      // Built on the VPN repository set in initialize, so the update side and the stream side act
      // on one instance.
      this.updateConnectionStateUseCaseProvider = UpdateConnectionStateUseCase_Factory.create(provideVpnRepositoryProvider);
      this.registerPreferencesChangeUseCaseProvider = RegisterPreferencesChangeUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      this.unregisterPreferencesChangeUseCaseProvider = UnregisterPreferencesChangeUseCase_Factory.create(provideLocalStorageRepositoryProvider);
      // The register and unregister use cases both wrap the one scoped local storage repository,
      // alongside the connection-state updater and the PaperDataStore.
      this.zalvaRoViewModelProvider = ZalvaRoViewModel_Factory.create(updateConnectionStateUseCaseProvider, registerPreferencesChangeUseCaseProvider, unregisterPreferencesChangeUseCaseProvider, providePaperDataStoreProvider);
      this.qrCodeViewModelProvider = QrCodeViewModel_Factory.create(getLocaleUseCaseProvider);
      // The error screen only observes connection state.
      this.errorViewModelProvider = ErrorViewModel_Factory.create(getConnectionStateStreamUseCaseProvider);
      // The count of 23 matches the puts below. Each value is a ViewModel provider assigned above,
      // cast to raw Provider so providers of different ViewModel types fit in one map. The
      // providers remain unscoped, so each get() on a map value builds a new ViewModel.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(23)
          .put(StartViewModel.class, (Provider) startViewModelProvider)
          .put(SubscriptionOfferViewModel.class, (Provider) subscriptionOfferViewModelProvider)
          .put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider)
          .put(LoginByEmailViewModel.class, (Provider) loginByEmailViewModelProvider)
          .put(LoginByKeyViewModel.class, (Provider) loginByKeyViewModelProvider)
          .put(RefreshTokenViewModel.class, (Provider) refreshTokenViewModelProvider)
          .put(WelcomeViewModel.class, (Provider) welcomeViewModelProvider)
          .put(ChangePaymentTypeViewModel.class, (Provider) changePaymentTypeViewModelProvider)
          .put(ChangePlanViewModel.class, (Provider) changePlanViewModelProvider)
          .put(FaqViewModel.class, (Provider) faqViewModelProvider)
          .put(HowToLoginViewModel.class, (Provider) howToLoginViewModelProvider)
          .put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(MenuViewModel.class, (Provider) menuViewModelProvider)
          .put(OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
          .put(PaymentSuccessViewModel.class, (Provider) paymentSuccessViewModelProvider)
          .put(ProfileViewModel.class, (Provider) profileViewModelProvider)
          .put(SelectServerViewModel.class, (Provider) selectServerViewModelProvider)
          .put(SubscriptionDetailsViewModel.class, (Provider) subscriptionDetailsViewModelProvider)
          .put(SubscriptionsViewModel.class, (Provider) subscriptionsViewModelProvider)
          .put(SupportViewModel.class, (Provider) supportViewModelProvider)
          .put(ZalvaRoViewModel.class, (Provider) zalvaRoViewModelProvider)
          .put(QrCodeViewModel.class, (Provider) qrCodeViewModelProvider)
          .put(ErrorViewModel.class, (Provider) errorViewModelProvider)
          .build();
      // Scoped, so the same factory wraps the same map for the life of the component.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // Returns the one cached factory on every call.
      return viewModelFactoryProvider.get();
    }

    @Override
    public Gson gson() {
      // Returns the same Gson the PaperDataStore was built with.
      return provideGsonProvider.get();
    }

    @Override
    public AnalyticsRepository analyticsRepository() {
      // Returns the inner analytics repository, the same instance the reporting repository wraps.
      return provideAnalyticsRepositoryProvider.get();
    }

    @Override
    public AnalyticsReportRepository analyticsReportRepository() {
      // Returns the reporting repository that most ViewModels here receive.
      return provideAnalyticsReportingRepositoryProvider.get();
    }

    @Override
    public LocalStorageRepository localStorageRepository() {
      // Returns the same local storage repository that the storage use cases wrap.
      return provideLocalStorageRepositoryProvider.get();
    }

    @Override
    public AuthRepository authRepository() {
      // Returns the scoped auth repository behind the email login, key login and token refresh use
      // cases.
      return provideAuthRepositoryProvider.get();
    }

    @Override
    public MainRepository mainRepository() {
      return provideMainRepositoryProvider.get();
    }

    @Override
    public VpnRepository vpnRepository() {
      // Returns the VPN repository whose connection state the stream and update use cases share.
      return provideVpnRepositoryProvider.get();
    }

    @Override
    public FaqRepository faqRepository() {
      return provideFaqRepositoryProvider.get();
    }

    @Override
    public ProfileRepository profileRepository() {
      return provideProfileRepositoryProvider.get();
    }

    @Override
    public SubscriptionsRepository subscriptionsRepository() {
      // Returns the scoped subscriptions repository that the offer, selection and
      // subscription-list use cases share.
      return provideSubscriptionsRepositoryProvider.get();
    }

    @Override
    public PurchasesRepository purchasesRepository() {
      // Returns the scoped purchases repository; inside the graph it is reached only through the
      // purchase-related use cases.
      return providePurchasesRepositoryProvider.get();
    }

    @Override
    public SessionRepository sessionRepository() {
      // Inside the graph, only the refresh-token check consumes this repository.
      return provideSessionRepositoryProvider.get();
    }

    @Override
    public LocaleRepository localeRepository() {
      return provideLocaleRepositoryProvider.get();
    }

    @Override
    public InternetConnectionRepository internetConnectionRepository() {
      // Inside the graph, only the internet-connection check consumes this repository, through the
      // full-URL stack.
      return provideInternetConnectionRepositoryProvider.get();
    }

    @Override
    public HealthCheckRepository healthCheckRepository() {
      // Inside the graph, only the domain health check consumes this repository; it shares the
      // request use case with the internet check.
      return provideHealthCheckRepositoryProvider.get();
    }

    @Override
    public RemoteStorageRepository remoteStorageRepository() {
      // Inside the graph, only the remote domain-list use case consumes this repository.
      return provideRemoteStorageRepositoryProvider.get();
    }
  }
}
