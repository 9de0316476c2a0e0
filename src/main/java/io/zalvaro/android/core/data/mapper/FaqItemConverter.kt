/*
 * Builds an FAQ item from its question and answer, using empty strings for missing values.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.FaqItemDto
import io.zalvaro.android.core.data.ui.FaqItem

object FaqItemConverter {

    fun dtoToUi(faqItemDto: FaqItemDto): FaqItem {
        return FaqItem(faqItemDto.question ?: "", faqItemDto.answer ?: "")
    }
}
