package io.zalvaro.android.core.events

/**
 * The action a tapped banner asks for, one per BannerItemType; None is a banner without action.
 */
sealed class BannerEvent {
    data object BuySubscription : BannerEvent()
    data object ChangeSubscription : BannerEvent()
    data object TunnelSetting : BannerEvent()
    data object OpenTunneling : BannerEvent()
    data object None : BannerEvent()
}
