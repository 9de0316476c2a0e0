/*
 * Sets up process-wide state at startup. It plants a Timber debug tree, builds the core Dagger
 * component and the application component on top of it, and injects its own fields. It then runs
 * analytics setup and installs the debug menu. Fragments and the tunnel service read appComponent
 * to inject themselves, so it must be built in onCreate before any of them asks. The class also
 * supplies WorkManager's configuration, and reinitDagger repeats the whole component build on
 * demand.
 */
package io.zalvaro.android.app

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration

import io.zalvaro.android.app.devtools.DebugMenuBootstrap
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.di.DaggerApplicationComponent
import io.zalvaro.android.core.AppProvider
import io.zalvaro.android.core.di.AppModule
import io.zalvaro.android.core.di.DaggerCoreComponent
import io.zalvaro.android.core.di.use_case.AnalyticsInitUseCase
import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import javax.inject.Inject

import timber.log.Timber

class App : Application(), AppProvider, Configuration.Provider {

    /**
     * Assigned in initDagger and replaced on every reinitDagger call. Because it is lateinit,
     * reading it before onCreate has run throws.
     */
    lateinit var appComponent: ApplicationComponent

    //Use cases
    @Inject
    lateinit var analyticsInitUseCase: AnalyticsInitUseCase

    /**
     * Filled by appComponent.inject and handed to the debug menu in onCreate.
     */
    @Inject
    lateinit var paperDataStore: PaperDataStore

    /**
     * WorkManager starts on first use with the default configuration (the payment reminder).
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        initLoggers()
        // Must run before the calls below, since injection fills the fields they use.
        initDagger()

        analyticsInitUseCase.invoke()
        DebugMenuBootstrap.install(this, paperDataStore)
    }

    /**
     * Rebuilds both components and reinjects this App, replacing every AppScope singleton; objects
     * injected earlier keep the old instances.
     */
    fun reinitDagger() {
        initDagger()
    }

    private fun initLoggers() {
        Timber.plant(Timber.DebugTree())
    }

    private fun initDagger() {
        // The core component comes first because the application component is created from it.
        // Each call builds both components fresh, from a new AppModule.
        val coreComponent = DaggerCoreComponent.builder()
            .application(this)
            .appModule(AppModule())
            .build()

        appComponent = DaggerApplicationComponent.factory()
            .create(coreComponent, applicationContext)
        // Fills this App's @Inject fields from the component just built.
        appComponent.inject(this)
    }

    /**
     * Lets the tunnel service get its dependencies through AppProvider without knowing this
     * component type.
     */
    override fun inject(service: ZalvaRoTunnelService) {
        appComponent.inject(service)
    }
}
