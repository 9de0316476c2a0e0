/*
 * Fetches FAQ entries for the current locale through the API and turns the response into a
 * RequestResult of UI items.
 */
package io.zalvaro.android.core.di.repositories.faq

import io.zalvaro.android.core.data.mapper.FaqItemConverter
import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.network.Api
import javax.inject.Inject

class FaqRepositoryImpl @Inject constructor(
    private val api: Api,
    private val getLocaleUseCase: GetLocaleUseCase
) : FaqRepository {

    override suspend fun getFaqs(): RequestResult<List<FaqItem>, String> {
        val locale = getLocaleUseCase().value

        val response = api.getFaq(locale)
        // A reported error takes priority over any data; when data is missing and no error is
        // reported, the result is an error with an empty message.
        if (response.error != null) {
            return RequestResult.Error(response.error as String)
        }

        if (response.data == null) {
            return RequestResult.Error("")
        }

        // A null faqs list becomes an empty success rather than an error.
        return RequestResult.Success(response.data!!.faqs?.map { FaqItemConverter.dtoToUi(it) } ?: emptyList())
    }
}
