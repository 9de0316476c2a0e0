/*
 * UI model for one server location, with a selection flag that defaults to false.
 */
package io.zalvaro.android.core.data.ui

data class PaperServerLocation(
    val regionCode: String,
    val locationCode: String,
    val loadPercent: Float,
    val isRecommended: Boolean,
    val serverCount: Int,
    val hasCapacity: Boolean,
    val locationName: String,
    val locationIconUrl: String,
    val isSelected: Boolean = false
) {

    companion object {

        /**
         * The empty placeholder uses -1 for load and server count, which sets it apart from
         * converted locations, where missing values become 0.
         */
        fun createEmpty(): PaperServerLocation {
            return PaperServerLocation(
                "", "", -1F, false, -1, false, "", ""
            )
        }
    }
}
