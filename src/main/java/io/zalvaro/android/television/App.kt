/*
 * Application class that plants a Timber debug tree, builds the core and TV dependency graphs,
 * injects itself and then starts analytics setup. The built graph is kept in appComponent, which
 * the activity and the tunnel service use for injection. reinitDagger rebuilds both graphs and
 * injects the application again.
 */
package io.zalvaro.android.television

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import io.zalvaro.android.core.AppProvider
import io.zalvaro.android.core.di.AppModule
import io.zalvaro.android.core.di.CoreComponent
import io.zalvaro.android.core.di.DaggerCoreComponent
import io.zalvaro.android.core.di.use_case.AnalyticsInitUseCase
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.di.DaggerApplicationComponent

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import timber.log.Timber

class App : Application(), AppProvider {

    lateinit var appComponent: ApplicationComponent

    /**
     * Created empty in onCreate; reading it before then throws.
     */
    lateinit var hashmap: ConcurrentHashMap<String, String>

    //Use cases
    @Inject
    public lateinit var analyticsInitUseCase: AnalyticsInitUseCase

    override fun onCreate() {
        super.onCreate()
        hashmap = ConcurrentHashMap()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        initLoggers()
        // initDagger must run before the use case call, because the use case is a lateinit field
        // that only injection fills.
        initDagger()

        analyticsInitUseCase.invoke()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun reinitDagger() {
        initDagger()
    }

    private fun initLoggers() {
        Timber.plant(Timber.DebugTree())
    }

    private fun initDagger() {

        val coreComponent = DaggerCoreComponent.builder()
            .application(this)
            .appModule(AppModule())
            .build()

        appComponent = DaggerApplicationComponent.factory()
            .create(coreComponent, applicationContext)
        appComponent.inject(this)
    }

    /**
     * Injects the tunnel service from the current graph, so appComponent must already have been
     * built by onCreate.
     */
    override fun inject(service: ZalvaRoTunnelService) {

        appComponent.inject(service)
    }
}
