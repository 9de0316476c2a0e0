/*
 * Answers a LoadAppLanguage event by reading the locale from GetLocaleUseCase in a viewModelScope
 * coroutine and emitting AppLanguageReady as a one-off event the screen collects from liveEvent.
 */
package io.zalvaro.android.core.ui.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.events.AboutEvent

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class AboutViewModel @Inject constructor(
    private val getLocaleUseCase: GetLocaleUseCase,
) : ViewModel() {

    /**
     * Buffered, so events wait while nobody collects; receiveAsFlow gives each event to only one
     * collector.
     */
    private val _liveEvent = Channel<AboutEvent>(Channel.BUFFERED)
    val liveEvent: Flow<AboutEvent> = _liveEvent.receiveAsFlow()

    fun handleEvent(event: AboutEvent) {
        // Other events are ignored.
        if (event == AboutEvent.LoadAppLanguage) {
            handleLoadAppLanguage()
        }
    }

    private fun handleLoadAppLanguage() {
        viewModelScope.launch {
            val language = getLocaleUseCase.invoke()
            _liveEvent.send(AboutEvent.AppLanguageReady(language))
        }
    }
}
