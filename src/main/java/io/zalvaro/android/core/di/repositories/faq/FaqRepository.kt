/*
 * Declares how FAQ entries are loaded, as a success-or-error result.
 */
package io.zalvaro.android.core.di.repositories.faq

import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.data.ui.RequestResult

interface FaqRepository {
    suspend fun getFaqs(): RequestResult<List<FaqItem>, String>
}
