package io.zalvaro.android.core

/**
 * The tunnel config, id and type are passed under these keys, so the writer and the reader must
 * use the same strings.
 */
internal const val TUNNEL_CONFIG_KEY = "config"
internal const val TUNNEL_ID_KEY = "id"
internal const val TUNNEL_TYPE_KEY = "tunnelType"
