/*
 * Builds the application-level Dagger graph: factory() returns a Factory whose create checks its
 * two arguments and builds ApplicationComponentImpl, which wires its providers once in initialize
 * and then serves inject calls. Only three bindings are held here: the application Context, a
 * cached TinkCryptoManager and a cached AppsFlyerAnalyticsReporter. Gson, the analytics repository
 * and the ViewModel factory are fetched from the CoreComponent passed in. Member injection touches
 * only the tunnel service, the App and the two trial-offer fragments; the other inject overloads
 * leave their targets as they are.
 */
package io.zalvaro.android.app.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.zalvaro.android.app.App;
import io.zalvaro.android.app.App_MembersInjector;
import io.zalvaro.android.app.ZalvaRoActivity;
import io.zalvaro.android.app.analytics.AppsFlyerAnalyticsReporter;
import io.zalvaro.android.app.analytics.AppsFlyerAnalyticsReporter_Factory;
import io.zalvaro.android.app.ui.about.AboutFragment;
import io.zalvaro.android.app.ui.all_subscriptions_offer.AllSubscriptionOfferFragment;
import io.zalvaro.android.app.ui.authorization.change_password.ChangePasswordFragment;
import io.zalvaro.android.app.ui.authorization.login_by_email.LoginByEmailFragment;
import io.zalvaro.android.app.ui.authorization.login_by_key.LoginByKeyBottomSheetDialogFragment;
import io.zalvaro.android.app.ui.authorization.login_by_key.LoginByKeyFragment;
import io.zalvaro.android.app.ui.authorization.password_recovery.PasswordRecoveryFragment;
import io.zalvaro.android.app.ui.authorization.refresh_token.RefreshTokenFragment;
import io.zalvaro.android.app.ui.authorization.registration.RegistrationFragment;
import io.zalvaro.android.app.ui.authorization.registration_code.RegistrationCodeFragment;
import io.zalvaro.android.app.ui.authorization.set_password.SetPasswordFragment;
import io.zalvaro.android.app.ui.authorization.welcome.WelcomeFragment;
import io.zalvaro.android.app.ui.authorization.welcome_trial.WelcomeTrialFragment;
import io.zalvaro.android.app.ui.authorization.welcome_trial_unlimited.WelcomeTrialUnlimitedFragment;
import io.zalvaro.android.app.ui.change_payment_type.ChangePaymentTypeFragment;
import io.zalvaro.android.app.ui.change_plan.ChangePlanFragment;
import io.zalvaro.android.app.ui.change_server_location.ChangeServerLocationFragment;
import io.zalvaro.android.app.ui.error.ErrorFragment;
import io.zalvaro.android.app.ui.faq.FaqFragment;
import io.zalvaro.android.app.ui.how_to_login.HowToLoginFragment;
import io.zalvaro.android.app.ui.main.MainVpnFragment;
import io.zalvaro.android.app.ui.main.subscription_selection.SubscriptionSelectionBottomFragment;
import io.zalvaro.android.app.ui.menu.MenuFragment;
import io.zalvaro.android.app.ui.onboarding.OnboardingFragment;
import io.zalvaro.android.app.ui.payment_success.PaymentSuccessFragment;
import io.zalvaro.android.app.ui.payment_success.PaymentSuccessTrialFragment;
import io.zalvaro.android.app.ui.profile.ProfileFragment;
import io.zalvaro.android.app.ui.select_server.SelectServerFragment;
import io.zalvaro.android.app.ui.start.StartFragment;
import io.zalvaro.android.app.ui.subscription_details.SubscriptionDetailsFragment;
import io.zalvaro.android.app.ui.subscription_offer.SubscriptionOfferFragment;
import io.zalvaro.android.app.ui.subscription_trial_unlimited_offer.SubscriptionsTrialUnlimitedOfferFragment;
import io.zalvaro.android.app.ui.subscription_trial_unlimited_offer.SubscriptionsTrialUnlimitedOfferFragment_MembersInjector;
import io.zalvaro.android.app.ui.subscriptions.SubscriptionsFragment;
import io.zalvaro.android.app.ui.subscriptions_trial_offer.SubscriptionsTrialOfferFragment;
import io.zalvaro.android.app.ui.subscriptions_trial_offer.SubscriptionsTrialOfferFragment_MembersInjector;
import io.zalvaro.android.app.ui.support.SupportFragment;
import io.zalvaro.android.app.ui.tunneling.TunnelingFragment;
import io.zalvaro.android.app.ui.views.error_bottom_sheet.ErrorBottomSheetDialogFragment;
import io.zalvaro.android.app.ui.views.info_bottom_sheet.InfoBottomSheetDialogFragment;
import io.zalvaro.android.core.di.CoreComponent;
import io.zalvaro.android.core.di.use_case.AnalyticsInitUseCase;
import io.zalvaro.android.core.utils.PaperDataStore;
import io.zalvaro.android.core.utils.TinkCryptoManager;
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService;
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService_MembersInjector;
import io.zalvaro.android.core.vpn.VpnServiceStarter;

public final class DaggerApplicationComponent {
  /**
   * The private constructor means the only way in is factory().
   */
  private DaggerApplicationComponent() {
  }

  /**
   * A new stateless Factory on each call; components built from separate calls share no cached
   * instances.
   */
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(CoreComponent coreComponent, Context context) {
      // Both arguments are rejected with NullPointerException up front, before any provider
      // captures them.
      Preconditions.checkNotNull(coreComponent);
      Preconditions.checkNotNull(context);
      // A fresh AppStoreModule per component, so module state is never shared between components.
      return new ApplicationComponentImpl(new AppStoreModule(), coreComponent, context);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private final CoreComponent coreComponent;

    /**
     * Wraps the Context given to create; get() hands back that same instance each time.
     */
    private Provider<Context> applicationContextProvider;

    /**
     * Cached by DoubleCheck, so every PaperDataStore built by this component shares one
     * TinkCryptoManager, created on first use.
     */
    private Provider<TinkCryptoManager> provideTinkCryptoManagerProvider;

    /**
     * Cached the same way; both trial-offer fragments receive the same reporter instance.
     */
    private Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider;

    ApplicationComponentImpl(AppStoreModule appStoreModuleParam,
        CoreComponent coreComponentParam, Context applicationContextParam) {
      this.coreComponent = coreComponentParam;
      // The providers are assigned here, so they are ready before any inject or getter can be
      // called on this object.
      initialize(appStoreModuleParam, coreComponentParam, applicationContextParam);

    }

    /**
     * Not cached: each call builds a new PaperDataStore, so the App and each tunnel service get
     * separate stores that share the Context, the Gson from CoreComponent and the single cached
     * crypto manager. A null Gson from CoreComponent throws NullPointerException.
     */
    private PaperDataStore paperDataStore() {
      return new PaperDataStore(applicationContextProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.gson()), provideTinkCryptoManagerProvider.get());
    }

    /**
     * Also built anew on each call, wrapping the analytics repository from CoreComponent; a null
     * repository throws NullPointerException.
     */
    private AnalyticsInitUseCase analyticsInitUseCase() {
      return new AnalyticsInitUseCase(Preconditions.checkNotNullFromComponent(coreComponent.analyticsRepository()));
    }

    /**
     * The order matters: the two factories below capture the value of applicationContextProvider
     * when they are created, so assigning it later would leave them holding null and fail on their
     * first get().
     */
    private void initialize(final AppStoreModule appStoreModuleParam,
        final CoreComponent coreComponentParam, final Context applicationContextParam) {
      this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
      // DoubleCheck makes the module run at most once per component, even with concurrent first
      // calls, and returns that one result afterwards.
      this.provideTinkCryptoManagerProvider = DoubleCheck.provider(AppStoreModule_ProvideTinkCryptoManagerFactory.create(appStoreModuleParam, applicationContextProvider));
      this.appsFlyerAnalyticsReporterProvider = DoubleCheck.provider(AppsFlyerAnalyticsReporter_Factory.create(applicationContextProvider));
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // Passes the ViewModel factory straight through from CoreComponent, failing with
      // NullPointerException if it returns null.
      return Preconditions.checkNotNullFromComponent(coreComponent.getViewModelFactory());
    }

    @Override
    public void inject(ZalvaRoTunnelService service) {
      // Sets the service's tunnel store to a newly built PaperDataStore each time a service is
      // injected.
      injectZalvaRoTunnelService(service);
    }

    /**
     * This and the other empty overloads give the target nothing. Code that expects a field on one
     * of these classes to be filled must change the matching method.
     */
    @Override
    public void inject(ErrorBottomSheetDialogFragment fragment) {
    }

    @Override
    public void inject(InfoBottomSheetDialogFragment fragment) {
    }

    @Override
    public void inject(ZalvaRoActivity activity) {
    }

    @Override
    public void inject(AboutFragment fragment) {
    }

    @Override
    public void inject(AllSubscriptionOfferFragment fragment) {
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
    }

    @Override
    public void inject(LoginByEmailFragment fragment) {
    }

    @Override
    public void inject(LoginByKeyBottomSheetDialogFragment fragment) {
    }

    @Override
    public void inject(LoginByKeyFragment fragment) {
    }

    @Override
    public void inject(PasswordRecoveryFragment fragment) {
    }

    @Override
    public void inject(RefreshTokenFragment fragment) {
    }

    @Override
    public void inject(RegistrationFragment fragment) {
    }

    @Override
    public void inject(RegistrationCodeFragment fragment) {
    }

    @Override
    public void inject(SetPasswordFragment fragment) {
    }

    @Override
    public void inject(WelcomeFragment fragment) {
    }

    @Override
    public void inject(WelcomeTrialFragment fragment) {
    }

    @Override
    public void inject(WelcomeTrialUnlimitedFragment fragment) {
    }

    @Override
    public void inject(ChangePaymentTypeFragment fragment) {
    }

    @Override
    public void inject(ChangePlanFragment fragment) {
    }

    @Override
    public void inject(ChangeServerLocationFragment fragment) {
    }

    @Override
    public void inject(ErrorFragment fragment) {
    }

    @Override
    public void inject(FaqFragment fragment) {
    }

    @Override
    public void inject(HowToLoginFragment fragment) {
    }

    @Override
    public void inject(MainVpnFragment fragment) {
    }

    @Override
    public void inject(SubscriptionSelectionBottomFragment fragment) {
    }

    @Override
    public void inject(MenuFragment fragment) {
    }

    @Override
    public void inject(OnboardingFragment fragment) {
    }

    @Override
    public void inject(PaymentSuccessFragment fragment) {
    }

    @Override
    public void inject(PaymentSuccessTrialFragment fragment) {
    }

    @Override
    public void inject(ProfileFragment fragment) {
    }

    @Override
    public void inject(SelectServerFragment fragment) {
    }

    @Override
    public void inject(StartFragment fragment) {
    }

    @Override
    public void inject(SubscriptionDetailsFragment fragment) {
    }

    @Override
    public void inject(SubscriptionOfferFragment fragment) {
    }

    @Override
    public void inject(SubscriptionsTrialUnlimitedOfferFragment fragment) {
      // Hands the fragment the component-wide reporter; the first injection of either trial-offer
      // fragment creates it.
      injectSubscriptionsTrialUnlimitedOfferFragment(fragment);
    }

    @Override
    public void inject(SubscriptionsFragment fragment) {
    }

    @Override
    public void inject(SubscriptionsTrialOfferFragment fragment) {
      injectSubscriptionsTrialOfferFragment(fragment);
    }

    @Override
    public void inject(SupportFragment fragment) {
    }

    @Override
    public void inject(TunnelingFragment fragment) {
    }

    @Override
    public void inject(App app) {
      // Sets two members on the App; each inject call builds new instances of both.
      injectApp(app);
    }

    @Override
    public void inject(VpnServiceStarter starter) {
    }

    private ZalvaRoTunnelService injectZalvaRoTunnelService(ZalvaRoTunnelService instance) {
      // Passes a new store, so two injected services never share one PaperDataStore object.
      ZalvaRoTunnelService_MembersInjector.injectTunnelStore(instance, paperDataStore());
      return instance;
    }

    private SubscriptionsTrialUnlimitedOfferFragment injectSubscriptionsTrialUnlimitedOfferFragment(
        SubscriptionsTrialUnlimitedOfferFragment instance) {
      // Reads the DoubleCheck provider, so repeated injections reuse a single reporter.
      SubscriptionsTrialUnlimitedOfferFragment_MembersInjector.injectAppsFlyerAnalyticsReporter(instance, appsFlyerAnalyticsReporterProvider.get());
      return instance;
    }

    private App injectApp(App instance) {
      // The use case is injected before the store. Both are freshly built, so the order matters
      // only if one constructor depends on the other.
      App_MembersInjector.injectAnalyticsInitUseCase(instance, analyticsInitUseCase());
      App_MembersInjector.injectPaperDataStore(instance, paperDataStore());
      return instance;
    }

    private SubscriptionsTrialOfferFragment injectSubscriptionsTrialOfferFragment(
        SubscriptionsTrialOfferFragment instance) {
      // Same cached reporter as the unlimited-offer fragment gets.
      SubscriptionsTrialOfferFragment_MembersInjector.injectAppsFlyerAnalyticsReporter(instance, appsFlyerAnalyticsReporterProvider.get());
      return instance;
    }
  }
}
