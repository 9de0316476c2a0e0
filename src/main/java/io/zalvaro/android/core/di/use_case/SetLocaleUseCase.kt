/*
 * Reads the device's first locale, stores a matching AppLanguage, then sets that locale as the JVM
 * default and on the context's resources. Only Russian and English are told apart.
 */
package io.zalvaro.android.core.di.use_case

import android.annotation.SuppressLint
import android.content.Context
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.di.repositories.locale.LocaleRepository
import java.util.Locale
import javax.inject.Inject

const val RU_LANGUAGE_CODE = "ru"

class SetLocaleUseCase @Inject constructor(
    private val context: Context,
    private val localeRepository: LocaleRepository,
) {

    @SuppressLint("NewApi")
    suspend operator fun invoke() {
        val locale = getCurrentLocale(context)
        localeRepository.setLanguage(
            if (locale.language.lowercase() == RU_LANGUAGE_CODE) AppLanguage.RUSSIAN else AppLanguage.ENGLISH
        )
        // For ru-RU this builds "ru_RU"; a locale with no country gives "ru_", which splits back
        // into Locale("ru", "").
        updateResources(context, "${locale.language}_${locale.country}")
    }

    @SuppressLint("NewApi")
    private fun getCurrentLocale(context: Context): Locale {
        return context.resources.configuration.locales.get(0)
    }

    private fun updateResources(context: Context?, language: String): Context? {
        val resources = context?.resources
        val configuration = resources?.configuration
        // The "lang_COUNTRY" string is split into language and country.
        val parts = language.split("_")
        val locale = Locale(parts[0], parts.getOrElse(1) { "" })
        Locale.setDefault(locale)

        configuration?.setLocale(locale)
        context?.createConfigurationContext(configuration!!)
        // With a null context the safe calls skip these steps, but Locale.setDefault has already
        // run.
        context?.resources?.updateConfiguration(configuration, context.resources.displayMetrics)

        return context
    }
}
