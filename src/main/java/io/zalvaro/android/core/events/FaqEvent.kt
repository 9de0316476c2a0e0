/*
 * Events that request FAQ loading, report either a failure message or the loaded item list, and
 * pass on a tapped item.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.FaqItem

sealed class FaqEvent {
    data object LoadFaq : FaqEvent()
    data class FaqLoadedFailure(val error: String) : FaqEvent()
    data class FaqLoadedSuccess(val faqs: List<io.zalvaro.android.core.data.ui.FaqItem>) : FaqEvent()

    data class OnItemClick(val faq: FaqItem) : FaqEvent()
}
