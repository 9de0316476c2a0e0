/*
 * Pairs a request to load the app language with its AppLanguage result.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.AppLanguage

sealed class AboutEvent {
    data object LoadAppLanguage: AboutEvent()
    data class AppLanguageReady(val appLanguage: AppLanguage): AboutEvent()
}
