package io.zalvaro.android.app

/**
 * Key under which a tunnel id is passed.
 */
private const val TUNNEL_ID_KEY = "id"
