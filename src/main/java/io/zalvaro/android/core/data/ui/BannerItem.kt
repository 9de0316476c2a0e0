/*
 * Describes one banner: text, button label, image URL, action type and target entity id.
 */
package io.zalvaro.android.core.data.ui

import androidx.annotation.ColorRes
import io.zalvaro.android.core.R

data class BannerItem(
    val bannerId: String,
    val actionType: BannerItemType,
    val text: String,
    val buttonText: String,
    val imageUrl: String,
    val entityId: Int,
    @ColorRes val buttonColor: Int = R.color.paper_green
)
