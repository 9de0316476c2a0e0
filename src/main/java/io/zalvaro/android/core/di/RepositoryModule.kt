/*
 * Maps each repository interface to its Impl class with @Binds, so Dagger hands out the Impl
 * wherever the interface is asked for, with no factory code written by hand. Every binding carries
 * @CoreScope, which caches the interface binding: one instance per CoreComponent, shared by all
 * its users. Dagger must be able to build each Impl, for example through an @Inject constructor,
 * and the Impl's own dependencies must be in the same graph, or compilation fails.
 */
package io.zalvaro.android.core.di

import dagger.Binds
import dagger.Module

import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepository
import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepositoryImpl
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepositoryImpl
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import io.zalvaro.android.core.di.repositories.auth.AuthRepositoryImpl
import io.zalvaro.android.core.di.repositories.common.CommonRepository
import io.zalvaro.android.core.di.repositories.common.CommonRepositoryImpl
import io.zalvaro.android.core.di.repositories.faq.FaqRepository
import io.zalvaro.android.core.di.repositories.faq.FaqRepositoryImpl
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepository
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepositoryImpl
import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepository
import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepositoryImpl
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepositoryImpl
import io.zalvaro.android.core.di.repositories.locale.LocaleRepository
import io.zalvaro.android.core.di.repositories.locale.LocaleRepositoryImpl
import io.zalvaro.android.core.di.repositories.main.MainRepository
import io.zalvaro.android.core.di.repositories.main.MainRepositoryImpl
import io.zalvaro.android.core.di.repositories.profile.ProfileRepository
import io.zalvaro.android.core.di.repositories.profile.ProfileRepositoryImpl
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepositoryImpl
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepository
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepositoryImpl
import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository
import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepositoryImpl
import io.zalvaro.android.core.di.repositories.session.SessionRepository
import io.zalvaro.android.core.di.repositories.session.SessionRepositoryImpl
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepositoryImpl
import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepository
import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepositoryImpl
import io.zalvaro.android.core.di.repositories.vpn.VpnRepository
import io.zalvaro.android.core.di.repositories.vpn.VpnRepositoryImpl
import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepository
import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepositoryImpl

@Module
interface RepositoryModule {

    /**
     * Dagger ignores the method name; only the parameter and return types define what is bound.
     */
    @CoreScope
    @Binds
    fun provideAuthRepository(repositoryImpl: AuthRepositoryImpl): AuthRepository

    /**
     * Injecting MainRepository yields one shared MainRepositoryImpl for the component's lifetime.
     */
    @CoreScope
    @Binds
    fun provideMainRepository(repositoryImpl: MainRepositoryImpl): MainRepository

    /**
     * The scope sits on the interface key: injecting ProfileRepositoryImpl directly can give
     * another instance unless that class is scoped too.
     */
    @CoreScope
    @Binds
    fun provideProfileRepository(repositoryImpl: ProfileRepositoryImpl): ProfileRepository

    @CoreScope
    @Binds
    fun provideSubscriptionsRepository(repositoryImpl: SubscriptionsRepositoryImpl): SubscriptionsRepository

    /**
     * A second binding for SessionRepository in any module of the graph would be a compile-time
     * duplicate-binding error.
     */
    @CoreScope
    @Binds
    fun provideSessionRepository(repositoryImpl: SessionRepositoryImpl): SessionRepository

    @CoreScope
    @Binds
    fun providePurchasesRepository(repositoryImpl: PurchasesRepositoryImpl): PurchasesRepository

    /**
     * Every VpnRepository consumer gets the same VpnRepositoryImpl object, so any fields it holds
     * are shared.
     */
    @CoreScope
    @Binds
    fun provideVpnRepository(repositoryImpl: VpnRepositoryImpl): VpnRepository

    @CoreScope
    @Binds
    fun provideFaqRepository(repositoryImpl: FaqRepositoryImpl): FaqRepository

    /**
     * RemoteStorageRepository and LocalStorageRepository get independent Impl objects; binding one
     * does not bind the other.
     */
    @CoreScope
    @Binds
    fun provideRemoteStorageRepository(repositoryImpl: RemoteStorageRepositoryImpl): RemoteStorageRepository

    @CoreScope
    @Binds
    fun provideLocalStorageRepository(repositoryImpl: LocalStorageRepositoryImpl): LocalStorageRepository

    /**
     * HealthCheckRepositoryImpl is built lazily, on the first request through this binding, like
     * the others.
     */
    @CoreScope
    @Binds
    fun provideHealthCheckRepository(repositoryImpl: HealthCheckRepositoryImpl): HealthCheckRepository

    /**
     * The method name says Reporting, yet it binds AnalyticsReportRepository; renaming it changes
     * nothing for callers.
     */
    @CoreScope
    @Binds
    fun provideAnalyticsReportingRepository(repositoryImpl: AnalyticsReportRepositoryImpl): AnalyticsReportRepository

    /**
     * CoreComponent.localeRepository() returns the instance cached by this binding.
     */
    @CoreScope
    @Binds
    fun provideLocaleRepository(repositoryImpl: LocaleRepositoryImpl): LocaleRepository

    /**
     * AnalyticsRepository is a different key from AnalyticsReportRepository; each has its own
     * cached Impl.
     */
    @CoreScope
    @Binds
    fun provideAnalyticsRepository(repositoryImpl: AnalyticsRepositoryImpl): AnalyticsRepository

    @CoreScope
    @Binds
    fun provideInternetConnectionRepository(repositoryImpl: InternetConnectionRepositoryImpl): InternetConnectionRepository

    @CoreScope
    @Binds
    fun provideCommonRepository(repositoryImpl: CommonRepositoryImpl): CommonRepository

    /**
     * Because of the scope, the same ServerLocationRepositoryImpl is shared by every caller.
     */
    @CoreScope
    @Binds
    fun provideServerLocationRepository(repositoryImpl: ServerLocationRepositoryImpl): ServerLocationRepository

    @CoreScope
    @Binds
    fun provideTunnelingRepository(repositoryImpl: TunnelingRepositoryImpl): TunnelingRepository

    /**
     * The type names differ from the welcome_trial_subscriptions package name; Dagger relies on
     * the types alone.
     */
    @CoreScope
    @Binds
    fun provideTrialSubscriptionsDataRepository(repositoryImpl: TrialSubscriptionsDataRepositoryImpl): TrialSubscriptionsDataRepository
}
