package io.zalvaro.android.television

/**
 * Key under which a tunnel id is passed.
 */
internal const val TUNNEL_ID_KEY = "id"
