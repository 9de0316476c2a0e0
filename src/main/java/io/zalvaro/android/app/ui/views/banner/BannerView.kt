/*
 * Shows a swipeable pager of banners inside a fragment and turns banner actions into BannerEvent
 * callbacks. Each banner page reports a tap as a fragment result on the parent's child fragment
 * manager. bind registers a listener that reads the action type, maps it to an event and passes it
 * on. bind builds a new BannerAdapter only when the banner list has changed.
 */
package io.zalvaro.android.app.ui.views.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import io.zalvaro.android.app.ui.views.banner.adapter.BannerAdapter
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.BannerItem
import io.zalvaro.android.core.data.ui.BannerItemType
import io.zalvaro.android.core.databinding.ViewBannerBinding
import io.zalvaro.android.core.events.BannerEvent

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewBannerBinding

    /**
     * Last list given to bind, used to skip rebuilding the pager when the same banners come again.
     */
    private var currentBanners: List<BannerItem>? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_banner,
            this,
            false
        )
        addView(view)
        binding = ViewBannerBinding.bind(view)
    }

    fun bind(
        parent: Fragment,
        banners: List<BannerItem>,
        actionListener: (BannerEvent) -> Unit
    ) {
        // The listener is registered again on every bind call, and for the same key it replaces
        // the earlier one, so the newest actionListener is the one that gets called. It is tied to
        // the parent's view lifecycle and is removed when that view is destroyed.
        parent.childFragmentManager.setFragmentResultListener(
            "banner_action_request",
            parent.viewLifecycleOwner
        ) { _, bundle ->
            val itemType = bundle.getString("banner_action_type")
                ?.let { savedItemType ->
                    runCatching { BannerItemType.valueOf(savedItemType) }.getOrNull()
                } ?: return@setFragmentResultListener

            val event = when (itemType) {
                BannerItemType.BUY_SUB -> BannerEvent.BuySubscription
                BannerItemType.CHANGE_SUB -> BannerEvent.ChangeSubscription
                BannerItemType.TUNNEL_SETTING -> BannerEvent.TunnelSetting
                BannerItemType.OPEN_TUNNELING -> BannerEvent.OpenTunneling
                else -> BannerEvent.None
            }

            actionListener(event)
        }

        // Lists are compared with ==, element by element, so an equal list keeps the current
        // adapter and pager position, but the listener above has already been updated.
        if (currentBanners == banners) return

        currentBanners = banners
        val adapter = BannerAdapter(parent, banners)
        binding.bannerViewPager.setAdapter(adapter)
    }
}
