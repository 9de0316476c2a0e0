/*
 * Defines the single user action of clicking an FAQ question.
 */
package io.zalvaro.android.core.ui.faq

import io.zalvaro.android.core.data.ui.FaqItem

sealed class FaqActions {
    data class OnFaqQuestionClicked(val faqItem: FaqItem) : FaqActions()
}
