/*
 * Shows a carousel of three fixed user reviews in a ViewPager2, with a dot indicator that follows
 * the selected page. It advances to the next page on a timer and animates the pager's height to
 * fit each page. The constructor only inflates and binds the layout; init() must then be called to
 * set up the adapter, register the page callback, submit the data and start the timer. The page
 * callback and the handler runnable both work from the pager's current item: a user drag stops the
 * timer, and when scrolling becomes idle the shown page is measured and the timer restarts.
 */
package io.zalvaro.android.app.ui.views.subscriptions_offer

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewSubscriptionsOfferUserReviewsBinding
import io.zalvaro.android.app.ui.views.subscriptions_offer.adapter.SubscriptionsOfferUserReviewsAdapter
import io.zalvaro.android.core.data.ui.SubscriptionsOfferUserReviewData

/**
 * Milliseconds between automatic page advances; also the first wait after each startAutoScroll
 * call.
 */
private const val AUTO_SCROLL_VIEW_PAGER_DELAY = 3000L

internal class SubscriptionsOfferUserReviewsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Kept so that a repeated init() can unregister the earlier callback and avoid stacking a
     * second one.
     */
    private var pagerListener: ViewPager2.OnPageChangeCallback? = null
    private val binding: ViewSubscriptionsOfferUserReviewsBinding
    private var adapter: SubscriptionsOfferUserReviewsAdapter? = null

    /**
     * Bound to the main looper, so the runnable changes the pager on the UI thread.
     */
    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            val itemCount = adapter?.itemCount ?: 0
            if (itemCount > 1) {
                // Wraps around: with 3 items, from position 2 the next is (2 + 1) % 3 = 0, the
                // first review.
                val next = (binding.vpSpiSubscriptionsOfferUserReviewsPager.currentItem + 1) % itemCount
                binding.vpSpiSubscriptionsOfferUserReviewsPager.setCurrentItem(next, true)
                // Reposts itself only while there are at least two pages, so with zero or one item
                // the loop ends after one run.
                autoScrollHandler.postDelayed(this, AUTO_SCROLL_VIEW_PAGER_DELAY)
            }
        }
    }
    /**
     * Held so that a new height change can cancel an animation that is still running.
     */
    private var heightAnimator: ValueAnimator? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so v is the layout root that
        // the binding is built from.
        val v = LayoutInflater.from(context).inflate(R.layout.view_subscriptions_offer_user_reviews, this, false).also(::addView)

        binding = ViewSubscriptionsOfferUserReviewsBinding.bind(v)
    }

    fun init() {
        pagerListener?.let { binding.vpSpiSubscriptionsOfferUserReviewsPager.unregisterOnPageChangeCallback(it) }
        adapter = SubscriptionsOfferUserReviewsAdapter()
        binding.vpSpiSubscriptionsOfferUserReviewsPager.adapter = adapter
        pagerListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.spiSubscriptionsOfferUserReviewsIndicator.setCurrentPosition(position)
            }

            // Only the idle and dragging states are handled; the settling state is ignored.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                when (state) {
                    // Idle also follows the runnable's own smooth scroll, so the timer restarts
                    // from the moment each page comes to rest.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        adjustHeightForPage(binding.vpSpiSubscriptionsOfferUserReviewsPager.currentItem)
                        startAutoScroll()
                    }

                    ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoScroll()
                }
            }
        }.also(binding.vpSpiSubscriptionsOfferUserReviewsPager::registerOnPageChangeCallback)
        val data = getUserReviewsData()
        // The dot count comes from the same list that the adapter gets, so indicator positions
        // match page positions.
        binding.spiSubscriptionsOfferUserReviewsIndicator.setDotCount(data.size)
        adapter?.submitList(data)
        // If the page view is not laid out yet when the posted block runs, the block returns and
        // the height stays as it is.
        adjustHeightForPage(binding.vpSpiSubscriptionsOfferUserReviewsPager.currentItem)
        startAutoScroll()
    }

    fun startAutoScroll() {
        // Removing the callback first means repeated calls leave only one pending run, and the
        // delay counts from now.
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_VIEW_PAGER_DELAY)
    }

    fun stopAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    private fun adjustHeightForPage(position: Int) {
        // Posted so that the lookup runs after pending layout; the pager's first child is its
        // internal RecyclerView. If any step finds nothing, the height is left unchanged.
        binding.vpSpiSubscriptionsOfferUserReviewsPager.post {
            // Get the RecyclerView from ViewPager2
            val recyclerView = binding.vpSpiSubscriptionsOfferUserReviewsPager.getChildAt(0) as? RecyclerView
                ?: return@post

            // Get the layout manager and find the current page view
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                ?: return@post

            // Get the view at the current position
            val pageView = layoutManager.findViewByPosition(position)
                ?: return@post

            // Measure the view to get its actual height
            val widthSpec = MeasureSpec.makeMeasureSpec(
                binding.vpSpiSubscriptionsOfferUserReviewsPager.width,
                MeasureSpec.EXACTLY
            )
            // The width is fixed to the pager's width and the height is unspecified, so the page
            // reports its full content height instead of being clipped to the pager's current
            // height.
            pageView.measure(widthSpec, MeasureSpec.UNSPECIFIED)

            // Animate the height change
            animateHeightChange(pageView.measuredHeight)
        }
    }

    private fun animateHeightChange(targetHeight: Int) {
        val viewPager = binding.vpSpiSubscriptionsOfferUserReviewsPager
        // Cancelling stops two animators from fighting over the layout params; the new run starts
        // from whatever height the old one reached.
        heightAnimator?.takeIf { it.isRunning }?.cancel()

        val startHeight = viewPager.height
        if (startHeight == targetHeight) return

        // For example, going from 400 to 520 px takes 250 ms and slows down near the end. Each
        // frame assigns the layout params again, which makes the pager lay itself out at the new
        // height.
        heightAnimator = ValueAnimator.ofInt(startHeight, targetHeight).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                viewPager.layoutParams = viewPager.layoutParams.apply {
                    height = animator.animatedValue as Int
                }
            }
            start()
        }
    }

    /**
     * Builds a new list on each call from string resources and avatar drawables, with ratings of
     * 4.5, 5.0 and 4.5.
     */
    private fun getUserReviewsData(): ArrayList<SubscriptionsOfferUserReviewData> {
        return arrayListOf(
            SubscriptionsOfferUserReviewData(
                context.resources.getString(io.zalvaro.android.core.R.string.subscription_offer_user_review_name_1),
                context.resources.getString(io.zalvaro.android.core.R.string.subscription_offer_user_review_1),
                4.5,
                R.drawable.ic_subscriptions_offer_user_review_avatar_1
            ),
            SubscriptionsOfferUserReviewData(
                context.resources.getString(io.zalvaro.android.core.R.string.subscription_offer_user_review_name_2),
                context.resources.getString(io.zalvaro.android.core.R.string.subscription_offer_user_review_2),
                5.0,
                R.drawable.ic_subscriptions_offer_user_review_avatar_2
            ),
            SubscriptionsOfferUserReviewData(
                context.resources.getString(io.zalvaro.android.core.R.string.subscription_offer_user_review_name_3),
                context.resources.getString(io.zalvaro.android.core.R.string.subscription_offer_user_review_3),
                4.5,
                R.drawable.ic_subscriptions_offer_user_review_avatar_3
            )
        )
    }
}
