/*
 * Contract for saving and reading the app's selected language.
 */
package io.zalvaro.android.core.di.repositories.locale

import io.zalvaro.android.core.data.AppLanguage

interface LocaleRepository {
    suspend fun setLanguage(appLanguage: AppLanguage)
    val language: AppLanguage
}
