/*
 * Captures the list-of-TunnelConfig generic type so Gson can deserialize it.
 */
package io.zalvaro.android.core.utils

import com.google.gson.reflect.TypeToken

import org.outline.TunnelConfig

class ConfigsTypeToken : TypeToken<List<out TunnelConfig>>()
