/*
 * Holds subscription and banner lists with a user that may be null.
 */
package io.zalvaro.android.core.data.ui

data class MainData(
    val subs: List<SubscriptionItem>,
    val banners: List<BannerItem>,
    val user: User?
)
