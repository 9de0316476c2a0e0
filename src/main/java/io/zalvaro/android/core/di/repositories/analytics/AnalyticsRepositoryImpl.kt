/*
 * Dagger builds this with an injected Context; its init() body is empty.
 */
package io.zalvaro.android.core.di.repositories.analytics

import android.content.Context

import javax.inject.Inject

class AnalyticsRepositoryImpl @Inject constructor(
    private val context: Context
) : AnalyticsRepository {

    override fun init() {
    }

}
