/*
 * Dagger component for the TV app, scoped to AppScope and layered on CoreComponent, whose exposed
 * bindings it can use. It is created through its Factory from the core component and the
 * application context. It exposes the ViewModel factory and offers members injection for the
 * application, the activity, the screen fragments and two VPN classes. Each inject method fills
 * the @Inject fields of the object passed in; a class with no method here cannot be injected by
 * this component.
 */
package io.zalvaro.android.television.di

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import dagger.BindsInstance
import dagger.Component

import io.zalvaro.android.core.di.CoreComponent
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import io.zalvaro.android.core.vpn.VpnServiceStarter
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.scopes.AppScope
import io.zalvaro.android.television.ui.authorization.login_by_email.LoginByEmailFragment
import io.zalvaro.android.television.ui.authorization.login_by_key.LoginByKeyFragment
import io.zalvaro.android.television.ui.authorization.refresh_token.RefreshTokenFragment
import io.zalvaro.android.television.ui.change_plan.ChangePlanFragment
import io.zalvaro.android.television.ui.error.ErrorFragment
import io.zalvaro.android.television.ui.main.MainVpnFragment
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionBottomFragment
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionFragment
import io.zalvaro.android.television.ui.menu.MenuFragment
import io.zalvaro.android.television.ui.payment_success.PaymentSuccessFragment
import io.zalvaro.android.television.ui.profile.ProfileFragment
import io.zalvaro.android.television.ui.qr_code.QrCodeFragment
import io.zalvaro.android.television.ui.select_server.SelectServerFragment
import io.zalvaro.android.television.ui.start.StartFragment
import io.zalvaro.android.television.ui.subscription_details.SubscriptionDetailsFragment
import io.zalvaro.android.television.ui.subscription_offer.SubscriptionOfferFragment
import io.zalvaro.android.television.ui.subscriptions.SubscriptionsFragment

/**
 * AppScope bindings live as long as this component instance; App.reinitDagger builds a new
 * instance, so scoped objects are then created again.
 */
@AppScope
@Component(
    dependencies = [CoreComponent::class],
    modules = []
)
interface ApplicationComponent {

    /**
     * Provision method; ZalvaRoActivity passes this factory to viewModels to create its ViewModel.
     */
    val viewModelFactory: ViewModelProvider.Factory

    @Component.Factory
    interface Factory {
        /**
         * The context is bound as an instance, so it can be injected as Context anywhere in this
         * graph; App passes its applicationContext here.
         */
        fun create(
            coreComponent: CoreComponent,
            @BindsInstance applicationContext: Context
        ): ApplicationComponent
    }

    //common
    fun inject(application: App)
    /**
     * ZalvaRoActivity calls this in onCreate before super.onCreate, so its fields are set before
     * its fragments are restored.
     */
    fun inject(activity: ZalvaRoActivity)

    //fragments
    fun inject(fragment: StartFragment)
    fun inject(fragment: LoginByKeyFragment)
    fun inject(fragment: LoginByEmailFragment)
    fun inject(fragment: RefreshTokenFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: SubscriptionDetailsFragment)
    fun inject(fragment: MainVpnFragment)
    fun inject(fragment: PaymentSuccessFragment)
    fun inject(fragment: SubscriptionSelectionBottomFragment)
    fun inject(fragment: SubscriptionsFragment)
    fun inject(fragment: SubscriptionSelectionFragment)
    fun inject(fragment: SubscriptionOfferFragment)
    fun inject(fragment: ChangePlanFragment)
    fun inject(fragment: QrCodeFragment)
    fun inject(fragment: SelectServerFragment)
    fun inject(fragment: ErrorFragment)
    fun inject(fragment: MenuFragment)

    // services
    fun inject(vpnTunnelService: ZalvaRoTunnelService)

    fun inject(vpnServiceStarter: VpnServiceStarter)
}
