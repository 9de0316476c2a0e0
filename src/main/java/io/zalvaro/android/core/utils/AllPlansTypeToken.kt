/*
 * Gives Gson the full generic type of a list of subscription items.
 */
package io.zalvaro.android.core.utils

import com.google.gson.reflect.TypeToken

import io.zalvaro.android.core.data.ui.SubscriptionItem

class AllPlansTypeToken : TypeToken<List<out SubscriptionItem>>()
