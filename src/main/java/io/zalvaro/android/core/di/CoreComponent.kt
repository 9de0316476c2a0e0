/*
 * Root Dagger graph of the core layer: it joins the app, network, repository and view-model
 * modules under CoreScope and hands out their objects through provision methods. It is built only
 * through its Builder, where the Application is bound as an instance that AppModule then returns
 * as Context. Each repository getter resolves to a scoped @Binds in RepositoryModule, so repeated
 * calls on one component return the same object.
 */
package io.zalvaro.android.core.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import dagger.BindsInstance
import dagger.Component

import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepository
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import io.zalvaro.android.core.di.repositories.common.CommonRepository
import io.zalvaro.android.core.di.repositories.faq.FaqRepository
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepository
import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepository
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import io.zalvaro.android.core.di.repositories.locale.LocaleRepository
import io.zalvaro.android.core.di.repositories.main.MainRepository
import io.zalvaro.android.core.di.repositories.profile.ProfileRepository
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepository
import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository
import io.zalvaro.android.core.di.repositories.session.SessionRepository
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepository
import io.zalvaro.android.core.di.repositories.vpn.VpnRepository
import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepository

@CoreScope
@Component(
    modules = [
        AppModule::class,
        NetworkModule::class,
        RepositoryModule::class,
        ViewModelModule::class
    ]
)
interface CoreComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(app: Application): Builder

        fun appModule(module: AppModule): Builder

        fun build(): CoreComponent
    }

    /**
     * Each getter returns the interface type, so callers never depend on the Impl classes.
     */
    fun authRepository(): AuthRepository

    fun mainRepository(): MainRepository

    fun profileRepository(): ProfileRepository

    fun subscriptionsRepository(): SubscriptionsRepository

    fun sessionRepository(): SessionRepository

    fun purchasesRepository(): PurchasesRepository

    fun vpnRepository(): VpnRepository

    fun faqRepository(): FaqRepository

    fun remoteStorageRepository(): RemoteStorageRepository

    fun localStorageRepository(): LocalStorageRepository

    fun healthCheckRepository(): HealthCheckRepository

    fun analyticsReportRepository(): AnalyticsReportRepository

    fun localeRepository(): LocaleRepository

    fun analyticsRepository(): AnalyticsRepository

    /**
     * Same Gson instance as AppModule's scoped provider, one per component.
     */
    fun gson(): Gson

    fun internetConnectionRepository(): InternetConnectionRepository

    fun commonRepository(): CommonRepository

    fun serverLocationRepository(): ServerLocationRepository

    fun tunnelingRepository(): TunnelingRepository

    fun trialSubscriptionsDataRepository(): TrialSubscriptionsDataRepository

    /**
     * Declared as a property, yet Dagger still generates its getter and resolves it from the
     * bindings of the listed modules.
     */
    val viewModelFactory: ViewModelProvider.Factory
}
