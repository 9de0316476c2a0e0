package io.zalvaro.android.app.ui.views.banner.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.zalvaro.android.app.ui.main.banner.BannerItemFragment
import io.zalvaro.android.core.data.ui.BannerItem

/**
 * Supplies one BannerItemFragment per banner to a ViewPager2, with the pages hosted by the given
 * fragment. The list is fixed for the life of the adapter, so BannerView swaps in a new adapter
 * when the banners change.
 */
class BannerAdapter(
    fragment: Fragment,
    private val banners: List<BannerItem>,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return banners.size
    }

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 only asks for positions from 0 to getItemCount() - 1, so the index stays in
        // range.
        val banner = banners[position]
        return BannerItemFragment.newInstance(banner)
    }
}
