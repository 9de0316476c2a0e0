/*
 * Registers each listed ViewModel class with Dagger so that one factory can create any of them on
 * request. Each @Binds @IntoMap method adds one entry to a Dagger multibound map. The entry is
 * keyed by the class named in @ViewModelKey, and its value comes from that ViewModel's own
 * binding. bindViewModelFactory exposes ViewModelFactory as ViewModelProvider.Factory, the type
 * the androidx ViewModelProvider accepts. Nothing here is called by hand: Dagger reads these
 * abstract declarations when the component is generated and writes the code itself. A ViewModel
 * class with no entry here is absent from the map.
 */
package io.zalvaro.android.core.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.zalvaro.android.core.ZalvaRoViewModel
import io.zalvaro.android.core.ui.authorization.change_password.ChangePasswordViewModel
import io.zalvaro.android.core.ui.authorization.login_by_email.LoginByEmailViewModel
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyViewModel
import io.zalvaro.android.core.ui.authorization.refresh_token.RefreshTokenViewModel
import io.zalvaro.android.core.ui.authorization.welcome.WelcomeViewModel
import io.zalvaro.android.core.ui.change_payment_type.ChangePaymentTypeViewModel
import io.zalvaro.android.core.ui.change_plan.ChangePlanViewModel
import io.zalvaro.android.core.ui.error.ErrorViewModel
import io.zalvaro.android.core.ui.faq.FaqViewModel
import io.zalvaro.android.core.ui.how_to_login.HowToLoginViewModel
import io.zalvaro.android.core.ui.main.MainViewModel
import io.zalvaro.android.core.ui.menu.MenuViewModel
import io.zalvaro.android.core.ui.onboarding.OnboardingViewModel
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessViewModel
import io.zalvaro.android.core.ui.profile.ProfileViewModel
import io.zalvaro.android.core.ui.qr.QrCodeViewModel
import io.zalvaro.android.core.ui.select_server.SelectServerViewModel
import io.zalvaro.android.core.ui.start.StartViewModel
import io.zalvaro.android.core.ui.subscription_details.SubscriptionDetailsViewModel
import io.zalvaro.android.core.ui.subscription_offer.SubscriptionOfferViewModel
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.ui.support.SupportViewModel
import io.zalvaro.android.core.ui.about.AboutViewModel
import io.zalvaro.android.core.ui.change_server_location.ChangeServerLocationViewModel
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyBottomSheetViewModel
import io.zalvaro.android.core.ui.authorization.password_recovery.PasswordRecoveryViewModel
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessTrialViewModel
import io.zalvaro.android.core.ui.authorization.set_password.SetPasswordViewModel
import io.zalvaro.android.core.ui.subscriptions_trial_offer.SubscriptionsTrialOfferViewModel
import io.zalvaro.android.core.ui.subscription_trial_unlimited_offer.SubscriptionsTrialUnlimitedOfferViewModel
import io.zalvaro.android.core.ui.authorization.welcome_trial_unlimited.WelcomeTrialUnlimitedViewModel
import io.zalvaro.android.core.ui.authorization.welcome_trial.WelcomeTrialViewModel
import io.zalvaro.android.core.ui.tunneling.TunnelingViewModel
import io.zalvaro.android.core.ui.authorization.registration.RegistrationViewModel
import io.zalvaro.android.core.ui.authorization.registration_code.RegistrationCodeViewModel

@Module
abstract class ViewModelModule {
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    /**
     * Dagger rejects two entries with the same key in one map at compile time. Each ViewModel
     * class may therefore appear in only one such method across the whole graph.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SelectServerViewModel::class)
    abstract fun bindSelectServerViewModel(viewModel: SelectServerViewModel): ViewModel

    /**
     * Method names carry no meaning for Dagger, but they must differ, because Dagger does not
     * allow two binding methods with the same name in one module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SupportViewModel::class)
    abstract fun bindSupportViewModel(viewModel: SupportViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StartViewModel::class)
    abstract fun bindStartViewModel(viewModel: StartViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionOfferViewModel::class)
    abstract fun bindSubscriptionOfferViewModel(viewModel: SubscriptionOfferViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionsViewModel::class)
    abstract fun bindSubscriptionsViewModel(viewModel: SubscriptionsViewModel): ViewModel

    /**
     * WelcomeViewModel is one of three welcome keys here, with WelcomeTrialViewModel and
     * WelcomeTrialUnlimitedViewModel near the end. Each must be requested by its exact class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WelcomeViewModel::class)
    abstract fun bindWelcomeViewModel(viewModel: WelcomeViewModel): ViewModel

    /**
     * LoginByKeyViewModel and LoginByKeyBottomSheetViewModel share a package but are separate
     * keys, so the map returns a different type for each.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginByKeyViewModel::class)
    abstract fun bindLoginByKeyViewModel(viewModel: LoginByKeyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginByEmailViewModel::class)
    abstract fun bindLoginByEmailViewModel(viewModel: LoginByEmailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RefreshTokenViewModel::class)
    abstract fun bindRefreshTokenViewModel(viewModel: RefreshTokenViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ErrorViewModel::class)
    abstract fun bindErrorViewModel(viewModel: ErrorViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MenuViewModel::class)
    abstract fun bindMenuViewModel(viewModel: MenuViewModel): ViewModel

    /**
     * ZalvaRoViewModel lives outside the ui packages but is keyed here like the screen
     * ViewModels, so the same factory builds it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ZalvaRoViewModel::class)
    abstract fun bindZalvaRoViewModel(viewModel: ZalvaRoViewModel): ViewModel

    /**
     * A method's position in this class does not affect the map; entries are matched only by key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(QrCodeViewModel::class)
    abstract fun bindQrCodeViewModel(viewModel: QrCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionDetailsViewModel::class)
    abstract fun bindSubscriptionDetailsViewModel(viewModel: SubscriptionDetailsViewModel): ViewModel

    /**
     * PaymentSuccessViewModel and PaymentSuccessTrialViewModel, bound further down, also share a
     * package. Removing either entry leaves that class without a map value, even though the other
     * one remains.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PaymentSuccessViewModel::class)
    abstract fun bindPaymentSuccessViewModel(viewModel: PaymentSuccessViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingViewModel::class)
    abstract fun bindOnboardingViewModel(viewModel: OnboardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel::class)
    abstract fun bindChangePasswordViewModel(viewModel: ChangePasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FaqViewModel::class)
    abstract fun bindFaqViewModel(viewModel: FaqViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangePlanViewModel::class)
    abstract fun bindChangePlanViewModel(viewModel: ChangePlanViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HowToLoginViewModel::class)
    abstract fun bindHowToLoginViewModel(viewModel: HowToLoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangePaymentTypeViewModel::class)
    abstract fun bindChangePaymentTypeViewModel(viewModel: ChangePaymentTypeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AboutViewModel::class)
    abstract fun bindAboutViewModel(viewModel: AboutViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangeServerLocationViewModel::class)
    abstract fun bindChangeServerLocationViewModel(viewModel: ChangeServerLocationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginByKeyBottomSheetViewModel::class)
    abstract fun bindLoginByKeyBottomSheetViewModel(viewModel: LoginByKeyBottomSheetViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PasswordRecoveryViewModel::class)
    abstract fun bindPasswordRecoveryViewModel(viewModel: PasswordRecoveryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentSuccessTrialViewModel::class)
    abstract fun bindPaymentSuccessTrialViewModel(viewModel: PaymentSuccessTrialViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SetPasswordViewModel::class)
    abstract fun bindSetPasswordViewModel(viewModel: SetPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionsTrialOfferViewModel::class)
    abstract fun bindSubscriptionsTrialOfferViewModel(viewModel: SubscriptionsTrialOfferViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionsTrialUnlimitedOfferViewModel::class)
    abstract fun bindSubscriptionsTrialUnlimitedOfferViewModel(viewModel: SubscriptionsTrialUnlimitedOfferViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WelcomeTrialUnlimitedViewModel::class)
    abstract fun bindWelcomeTrialUnlimitedViewModel(viewModel: WelcomeTrialUnlimitedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WelcomeTrialViewModel::class)
    abstract fun bindWelcomeTrialViewModel(viewModel: WelcomeTrialViewModel): ViewModel

    /**
     * Dagger checks the whole map when it generates the component. A missing dependency of
     * TunnelingViewModel therefore shows up as a build error, not at runtime.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TunnelingViewModel::class)
    abstract fun bindTunnelingViewModel(viewModel: TunnelingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel::class)
    abstract fun bindRegistrationViewModel(viewModel: RegistrationViewModel): ViewModel

    /**
     * A new ViewModel bound here also needs its import at the top of this file, since each key and
     * parameter names the class directly.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationCodeViewModel::class)
    abstract fun bindRegistrationCodeViewModel(viewModel: RegistrationCodeViewModel): ViewModel
}
