package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.ZalvaRoError

/**
 * Wraps a ZalvaRoError so it can be passed wherever a BaseEvent is expected.
 */
data class Error(val error: ZalvaRoError): BaseEvent
