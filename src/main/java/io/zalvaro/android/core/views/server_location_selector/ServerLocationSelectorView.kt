/*
 * A pill-shaped header shows a subscription's server flag and name, and can widen sideways and
 * grow a message row under it to show a state text. bind loads the flag and installs the click
 * handler. Once setInactiveStateInfo stores a pending text, clicks toggle that text through
 * showStateText and hideStateText instead of calling the bound callback. Expansion and collapse
 * animate width, left shift, message height, background alpha and text alpha. A main-thread
 * Handler collapses the pill at an elapsedRealtime deadline. That deadline is saved in the
 * instance state, and onMeasure replays an interrupted expansion after restore while pinning the
 * view to its collapsed height.
 */
package io.zalvaro.android.core.views.server_location_selector

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.crossfade
import coil3.request.target
import coil3.size.ViewSizeResolver

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewServerLocationSelectorBinding
import io.zalvaro.android.core.utils.CoreImageLoader

/**
 * Holds the collapsed and expanded geometry and the auto-collapse deadline across animations,
 * measure passes and instance-state restore.
 */
class ServerLocationSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This margin applies per side on phones. At 1080 px width and density 2.75, 52 dp becomes
         * 143 px, so the expanded width is 1080 - 286 = 794 px.
         */
        private const val EXPANDED_HORIZONTAL_MARGIN_DP = 52f
        private const val EXPANDED_ELEVATION_DP = 4f
        /**
         * The text fade starts only after the width animation ends, so a full animated expansion
         * lasts 300 + 150 = 450 ms.
         */
        private const val EXPAND_DURATION = 300L
        private const val COLLAPSE_DURATION = 300L
        private const val TEXT_FADE_IN_DURATION = 150L
        /**
         * Compared with smallestScreenWidthDp, so rotation does not change which branch
         * getExpandedWidth takes.
         */
        private const val TABLET_MIN_WIDTH_DP = 600
        private const val AUTO_COLLAPSE_DELAY = 5_000L
        /**
         * These Bundle keys are read back only by onRestoreInstanceState below.
         */
        private const val STATE_SUPER = "server_location_super"
        private const val STATE_TEXT_SHOWN = "server_location_text_shown"
        private const val STATE_TEXT = "server_location_text"
        private const val STATE_TEXT_COLOR = "server_location_text_color"
        private const val STATE_PENDING_TEXT = "server_location_pending_text"
        private const val STATE_PENDING_COLOR_RES = "server_location_pending_color_res"
        /**
         * The deadline is stored as an absolute elapsedRealtime value, so a restore continues the
         * remaining time instead of restarting the 5 s delay.
         */
        private const val STATE_COLLAPSE_AT = "server_location_collapse_at"
    }

    private val binding: ViewServerLocationSelectorBinding
    /**
     * True while the message is meant to be visible. It can be true before any expansion has run,
     * when a restore is waiting for the next measure.
     */
    private var isStateTextShown: Boolean = false
    internal var isExpanded: Boolean = false; private set
    internal var isAnimating: Boolean = false; private set
    private var isActive: Boolean = true

    private val collapseHandler = Handler(Looper.getMainLooper())
    private var collapseRunnable: Runnable? = null
    /**
     * A value of 0 means no auto-collapse is pending, and onMeasure and onRestoreInstanceState
     * treat it that way.
     */
    private var collapseAtElapsedRealtime: Long = 0L
    /**
     * Holds either the expand AnimatorSet or the collapse animator, so each new transition can
     * cancel whichever one is running.
     */
    private var expandAnimator: Animator? = null

    /**
     * A non-null value makes clicks toggle this message instead of invoking the bind callback. It
     * also selects the grey stroke and the inactive collapsed background.
     */
    private var pendingStateText: String? = null
    private var pendingStateColorRes: Int = R.color.white
    /**
     * The last height measured at rest. onMeasure forces this height while expanded or animating.
     */
    private var collapsedMeasuredHeight: Int = 0
    /**
     * The root's width when collapsed. It is cached once, serves as the start of expansion and the
     * end of collapse, and also serves as the minimum tablet width.
     */
    private var collapsedContentWidth: Int = 0
    /**
     * Set by restore so that expansion waits until this view has real measured dimensions.
     */
    private var restoreExpandedOnNextMeasure: Boolean = false

    /**
     * Created lazily once and reused. The animations change its alpha directly.
     */
    private val expandedBackgroundActive: GradientDrawable by lazy {
        createExpandedBackground(R.color.white)
    }

    private val expandedBackgroundInactive: GradientDrawable by lazy {
        createExpandedBackground(R.color.gray)
    }

    init {
        // Inflated without attaching, then added explicitly, so root is the single child that gets
        // resized and translated.
        val root = LayoutInflater.from(context).inflate(
            R.layout.view_server_location_selector,
            this,
            false
        )

        addView(root)

        binding = ViewServerLocationSelectorBinding.bind(root)

        // Lets the widened, left-shifted child draw outside this view's bounds, because onMeasure
        // keeps this view at its collapsed height.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * The stroke width is 1 multiplied by the truncated density, so density 2.75 gives a 2 px
     * stroke.
     */
    private fun createExpandedBackground(@ColorRes strokeColorRes: Int) =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 20f * resources.displayMetrics.density
            setColor(ContextCompat.getColor(context, R.color.paper_black_background))
            setStroke(
                1 * resources.displayMetrics.density.toInt(),
                ContextCompat.getColor(context, strokeColorRes)
            )
        }

    /**
     * Uses the same choice as setInactiveStateInfo, so a collapse ends on the background that
     * matches the current inactive state.
     */
    private fun getCollapsedBackgroundRes(): Int =
        if (pendingStateText != null) R.drawable.background_server_location_selector_round_inactive
        else R.drawable.selector_server_location_selector

    /**
     * On phones the result is the screen width minus both margins. On tablets the state text is
     * measured up to that width, and the result is clamped between the collapsed width and the
     * maximum. For example, text 400 px wide plus 40 px padding, with a collapsed width of 300 and
     * a maximum of 1400, gives 440.
     */
    private fun getExpandedWidth(): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        val horizontalMargin = EXPANDED_HORIZONTAL_MARGIN_DP.dpToPx(resources.displayMetrics.density)
        val maxWidth = screenWidth - (horizontalMargin * 2)

        if (resources.configuration.smallestScreenWidthDp < TABLET_MIN_WIDTH_DP) {
            return maxWidth
        }

        // On tablets the expanded width wraps the state text instead of spanning the screen
        val horizontalPadding = binding.root.paddingLeft + binding.root.paddingRight
        val stateText = binding.tvServerLocationSelectorState
        stateText.measure(
            MeasureSpec.makeMeasureSpec(
                (maxWidth - horizontalPadding).coerceAtLeast(0),
                MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        return (stateText.measuredWidth + horizontalPadding)
            .coerceAtLeast(collapsedContentWidth)
            .coerceAtMost(maxWidth)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Only a height taken at rest is recorded. Otherwise the forced height below would feed
        // back into itself.
        if (!isExpanded && !isAnimating && measuredHeight > 0) {
            collapsedMeasuredHeight = measuredHeight
        }

        // This is the deferred restore. If the saved deadline passed while the view waited for
        // layout, the message is dropped. Otherwise the collapsed width is taken from the fresh
        // measure and the expansion is applied instantly.
        if (restoreExpandedOnNextMeasure && measuredWidth > 0 && measuredHeight > 0) {
            restoreExpandedOnNextMeasure = false

            val deadline = collapseAtElapsedRealtime
            if (deadline != 0L && deadline <= SystemClock.elapsedRealtime()) {
                isStateTextShown = false
                cancelPendingCollapse()
            } else {
                collapsedContentWidth = binding.root.measuredWidth
                expandWithAnimation(animate = false)
                // Measures again because expandWithAnimation changed the child's layout params
                // during this pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        // The expanded content overflows; this view keeps its collapsed height
        if ((isExpanded || isAnimating) && collapsedMeasuredHeight > 0) {
            setMeasuredDimension(measuredWidth, collapsedMeasuredHeight)
        }
    }

    /**
     * Child views do not save or restore their own state. This view's Bundle carries the text,
     * colour and flags for them.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(STATE_SUPER, super.onSaveInstanceState())
            putBoolean(STATE_TEXT_SHOWN, isStateTextShown)
            putString(STATE_TEXT, binding.tvServerLocationSelectorState.text.toString())
            putInt(STATE_TEXT_COLOR, binding.tvServerLocationSelectorState.currentTextColor)
            putString(STATE_PENDING_TEXT, pendingStateText)
            putInt(STATE_PENDING_COLOR_RES, pendingStateColorRes)
            putLong(STATE_COLLAPSE_AT, collapseAtElapsedRealtime)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that this view did not produce is passed through unchanged.
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.getParcelable(STATE_SUPER))
        // Clears any running animation and pending collapse first, so the restored flags are not
        // mixed with the old ones.
        clearStateAnimation()
        setInactiveStateInfo(
            text = state.getString(STATE_PENDING_TEXT),
            textColorRes = state.getInt(STATE_PENDING_COLOR_RES, R.color.white)
        )

        // The colour was saved as a resolved int, so it is applied directly rather than looked up
        // as a resource.
        binding.tvServerLocationSelectorState.text = state.getString(STATE_TEXT)
        binding.tvServerLocationSelectorState.setTextColor(state.getInt(STATE_TEXT_COLOR))

        val collapseAt = state.getLong(STATE_COLLAPSE_AT)
        // A deadline of 0 means no auto-collapse was set. For example, a saved deadline of 10000
        // ms with the clock now at 12000 ms keeps the message hidden.
        val shouldRestore = state.getBoolean(STATE_TEXT_SHOWN) &&
            (collapseAt == 0L || collapseAt > SystemClock.elapsedRealtime())
        isStateTextShown = shouldRestore

        if (shouldRestore) {
            // Expansion happens once the view has been measured
            restoreExpandedOnNextMeasure = true
            // The remaining delay is rescheduled, and it becomes 0 if the deadline is already due.
            if (collapseAt > 0L) {
                scheduleCollapseAt(collapseAt)
            }
            requestLayout()
        }
    }

    /**
     * The subscription of the last bind.
     */
    var selectedSubscription: SubscriptionItem? = null
        private set

    /**
     * Stores the subscription even when it has no servers. In that case the method returns early,
     * leaving the flag, name, click handler and alpha unchanged.
     */
    fun bind(
        subscriptionItem: SubscriptionItem,
        isAvailable: Boolean,
        onClick: () -> Unit
    ) {
        selectedSubscription = subscriptionItem
        // Prefers the first server whose serverType is 1, otherwise falls back to the first server
        // in the list.
        val server = subscriptionItem.servers.firstOrNull { it.serverType == 1 }
            ?: subscriptionItem.servers.firstOrNull()
            ?: return
        // Builds a loader from the shared CoreImageLoader through newBuilder for this request.
        val imageLoader = CoreImageLoader.get(context).newBuilder().build()

        imageLoader.enqueue(
            ImageRequest.Builder(binding.ivServerLocationSelectorFlag.context)
                .data(server.locationInfo.iconUrl)
                .target(binding.ivServerLocationSelectorFlag)
                .crossfade(true)
                .size(ViewSizeResolver(binding.ivServerLocationSelectorFlag))
                .listener(
                    object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
                        override fun onError(request: ImageRequest, result: ErrorResult) {}
                        override fun onCancel(request: ImageRequest) {}
                    }
                )
                .build()
        )

        binding.tvServerLocationSelectorCountry.text = server.locationInfo.uiName

        // Each bind replaces the listener. With a pending text, a click toggles the message and
        // never reaches onClick. Otherwise onClick runs only while isActive is true.
        setOnClickListener {
            val pendingText = pendingStateText

            if (pendingText != null) {
                if (isStateTextShown) {
                    hideStateText()
                } else {
                    pendingText.let {
                        showStateText(it, pendingStateColorRes, AUTO_COLLAPSE_DELAY)
                    }
                }

                return@setOnClickListener
            }

            if (!isActive) return@setOnClickListener
            onClick()
        }

        // This overwrites the dimming that setInactiveStateInfo applies, so whichever of the two
        // calls runs last decides the header alpha.
        binding.serverLocationSelectorHeader.alpha = if (subscriptionItem.availableTransfersCount > 0 && isAvailable) 1f else .5f
    }

    /**
     * Resets any pending collapse, then either expands or, when already expanded and shown, only
     * swaps the text and colour. Expansion is skipped while a restore expansion is pending. A
     * value of autoCollapseAfterMs at or below 0 keeps the message until hideStateText is called.
     */
    fun showStateText(
        text: String,
        @ColorRes textColorRes: Int = R.color.white,
        autoCollapseAfterMs: Long = AUTO_COLLAPSE_DELAY
    ) {
        cancelPendingCollapse()

        // During a collapse isExpanded is still true, but hideStateText has cleared
        // isStateTextShown, so a new show reverses the collapse.
        val needsExpand = !isStateTextShown || !isExpanded
        isStateTextShown = true

        binding.tvServerLocationSelectorState.text = text
        binding.tvServerLocationSelectorState.setTextColor(
            ContextCompat.getColor(context, textColorRes)
        )

        if (needsExpand && !restoreExpandedOnNextMeasure) {
            expandWithAnimation()
        }

        if (autoCollapseAfterMs > 0) {
            scheduleCollapse(autoCollapseAfterMs)
        }
    }

    /**
     * Clearing the restore flag stops a pending onMeasure from re-expanding the view after it was
     * hidden.
     */
    fun hideStateText() {
        cancelPendingCollapse()
        isStateTextShown = false
        restoreExpandedOnNextMeasure = false

        if (isExpanded || isAnimating) {
            collapseWithAnimation()
        }
    }

    /**
     * Changing the background only at rest avoids replacing the expanded drawable while its alpha
     * is being animated.
     */
    fun setInactiveStateInfo(text: String?, @ColorRes textColorRes: Int = R.color.white) {
        pendingStateText = text
        pendingStateColorRes = textColorRes

        binding.serverLocationSelectorHeader.alpha = if (text != null) .5f else 1f

        if (!isExpanded && !isAnimating) {
            binding.root.setBackgroundResource(
                if (text != null) {
                    R.drawable.background_server_location_selector_round_inactive
                } else {
                    R.drawable.selector_server_location_selector
                }
            )
        }
    }

    /**
     * Resets immediately without animation. Cancelling an animator can run its end listener, which
     * sets the flags, so they are reset after the cancel to leave the view collapsed.
     */
    fun clearStateAnimation() {
        cancelPendingCollapse()
        isStateTextShown = false
        restoreExpandedOnNextMeasure = false
        expandAnimator?.cancel()
        expandAnimator = null

        if (isExpanded || isAnimating) {
            applyCollapsedVisualState()
            isExpanded = false
            isAnimating = false
        }
    }

    /**
     * Produces the same layout params, translation, elevation and background as the end of
     * collapseWithAnimation.
     */
    private fun applyCollapsedVisualState() {
        val tvState = binding.tvServerLocationSelectorState
        val stateContainer = binding.serverLocationSelectorStateContainer
        val root = binding.root

        tvState.apply {
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = LayoutParams.WRAP_CONTENT
            alpha = 1f
        }

        root.layoutParams.width = LayoutParams.MATCH_PARENT
        root.translationX = 0f
        translationZ = 0f
        root.setBackgroundResource(getCollapsedBackgroundRes())

        stateContainer.visibility = GONE
        stateContainer.layoutParams.height = LayoutParams.WRAP_CONTENT

        root.requestLayout()
    }

    /**
     * The text is measured at the exact final content width to get the final message height. The
     * message row starts at height 0 and transparent, then the width, shift, row height and
     * background alpha animate together, and the text fades in afterwards.
     */
    private fun expandWithAnimation(animate: Boolean = true) {
        expandAnimator?.cancel()
        isAnimating = true

        val tvState = binding.tvServerLocationSelectorState
        val stateContainer = binding.serverLocationSelectorStateContainer
        val root = binding.root
        // The collapsed width is cached on the first expansion. Later expansions reuse it even if
        // the current width is already widened.
        val startWidth = if (collapsedContentWidth > 0) {
            collapsedContentWidth
        } else {
            root.width.also { collapsedContentWidth = it }
        }
        val paddingLeft = root.paddingLeft
        val paddingRight = root.paddingRight

        stateContainer.visibility = VISIBLE

        val targetWidth = getExpandedWidth()
        val targetContentWidth = targetWidth - paddingLeft - paddingRight

        tvState.measure(
            MeasureSpec.makeMeasureSpec(targetContentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        val targetStateHeight = tvState.measuredHeight
        tvState.layoutParams.apply {
            width = targetContentWidth
            height = targetStateHeight
        }

        stateContainer.layoutParams.height = 0
        tvState.alpha = 0f

        // Shift left so the widened pill stays centred on the collapsed one
        val targetTranslationX = -((targetWidth - collapsedContentWidth) / 2f)
        translationZ = EXPANDED_ELEVATION_DP * resources.displayMetrics.density

        val backgroundDrawable = if (pendingStateText != null) {
            expandedBackgroundInactive
        } else {
            expandedBackgroundActive
        }
        backgroundDrawable.alpha = 0
        root.background = backgroundDrawable

        // This is the path used by restore. It jumps to the final state with the text fully
        // visible.
        if (!animate) {
            finishExpansion(targetWidth, targetTranslationX)
            tvState.alpha = 1f
            return
        }

        val widthAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = EXPAND_DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction

                // Halfway through with start 300 and target 794, the root width is 300 + 247 = 547
                // px.
                root.layoutParams.width = startWidth + ((targetWidth - startWidth) * fraction).toInt()
                root.translationX = targetTranslationX * fraction

                stateContainer.layoutParams.height = (targetStateHeight * fraction).toInt()
                backgroundDrawable.alpha = (255 * fraction).toInt()

                root.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishExpansion(targetWidth, targetTranslationX)
                }
            })
        }

        val textAlphaAnimator = ObjectAnimator.ofFloat(tvState, View.ALPHA, 0f, 1f).apply {
            duration = TEXT_FADE_IN_DURATION
            interpolator = DecelerateInterpolator()
        }

        val animatorSet = AnimatorSet().apply {
            // The text becomes visible only after its row has reached full height.
            playSequentially(widthAnimator, textAlphaAnimator)
            start()
        }

        expandAnimator = animatorSet
    }

    /**
     * Switches the fixed animation sizes back to MATCH_PARENT and WRAP_CONTENT, so later text
     * changes reflow inside the expanded width.
     */
    private fun finishExpansion(targetWidth: Int, targetTranslationX: Float) {
        binding.root.layoutParams.width = targetWidth
        binding.root.translationX = targetTranslationX
        binding.serverLocationSelectorStateContainer.layoutParams.height = LayoutParams.WRAP_CONTENT

        binding.tvServerLocationSelectorState.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.WRAP_CONTENT
        }

        binding.root.background?.alpha = 255

        binding.root.requestLayout()
        isExpanded = true
        isAnimating = false
    }

    /**
     * Starts from the current width, shift, row height and text alpha, so a half-finished
     * expansion collapses from where it stopped instead of jumping.
     */
    private fun collapseWithAnimation() {
        expandAnimator?.cancel()
        isAnimating = true

        val tvState = binding.tvServerLocationSelectorState
        val stateContainer = binding.serverLocationSelectorStateContainer
        val root = binding.root

        // A MATCH_PARENT width is -1 and is not positive, so in that case the root's actual width
        // is used.
        val startWidth = root.layoutParams.width.takeIf { it > 0 } ?: root.width
        val endWidth = collapsedContentWidth
        val stateHeight = tvState.height
        val stateAlpha = tvState.alpha

        val currentTranslationX = root.translationX

        // Nothing visible to animate: reset immediately
        if (stateHeight == 0 && startWidth <= endWidth) {
            stateContainer.visibility = GONE
            stateContainer.layoutParams.height = LayoutParams.WRAP_CONTENT
            tvState.layoutParams.apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.WRAP_CONTENT
            }
            root.layoutParams.width = LayoutParams.MATCH_PARENT
            root.translationX = 0f
            translationZ = 0f
            root.setBackgroundResource(getCollapsedBackgroundRes())
            root.requestLayout()
            isExpanded = false
            isAnimating = false
            return
        }

        // This is usually the expanded drawable, and its alpha fades to 0 before the collapsed
        // resource replaces it.
        val backgroundDrawable = root.background

        // Fixes the text size at its expanded value, so the text does not rewrap while the pill
        // narrows.
        tvState.layoutParams.apply {
            width = startWidth - root.paddingLeft - root.paddingRight
            height = stateHeight
        }

        val collapseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = COLLAPSE_DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction

                root.layoutParams.width = (startWidth - ((startWidth - endWidth) * fraction).toInt())
                root.translationX = currentTranslationX * (1f - fraction)

                stateContainer.layoutParams.height = (stateHeight * (1f - fraction)).toInt()
                tvState.alpha = stateAlpha * (1f - fraction)
                backgroundDrawable?.alpha = (255 * (1f - fraction)).toInt()

                root.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    root.layoutParams.width = LayoutParams.MATCH_PARENT
                    root.translationX = 0f

                    translationZ = 0f
                    root.setBackgroundResource(getCollapsedBackgroundRes())

                    stateContainer.visibility = GONE
                    stateContainer.layoutParams.height = LayoutParams.WRAP_CONTENT

                    tvState.layoutParams.apply {
                        width = LayoutParams.MATCH_PARENT
                        height = LayoutParams.WRAP_CONTENT
                    }
                    tvState.alpha = 1f

                    root.requestLayout()
                    isExpanded = false
                    isAnimating = false
                }
            })
        }

        collapseAnimator.start()
        expandAnimator = collapseAnimator
    }

    /**
     * Converts a relative delay into an elapsedRealtime deadline, which is the form that gets
     * saved.
     */
    private fun scheduleCollapse(afterMs: Long) {
        scheduleCollapseAt(SystemClock.elapsedRealtime() + afterMs)
    }

    private fun scheduleCollapseAt(deadline: Long) {
        cancelPendingCollapse()
        collapseAtElapsedRealtime = deadline
        collapseRunnable = Runnable {
            hideStateText()
        }.also { runnable ->
            val delay = (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
            collapseHandler.postDelayed(runnable, delay)
        }
    }

    /**
     * Resetting the deadline to 0 also means a later save records that no auto-collapse is
     * pending.
     */
    private fun cancelPendingCollapse() {
        collapseRunnable?.let { collapseHandler.removeCallbacks(it) }
        collapseRunnable = null
        collapseAtElapsedRealtime = 0L
    }

    /**
     * Removes the posted collapse and stops animations, so the Handler does not run hideStateText
     * on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearStateAnimation()
    }
}

/**
 * The conversion truncates, so 52 dp at density 2.75 gives 143 px.
 */
private fun Float.dpToPx(density: Float) = (this * density).toInt()
