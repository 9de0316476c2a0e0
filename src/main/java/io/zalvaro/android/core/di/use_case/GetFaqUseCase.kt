/*
 * Fetches the FAQ list from the FAQ repository and returns it in a RequestResult whose error side
 * is a String message.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.faq.FaqRepository
import javax.inject.Inject

class GetFaqUseCase @Inject constructor(
    private val faqRepository: FaqRepository
) {
    suspend operator fun invoke(): RequestResult<List<FaqItem>, String> =
        faqRepository.getFaqs()
}
