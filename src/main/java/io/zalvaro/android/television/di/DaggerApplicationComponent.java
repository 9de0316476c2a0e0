/*
 * Builds the application's object graph on top of a CoreComponent. factory() hands out a Factory
 * whose create checks both arguments and wraps them in ApplicationComponentImpl. That
 * implementation caches nothing: each private provider method constructs a fresh instance from
 * CoreComponent provisions and the application context, nesting calls where one object needs
 * another. The inject methods write those fresh objects into App, the tunnel service and the two
 * subscription-selection fragments through their members injectors, while the other inject
 * overloads change nothing. getViewModelFactory passes CoreComponent's factory through unchanged.
 */
package io.zalvaro.android.television.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import io.zalvaro.android.core.di.CoreComponent;
import io.zalvaro.android.core.di.use_case.AddNewSubscriptionByKeyUseCase;
import io.zalvaro.android.core.di.use_case.AnalyticsInitUseCase;
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase;
import io.zalvaro.android.core.di.use_case.DeleteSubscriptionByKeyUseCase;
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase;
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase;
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsActionsStreamUseCase;
import io.zalvaro.android.core.di.use_case.GetSubscriptionsUseCase;
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase;
import io.zalvaro.android.core.di.use_case.LogoutUseCase;
import io.zalvaro.android.core.di.use_case.RenameSubscriptionUseCase;
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase;
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel;
import io.zalvaro.android.core.utils.PaperDataStore;
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService;
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService_MembersInjector;
import io.zalvaro.android.core.vpn.VpnServiceStarter;
import io.zalvaro.android.television.App;
import io.zalvaro.android.television.App_MembersInjector;
import io.zalvaro.android.television.ZalvaRoActivity;
import io.zalvaro.android.television.ui.authorization.login_by_email.LoginByEmailFragment;
import io.zalvaro.android.television.ui.authorization.login_by_key.LoginByKeyFragment;
import io.zalvaro.android.television.ui.authorization.refresh_token.RefreshTokenFragment;
import io.zalvaro.android.television.ui.change_plan.ChangePlanFragment;
import io.zalvaro.android.television.ui.error.ErrorFragment;
import io.zalvaro.android.television.ui.main.MainVpnFragment;
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionBottomFragment;
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionBottomFragment_MembersInjector;
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionFragment;
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionFragment_MembersInjector;
import io.zalvaro.android.television.ui.menu.MenuFragment;
import io.zalvaro.android.television.ui.payment_success.PaymentSuccessFragment;
import io.zalvaro.android.television.ui.profile.ProfileFragment;
import io.zalvaro.android.television.ui.qr_code.QrCodeFragment;
import io.zalvaro.android.television.ui.select_server.SelectServerFragment;
import io.zalvaro.android.television.ui.start.StartFragment;
import io.zalvaro.android.television.ui.subscription_details.SubscriptionDetailsFragment;
import io.zalvaro.android.television.ui.subscription_offer.SubscriptionOfferFragment;
import io.zalvaro.android.television.ui.subscriptions.SubscriptionsFragment;

public final class DaggerApplicationComponent {
  /**
   * The private constructor leaves factory() as the only way in.
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Returns a new stateless Factory on each call; every create on it builds a separate component,
   * so two components never share the objects they build.
   */
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(CoreComponent coreComponent, Context applicationContext) {
      // Both checks throw NullPointerException before construction, so a component never exists
      // with a null CoreComponent or context.
      Preconditions.checkNotNull(coreComponent);
      Preconditions.checkNotNull(applicationContext);
      return new ApplicationComponentImpl(coreComponent, applicationContext);
    }
  }

  /**
   * Holds only the CoreComponent and the application context; every other object is built on
   * demand from these two and is not retained.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private final Context applicationContext;

    private final CoreComponent coreComponent;

    private ApplicationComponentImpl(CoreComponent coreComponentParam,
        Context applicationContextParam) {
      // Stores the references without further checks, because Factory.create has already rejected
      // nulls.
      this.coreComponent = coreComponentParam;
      this.applicationContext = applicationContextParam;
    }

    // Unscoped bindings: every request builds a new instance.
    private PaperDataStore paperDataStore() {
      // checkNotNullFromComponent throws if coreComponent.gson() returns null, so a missing
      // provision fails here rather than later inside PaperDataStore.
      return new PaperDataStore(applicationContext, Preconditions.checkNotNullFromComponent(coreComponent.gson()));
    }

    private AnalyticsInitUseCase analyticsInitUseCase() {
      // Each call asks coreComponent for the analytics repository again; whether the same
      // repository object comes back is decided by CoreComponent, not here.
      return new AnalyticsInitUseCase(Preconditions.checkNotNullFromComponent(coreComponent.analyticsRepository()));
    }

    private GetSubscriptionsUseCase getSubscriptionsUseCase() {
      // The use cases built on subscriptionsRepository, mainRepository, localStorageRepository and
      // vpnRepository follow the same pattern: one fresh use case per call, wrapping whatever the
      // core provision returns after a null check.
      return new GetSubscriptionsUseCase(Preconditions.checkNotNullFromComponent(coreComponent.subscriptionsRepository()));
    }

    private GetAvailableTrafficBySubsIdUseCase getAvailableTrafficBySubsIdUseCase() {
      return new GetAvailableTrafficBySubsIdUseCase(Preconditions.checkNotNullFromComponent(coreComponent.mainRepository()));
    }

    private RenameSubscriptionUseCase renameSubscriptionUseCase() {
      return new RenameSubscriptionUseCase(Preconditions.checkNotNullFromComponent(coreComponent.subscriptionsRepository()));
    }

    private GetAuthDataUseCase getAuthDataUseCase() {
      // Calls paperDataStore() again, so this use case gets its own PaperDataStore instance rather
      // than one shared with the view model that receives it.
      return new GetAuthDataUseCase(paperDataStore());
    }

    private AddNewSubscriptionByKeyUseCase addNewSubscriptionByKeyUseCase() {
      return new AddNewSubscriptionByKeyUseCase(Preconditions.checkNotNullFromComponent(coreComponent.subscriptionsRepository()));
    }

    private DeleteSubscriptionByKeyUseCase deleteSubscriptionByKeyUseCase() {
      return new DeleteSubscriptionByKeyUseCase(Preconditions.checkNotNullFromComponent(coreComponent.subscriptionsRepository()));
    }

    private DeleteConfigByIdUseCase deleteConfigByIdUseCase() {
      // The config deletion, config lookup and logout use cases all wrap localStorageRepository,
      // each getting a fresh instance per call.
      return new DeleteConfigByIdUseCase(Preconditions.checkNotNullFromComponent(coreComponent.localStorageRepository()));
    }

    private GetVpnKeyBySubsIdUseCase getVpnKeyBySubsIdUseCase() {
      return new GetVpnKeyBySubsIdUseCase(Preconditions.checkNotNullFromComponent(coreComponent.mainRepository()));
    }

    private GetSubscriptionsActionsStreamUseCase getSubscriptionsActionsStreamUseCase() {
      return new GetSubscriptionsActionsStreamUseCase(Preconditions.checkNotNullFromComponent(coreComponent.subscriptionsRepository()));
    }

    private SetCurrentSelectedSubscriptionUseCase setCurrentSelectedSubscriptionUseCase() {
      return new SetCurrentSelectedSubscriptionUseCase(Preconditions.checkNotNullFromComponent(coreComponent.subscriptionsRepository()));
    }

    private GetConfigByIdUseCase getConfigByIdUseCase() {
      return new GetConfigByIdUseCase(Preconditions.checkNotNullFromComponent(coreComponent.localStorageRepository()));
    }

    private LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(Preconditions.checkNotNullFromComponent(coreComponent.localStorageRepository()));
    }

    private GetConnectionStateStreamUseCase getConnectionStateStreamUseCase() {
      return new GetConnectionStateStreamUseCase(Preconditions.checkNotNullFromComponent(coreComponent.vpnRepository()));
    }

    private GetMainDataCacheUseCase getMainDataCacheUseCase() {
      // Like getAuthDataUseCase, this builds its own separate PaperDataStore.
      return new GetMainDataCacheUseCase(paperDataStore());
    }

    private SubscriptionsViewModel subscriptionsViewModel() {
      // Arguments follow SubscriptionsViewModel's constructor order. A single call constructs 14
      // use cases and three separate PaperDataStore objects: one passed directly, one inside
      // getAuthDataUseCase and one inside getMainDataCacheUseCase. The analytics report repository
      // comes from CoreComponent after a null check.
      return new SubscriptionsViewModel(paperDataStore(), getSubscriptionsUseCase(), getAvailableTrafficBySubsIdUseCase(), renameSubscriptionUseCase(), getAuthDataUseCase(), addNewSubscriptionByKeyUseCase(), deleteSubscriptionByKeyUseCase(), deleteConfigByIdUseCase(), getVpnKeyBySubsIdUseCase(), getSubscriptionsActionsStreamUseCase(), setCurrentSelectedSubscriptionUseCase(), getConfigByIdUseCase(), logoutUseCase(), getConnectionStateStreamUseCase(), Preconditions.checkNotNullFromComponent(coreComponent.analyticsReportRepository()), getMainDataCacheUseCase());
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // Nothing is built here: the factory comes straight from CoreComponent, and a null result
      // throws rather than being returned.
      return Preconditions.checkNotNullFromComponent(coreComponent.getViewModelFactory());
    }

    /**
     * Does nothing to the service starter; the same holds for every other overload below with an
     * empty body.
     */
    @Override
    public void inject(VpnServiceStarter vpnServiceStarter) {
    }

    @Override
    public void inject(App app) {
      // Sets App's analytics init use case to a freshly built one.
      injectApp(app);
    }

    @Override
    public void inject(ZalvaRoActivity zalvaRoActivity) {
    }

    @Override
    public void inject(ZalvaRoTunnelService zalvaRoTunnelService) {
      // Sets the service's tunnelStore to a new PaperDataStore, separate from any store held by
      // view models.
      injectZalvaRoTunnelService(zalvaRoTunnelService);
    }

    @Override
    public void inject(LoginByEmailFragment loginByEmailFragment) {
    }

    @Override
    public void inject(LoginByKeyFragment loginByKeyFragment) {
    }

    @Override
    public void inject(RefreshTokenFragment refreshTokenFragment) {
    }

    @Override
    public void inject(ChangePlanFragment changePlanFragment) {
    }

    @Override
    public void inject(ErrorFragment errorFragment) {
    }

    @Override
    public void inject(MainVpnFragment mainVpnFragment) {
    }

    @Override
    public void inject(MenuFragment menuFragment) {
    }

    @Override
    public void inject(PaymentSuccessFragment paymentSuccessFragment) {
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
    }

    @Override
    public void inject(QrCodeFragment qrCodeFragment) {
    }

    @Override
    public void inject(SelectServerFragment selectServerFragment) {
    }

    @Override
    public void inject(StartFragment startFragment) {
    }

    @Override
    public void inject(SubscriptionsFragment subscriptionsFragment) {
    }

    @Override
    public void inject(SubscriptionSelectionFragment subscriptionSelectionFragment) {
      // Each call builds a brand-new SubscriptionsViewModel, so calling inject again replaces the
      // fragment's view model, and the two selection fragments never share one through this
      // component.
      injectSubscriptionSelectionFragment(subscriptionSelectionFragment);
    }

    @Override
    public void inject(SubscriptionSelectionBottomFragment subscriptionSelectionBottomFragment) {
      // Gets its own SubscriptionsViewModel, independent of the one given to
      // SubscriptionSelectionFragment.
      injectSubscriptionSelectionBottomFragment(subscriptionSelectionBottomFragment);
    }

    @Override
    public void inject(SubscriptionDetailsFragment subscriptionDetailsFragment) {
    }

    @Override
    public void inject(SubscriptionOfferFragment subscriptionOfferFragment) {
    }

    /**
     * The inject helpers return the instance they filled, but the public inject overloads discard
     * it.
     */
    private ZalvaRoTunnelService injectZalvaRoTunnelService(
        ZalvaRoTunnelService instance) {
      ZalvaRoTunnelService_MembersInjector.injectTunnelStore(instance, paperDataStore());
      return instance;
    }

    private App injectApp(App instance) {
      // Writes through the static helper, which assigns the field directly without going through
      // App_MembersInjector's Provider.
      App_MembersInjector.injectAnalyticsInitUseCase(instance, analyticsInitUseCase());
      return instance;
    }

    private SubscriptionSelectionFragment injectSubscriptionSelectionFragment(
        SubscriptionSelectionFragment instance) {
      // Assigns the view model through the static helper, so no Provider instance is needed.
      SubscriptionSelectionFragment_MembersInjector.injectViewModel(instance, subscriptionsViewModel());
      return instance;
    }

    private SubscriptionSelectionBottomFragment injectSubscriptionSelectionBottomFragment(
        SubscriptionSelectionBottomFragment instance) {
      SubscriptionSelectionBottomFragment_MembersInjector.injectViewModel(instance, subscriptionsViewModel());
      return instance;
    }
  }
}
