/*
 * Flow collector that passes each PreferencesChangeEvent to model.handlePreferencesChangeEvent,
 * where only tunnel status changes produce connection events.
 */
package io.zalvaro.android.core.ui.main

import io.zalvaro.android.core.events.PreferencesChangeEvent

import kotlinx.coroutines.flow.FlowCollector

class PreferencesChangeCollector(
    private val model: MainViewModel
) : FlowCollector<PreferencesChangeEvent> {
    override suspend fun emit(value: PreferencesChangeEvent) {
        model.handlePreferencesChangeEvent(value)
    }
}
