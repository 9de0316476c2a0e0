/*
 * Loads the FAQ list for a screen and reports question clicks to analytics. The screen passes
 * FaqEvent values to handleEvent. LoadFaq starts a coroutine in viewModelScope that calls the FAQ
 * use case and turns its result into a success or failure event on a shared flow with no replay,
 * which the screen collects. Clicks only log the question text.
 */
package io.zalvaro.android.core.ui.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetFaqUseCase
import io.zalvaro.android.core.events.FaqEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FaqViewModel @Inject constructor(
    private val getFaqUseCase: GetFaqUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    private val _liveEvent = MutableSharedFlow<FaqEvent>()
    val liveEvent: SharedFlow<FaqEvent> = _liveEvent.asSharedFlow()

    fun handleEvent(event: FaqEvent) {
        // Result events such as FaqLoadedSuccess share the FaqEvent type, so the else branch
        // ignores them along with any other kind.
        when (event) {
            FaqEvent.LoadFaq -> loadFaq()
            is FaqEvent.OnItemClick -> itemClick(event.faq)
            else -> Unit
        }
    }

    /**
     * The question that is expanded, or null.
     */
    private var expandedQuestion: String? = null

    fun setExpandedQuestion(question: String?) {
        expandedQuestion = question
    }

    private fun itemClick(faq: FaqItem) {
        analyticsReportRepository.logFaqQuestionClick(faq.question)
    }

    fun loadFaq() {
        viewModelScope.launch {
            // An exception thrown by the use case is reported as a failure event instead of ending
            // the coroutine with an error.
            try {
                val result = getFaqUseCase()
                when (result) {
                    is RequestResult.Success -> handleFaqLoadedSuccess(result.data)
                    is RequestResult.Error -> handleFaqLoadedFailure(result.error)
                }
            } catch (e: Throwable) {
                handleFaqLoadedFailure("")
            }
        }
    }

    private suspend fun handleFaqLoadedSuccess(faqs:List<FaqItem>){
        // Converting through a set drops items that are equal under FaqItem.equals and keeps
        // first-seen order, so [A, B, A] becomes [A, B].
        sendEvent(FaqEvent.FaqLoadedSuccess(faqs.toSet().toList()))
    }

    private suspend fun handleFaqLoadedFailure(error: String){
        sendEvent(FaqEvent.FaqLoadedFailure(error))
    }

    private suspend fun sendEvent(event: FaqEvent) {
        _liveEvent.emit(event)
    }
}
