/*
 * A one-method contract: init() takes no arguments and returns nothing.
 */
package io.zalvaro.android.core.di.repositories.analytics

interface AnalyticsRepository {

    fun init()

}
