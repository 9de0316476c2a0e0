/*
 * Captures the list-of-SubscriptionItem generic type for Gson deserialization.
 */
package io.zalvaro.android.core.utils

import com.google.gson.reflect.TypeToken

import io.zalvaro.android.core.data.ui.SubscriptionItem

class SubscriptionsTypeToken : TypeToken<List<out SubscriptionItem>>()
