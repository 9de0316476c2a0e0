package io.zalvaro.android.core.data.ui

data class BannerItem(
    val bannerId: String,
    val actionType: BannerItemType,
    val text: String,
    val buttonText: String,
    val imageUrl: String,
    val entityId: Int
)
