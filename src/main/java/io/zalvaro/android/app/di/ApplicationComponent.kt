/*
 * Declares the app-level Dagger graph, scoped to AppScope. It combines the bindings that
 * CoreComponent exposes with the providers from AppStoreModule. A caller builds it through the
 * nested factory by passing an already created CoreComponent and the Context. Screens, bottom
 * sheets, the activity, the Application and the VPN service classes then call the inject overload
 * for their type to get their @Inject members filled. The viewModelFactory property exposes a
 * ViewModelProvider.Factory from the same graph, so view models can be created without field
 * injection.
 */
package io.zalvaro.android.app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.BindsInstance
import dagger.Component
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.di.scopes.AppScope
import io.zalvaro.android.app.ui.about.AboutFragment
import io.zalvaro.android.app.ui.all_subscriptions_offer.AllSubscriptionOfferFragment
import io.zalvaro.android.app.ui.authorization.change_password.ChangePasswordFragment
import io.zalvaro.android.app.ui.authorization.login_by_email.LoginByEmailFragment
import io.zalvaro.android.app.ui.authorization.login_by_key.LoginByKeyBottomSheetDialogFragment
import io.zalvaro.android.app.ui.authorization.login_by_key.LoginByKeyFragment
import io.zalvaro.android.app.ui.authorization.password_recovery.PasswordRecoveryFragment
import io.zalvaro.android.app.ui.authorization.refresh_token.RefreshTokenFragment
import io.zalvaro.android.app.ui.authorization.registration.RegistrationFragment
import io.zalvaro.android.app.ui.authorization.registration_code.RegistrationCodeFragment
import io.zalvaro.android.app.ui.authorization.set_password.SetPasswordFragment
import io.zalvaro.android.app.ui.authorization.welcome.WelcomeFragment
import io.zalvaro.android.app.ui.authorization.welcome_trial.WelcomeTrialFragment
import io.zalvaro.android.app.ui.authorization.welcome_trial_unlimited.WelcomeTrialUnlimitedFragment
import io.zalvaro.android.app.ui.change_payment_type.ChangePaymentTypeFragment
import io.zalvaro.android.app.ui.change_plan.ChangePlanFragment
import io.zalvaro.android.app.ui.change_server_location.ChangeServerLocationFragment
import io.zalvaro.android.app.ui.error.ErrorFragment
import io.zalvaro.android.app.ui.faq.FaqFragment
import io.zalvaro.android.app.ui.how_to_login.HowToLoginFragment
import io.zalvaro.android.app.ui.main.MainVpnFragment
import io.zalvaro.android.app.ui.main.subscription_selection.SubscriptionSelectionBottomFragment
import io.zalvaro.android.app.ui.menu.MenuFragment
import io.zalvaro.android.app.ui.onboarding.OnboardingFragment
import io.zalvaro.android.app.ui.payment_success.PaymentSuccessFragment
import io.zalvaro.android.app.ui.payment_success.PaymentSuccessTrialFragment
import io.zalvaro.android.app.ui.profile.ProfileFragment
import io.zalvaro.android.app.ui.select_server.SelectServerFragment
import io.zalvaro.android.app.ui.start.StartFragment
import io.zalvaro.android.app.ui.subscription_details.SubscriptionDetailsFragment
import io.zalvaro.android.app.ui.subscription_offer.SubscriptionOfferFragment
import io.zalvaro.android.app.ui.subscription_trial_unlimited_offer.SubscriptionsTrialUnlimitedOfferFragment
import io.zalvaro.android.app.ui.subscriptions.SubscriptionsFragment
import io.zalvaro.android.app.ui.subscriptions_trial_offer.SubscriptionsTrialOfferFragment
import io.zalvaro.android.app.ui.support.SupportFragment
import io.zalvaro.android.app.ui.tunneling.TunnelingFragment
import io.zalvaro.android.app.ui.views.error_bottom_sheet.ErrorBottomSheetDialogFragment
import io.zalvaro.android.app.ui.views.info_bottom_sheet.InfoBottomSheetDialogFragment
import io.zalvaro.android.core.di.CoreComponent
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import io.zalvaro.android.core.vpn.VpnServiceStarter

/**
 * From CoreComponent this graph can see only the bindings it exposes through its provision
 * methods. AppScope providers, such as the TinkCryptoManager one, give a single instance per
 * ApplicationComponent instance, not per screen.
 */
@AppScope
@Component(dependencies = [CoreComponent::class], modules = [AppStoreModule::class])
interface ApplicationComponent {

    /**
     * Dagger generates the implementation of this factory, and creating the component through it
     * is the only construction path this interface declares.
     */
    @Component.Factory
    interface Factory {
        /**
         * The Context is bound as an instance, which satisfies the Context parameter of
         * AppStoreModule's provider. Dagger's generated factory rejects null for both arguments
         * when create runs.
         */
        fun create(
            coreComponent: CoreComponent,
            @BindsInstance applicationContext: Context,
        ): ApplicationComponent
    }

    /**
     * Dagger members injection is chosen by the declared parameter type. Passing a subclass
     * injects only the members visible up to that type, and each new screen class needs its own
     * overload here.
     */
    fun inject(fragment: WelcomeFragment)
    fun inject(fragment: WelcomeTrialFragment)
    fun inject(fragment: WelcomeTrialUnlimitedFragment)
    fun inject(fragment: RegistrationFragment)
    fun inject(fragment: SetPasswordFragment)
    fun inject(fragment: AboutFragment)
    fun inject(fragment: LoginByEmailFragment)
    fun inject(fragment: LoginByKeyFragment)
    fun inject(fragment: LoginByKeyBottomSheetDialogFragment)
    fun inject(fragment: RegistrationCodeFragment)
    fun inject(fragment: HowToLoginFragment)
    fun inject(fragment: MainVpnFragment)
    fun inject(fragment: StartFragment)
    fun inject(fragment: SelectServerFragment)
    fun inject(fragment: SubscriptionsFragment)
    fun inject(fragment: SubscriptionSelectionBottomFragment)
    /**
     * The tunnel service and its starter draw from this same graph, so any AppScope instance they
     * receive is the one the screens get.
     */
    fun inject(vpnTunnelService: ZalvaRoTunnelService)
    fun inject(vpnServiceStarter: VpnServiceStarter)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: FaqFragment)
    fun inject(fragment: SupportFragment)
    /**
     * The activity is injected from the same component instance as its fragments, so AppScope
     * objects are shared across the whole UI.
     */
    fun inject(activity: ZalvaRoActivity)
    fun inject(fragment: OnboardingFragment)
    /**
     * This is a provision property, not an injection method. Its binding has to come from
     * CoreComponent's exposed methods or from AppStoreModule, because no other module is listed.
     */
    val viewModelFactory: ViewModelProvider.Factory
    fun inject(fragment: MenuFragment)
    fun inject(fragment: SubscriptionOfferFragment)
    fun inject(fragment: AllSubscriptionOfferFragment)
    fun inject(fragment: SubscriptionsTrialOfferFragment)
    fun inject(fragment: SubscriptionsTrialUnlimitedOfferFragment)
    fun inject(fragment: ChangePlanFragment)
    fun inject(fragment: ChangePaymentTypeFragment)
    fun inject(application: App)
    fun inject(fragment: TunnelingFragment)
    fun inject(fragment: ChangeServerLocationFragment)
    fun inject(fragment: ErrorFragment)
    fun inject(fragment: RefreshTokenFragment)
    /**
     * Bottom-sheet dialogs are injected through their own overloads, just like full-screen
     * fragments.
     */
    fun inject(fragment: ErrorBottomSheetDialogFragment)
    fun inject(fragment: SubscriptionDetailsFragment)
    fun inject(fragment: PaymentSuccessFragment)
    fun inject(fragment: PaymentSuccessTrialFragment)
    fun inject(fragment: ChangePasswordFragment)
    fun inject(fragment: InfoBottomSheetDialogFragment)
    fun inject(fragment: PasswordRecoveryFragment)
}
