/*
 * Returns the app's current AppLanguage by reading the locale repository's language property.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.di.repositories.locale.LocaleRepository
import javax.inject.Inject

class GetLocaleUseCase @Inject constructor(
    private val localeRepository: LocaleRepository
) {
    suspend operator fun invoke(): AppLanguage = localeRepository.language
}
