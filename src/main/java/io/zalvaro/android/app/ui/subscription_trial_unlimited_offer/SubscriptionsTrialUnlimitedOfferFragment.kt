/*
 * Shows a subscription paywall whose plan cards come from the view model, and renders them in a
 * ViewPager2 on phones or in a RecyclerView on tablets, depending on which of the two views the
 * inflated layout contains. On view creation it asks the view model for the app language and the
 * plan items, then collects the view model's event flow and reacts to each event. Content stays
 * hidden behind the common loading view until items or a HideLoading event arrive, and an empty
 * list or a load failure swaps in the error screen. Tapping a card's buy button starts the
 * purchase through the view model, and OpenPaymentSuccess moves on to the payment success screen.
 */
package io.zalvaro.android.app.ui.subscription_trial_unlimited_offer

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.analytics.AppsFlyerAnalyticsReporter
import io.zalvaro.android.app.databinding.FragmentSubscriptionsTrialUnlimitedOfferBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.subscription_trial_unlimited_offer.adapter.TrialUnlimitedOfferAdapter
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.data.ui.TrialUnlimitedOfferItem
import io.zalvaro.android.core.data.ui.TrialUnlimitedPlanType
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import io.zalvaro.android.core.ui.subscription_trial_unlimited_offer.SubscriptionsTrialUnlimitedOfferViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.restartApp
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch
import javax.inject.Inject

private const val TABLET_PLANS_SPAN_COUNT = 2
private const val PAGE_MARGIN_DP = 14
private const val NEIGHBOR_PEEK_DP = 20
private const val TABLET_PLANS_GUTTER_DP = 28
private const val TABLET_PLAN_WIDTH_DP = 300

class SubscriptionsTrialUnlimitedOfferFragment : Fragment() {

    /**
     * Filled by getComponent().inject(this) in onCreateView, and read only in goToPaymentSuccess
     * to log the trial start.
     */
    @Inject
    lateinit var appsFlyerAnalyticsReporter: AppsFlyerAnalyticsReporter

    /**
     * Scoped to this fragment, so it outlives view recreation on configuration changes;
     * lastPagerPage and isPurchaseInFlight read from it restore the pager page and the purchase
     * spinner on the new view.
     */
    private val viewModel: SubscriptionsTrialUnlimitedOfferViewModel by viewModels {
        getComponent().viewModelFactory
    }
    private lateinit var binding: FragmentSubscriptionsTrialUnlimitedOfferBinding

    /**
     * Created once per fragment instance and attached to whichever view exists, the phone pager or
     * the tablet list; every buy tap on a card is routed to onBuySubscriptionClick.
     */
    private val trialUnlimitedOfferAdapter = TrialUnlimitedOfferAdapter(::onBuySubscriptionClick)

    /**
     * Holds the last data passed to setData, so the close button can render it again instead of
     * leaving the screen.
     */
    private var availableSubsData: SubscriptionsForOfferData? = null

    /**
     * Read by the close button: SHOWING_ALL_SUBS together with stored data means close re-renders
     * that data, and any other case pops the screen; setData resets it to INITIAL.
     */
    private var state: SubscriptionTrialOfferFragmentState =
        SubscriptionTrialOfferFragmentState.INITIAL

    /**
     * Kept so onDestroyView can unregister the callback from the pager that it was registered on.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Bound to the main looper; onPause drops every pending callback and message posted to it.
     */
    private val descriptionAnimationHandler = Handler(Looper.getMainLooper())

    enum class SubscriptionTrialOfferFragmentState {
        INITIAL, SHOWING_ALL_SUBS
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection happens before the view is built, so the analytics reporter is set before any
        // event can reach goToPaymentSuccess.
        getComponent().inject(this)

        binding = FragmentSubscriptionsTrialUnlimitedOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.apply {
            background = createPaperBackgroundGradient()
            applySystemBarInsetsAsPadding()
        }

        initViews()

        observeEvents()

        // Registered with viewLifecycleOwner, so the callback goes away together with this view.
        // While either loading view is showing, back presses are swallowed, so the user cannot
        // leave in the middle of loading or of a purchase. If the activity can go back, it only
        // hides its bottom sheet views; otherwise the fragment pops itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.subscriptionOfferCommonLoadingView.isShowing ||
                        binding.subscriptionOfferLoadingView.isShowing
                    ) {
                        return
                    }
                    if (getParentActivity().canGoBack()) {
                        getParentActivity().hideBottomSheetViews()
                    } else {
                        safePopBackStack()
                    }
                }
            }
        )

        // Each new view starts hidden behind the common loader and sends both requests again. If a
        // purchase is still running, for example after rotation, the purchase loader is shown on
        // top.
        setContentVisible(false)
        binding.subscriptionOfferCommonLoadingView.show()
        viewModel.handleEvent(SubscriptionOfferEvent.LoadAppLanguage)
        viewModel.handleEvent(SubscriptionOfferEvent.LoadTrialUnlimitedData)
        if (viewModel.isPurchaseInFlight) {
            binding.subscriptionOfferLoadingView.show()
        }
    }

    /**
     * Pager, indicator and tablet list are nullable bindings, because each layout variant has only
     * some of them; the safe calls skip whichever views are absent.
     */
    private fun setContentVisible(visible: Boolean) {
        binding.subscriptionUnlimitedOfferInfo.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subscriptionUnlimitedOfferPager?.visibility = if (visible) View.VISIBLE else View.GONE
        binding.spiSubscriptionsUnlimitedOfferIndicator?.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subscriptionUnlimitedOfferTabletList?.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subscriptionUnlimitedOfferDescriptionPay.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun getParentActivity(): ZalvaRoActivity {
        return requireActivity() as ZalvaRoActivity
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        descriptionAnimationHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The adapter lives as long as the fragment, so it is detached from the pager and the list
     * here. The page callback is unregistered and cleared so that the next view registers a new
     * one.
     */
    override fun onDestroyView() {
        binding.subscriptionUnlimitedOfferPager?.let { pager ->
            pageChangeCallback?.let(pager::unregisterOnPageChangeCallback)
            pager.adapter = null
        }
        pageChangeCallback = null
        binding.subscriptionUnlimitedOfferTabletList?.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Needs the fragment to be attached, because it goes through requireActivity.
     */
    private fun getComponent(): ApplicationComponent = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    /**
     * HideLoading reveals the content only when the error screen is not visible, so an error shown
     * earlier stays uncovered. Events not listed here fall into the empty else branch and are
     * ignored.
     */
    private fun handleEvent(event: SubscriptionOfferEvent) {
        when (event) {
            is SubscriptionOfferEvent.LoadDataSuccess -> {
                setData(event.data)
            }
            is SubscriptionOfferEvent.ShowError -> showError(event.error)
            is SubscriptionOfferEvent.RestartApp -> restartApp()
            is SubscriptionOfferEvent.HideLoading -> {
                hideLoading()
                if (binding.subscriptionOfferError.root.visibility != View.VISIBLE) {
                    setContentVisible(true)
                }
            }
            is SubscriptionOfferEvent.OpenPaymentSuccess -> goToPaymentSuccess(event)
            is SubscriptionOfferEvent.AppLanguageReady -> {
                initPolicyView(event.appLanguage)
            }
            is SubscriptionOfferEvent.TrialUnlimitedItemsReady -> {
                setTrialUnlimitedItems(event.items)
            }
            SubscriptionOfferEvent.TrialUnlimitedLoadFailed -> {
                showSubscriptionsLoadError()
            }
            is SubscriptionOfferEvent.Error -> handleError(event.error)
            else -> {}
        }
    }

    private fun initPolicyView(appLanguage: AppLanguage) {
        // Wires the two links in the payment description: the first opens the user agreement, the
        // second opens the privacy policy.
        binding.subscriptionUnlimitedOfferDescriptionPay.bind({ OuterNavigation.openUserAgreement(requireContext()) }, { OuterNavigation.openPrivacyPolicy(requireContext()) })
    }

    private fun hideLoading() {
        binding.subscriptionOfferCommonLoadingView.hide()
        binding.subscriptionOfferLoadingView.hide()
    }

    /**
     * Replaces the gradient with a solid dark background, hides the scroll content and shows the
     * error view. setTrialUnlimitedItems restores the gradient and the content if non-empty items
     * arrive later.
     */
    private fun showSubscriptionsLoadError() {
        hideLoading()
        binding.root.setBackgroundResource(io.zalvaro.android.core.R.color.paper_black_background)
        binding.subscriptionUnlimitedOfferScroll.visibility = View.GONE
        binding.subscriptionOfferError.root.visibility = View.VISIBLE
    }

    /**
     * Passes the error to the activity's own error view, then hides both loaders so the screen is
     * not left blocked, because back presses are ignored while a loader is shown.
     */
    private fun handleError(error: ZalvaRoError) {
        val zalvaRoActivity = (requireActivity() as ZalvaRoActivity)
        zalvaRoActivity.showErrorView(error)
        hideLoading()
    }

    private fun restartApp() {
        requireContext().restartApp(ZalvaRoActivity::class.java)
    }

    /**
     * Only the tablet layout contains the list; the phone layout contains the pager instead.
     */
    private fun isTabletLayout(): Boolean = binding.subscriptionUnlimitedOfferTabletList != null

    private fun initViews() {
        binding.subscriptionOfferError.subscriptionsErrorBack.setThrottledClickListener {
            goBack()
        }
        binding.subscriptionOfferError.subscriptionsErrorSupport.setClickAction {
            OuterNavigation.writeToSupport(requireContext())
        }
        // Inside the listener the field is copied into a local val, so the null check and the
        // setData call see the same value.
        binding.subscriptionUnlimitedOfferClose.setOnClickListener {
            val availableSubsData = availableSubsData
            if (state == SubscriptionTrialOfferFragmentState.SHOWING_ALL_SUBS && availableSubsData != null) {
                setData(availableSubsData)
            } else {
                goBack()
            }
        }
        // Exactly one branch runs: the tablet list if the layout has one, otherwise the phone
        // pager.
        binding.subscriptionUnlimitedOfferTabletList?.let(::setupTabletList) ?: setupPhonePager()
    }

    /**
     * useWrapContentHeight and the card width are read when view holders are created, so they are
     * set before the adapter is attached. In portrait the cards form a horizontal row, each 300dp
     * wide; in landscape a two-column grid lets each card fill its column.
     */
    private fun setupTabletList(list: RecyclerView) {
        trialUnlimitedOfferAdapter.useWrapContentHeight = true
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            trialUnlimitedOfferAdapter.fixedItemWidthPx = getDp(300)
            list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        } else {
            trialUnlimitedOfferAdapter.fixedItemWidthPx = null
            list.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        list.adapter = trialUnlimitedOfferAdapter
        // Decoration добавляется один раз, чтобы отступы между плитками не накапливались
        if (list.itemDecorationCount == 0) {
            list.addItemDecoration(TabletPlansGutterDecoration(getDp(28)))
        }
    }

    /**
     * Returns without doing anything on a layout without a pager. The selected page is written to
     * the view model so that it can be restored after recreation. Once a swipe settles, the pager
     * height is measured again, because cards can have different heights.
     */
    private fun setupPhonePager() {
        val pager = binding.subscriptionUnlimitedOfferPager ?: return
        pager.adapter = trialUnlimitedOfferAdapter
        setupPagerPeeking()
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.lastPagerPage = position
                updateSelectedPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    adjustPagerHeight(pager.currentItem)
                }
            }
        }
        pager.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback
    }

    /**
     * The selection event is sent before StartPurchase, so the view model knows which subscription
     * and trial flag to buy; the card's subscriptionId is passed as the order id.
     */
    private fun onBuySubscriptionClick(item: TrialUnlimitedOfferItem) {
        binding.subscriptionOfferLoadingView.show()
        val orderId = item.subscriptionId
        viewModel.handleEvent(
            SubscriptionOfferEvent.SelectTrialUnlimited(orderId, item.isTrialAvailable)
        )
        viewModel.handleEvent(SubscriptionOfferEvent.StartPurchase(requireActivity()))
    }

    /**
     * An empty list counts as a load error. The selection logic runs in the submitList commit
     * callback, so currentList already holds the new items when updateSelectedPage reads them. On
     * phones the page is chosen in this order: the saved page if it is still in range, then the
     * ANNUAL item, then 0. For example, with items [MONTHLY, ANNUAL] and a saved page of 5, page 5
     * is out of range 0..1, so page 1 (ANNUAL) is chosen. Tablets ignore the saved page.
     */
    private fun setTrialUnlimitedItems(items: List<TrialUnlimitedOfferItem>) {
        if (items.isEmpty()) {
            showSubscriptionsLoadError()
            return
        }
        hideLoading()
        binding.root.background = createPaperBackgroundGradient()
        binding.subscriptionOfferError.root.visibility = View.GONE
        binding.subscriptionUnlimitedOfferScroll.visibility = View.VISIBLE
        setContentVisible(true)
        trialUnlimitedOfferAdapter.submitList(items) {
            val annualPosition = items.indexOfFirst {
                it.planType == TrialUnlimitedPlanType.ANNUAL
            }
            if (isTabletLayout()) {
                val selected = if (annualPosition >= 0) annualPosition else 0
                updateSelectedPage(selected)
                centerTabletListOnItem(selected)
                return@submitList
            }
            binding.spiSubscriptionsUnlimitedOfferIndicator?.setDotCount(items.size)
            val targetPage = viewModel.lastPagerPage.takeIf {
                it in items.indices
            } ?: annualPosition.takeIf { it >= 0 } ?: 0
            binding.subscriptionUnlimitedOfferPager?.setCurrentItem(targetPage, false)
            updateSelectedPage(targetPage)
            adjustPagerHeight(targetPage)
        }
    }

    /**
     * Only a portrait tablet uses the horizontal row, so the landscape grid is skipped. The side
     * padding is (list width − 300dp) / 2, with a floor of 0. For example, at density 2 with an
     * 800px list, the card is 600px wide, so the padding is 100px on each side.
     */
    private fun centerTabletListOnItem(position: Int) {
        val list = binding.subscriptionUnlimitedOfferTabletList ?: return
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) return

        fun applyCenteringPadding() {
            val mediumCardWidthPx = getDp(300)
            val horizontalPadding = ((list.width - mediumCardWidthPx) / 2).coerceAtLeast(0)
            if (list.paddingLeft != horizontalPadding ||
                list.paddingRight != horizontalPadding
            ) {
                list.setPadding(
                    horizontalPadding,
                    list.paddingTop,
                    horizontalPadding,
                    list.paddingBottom
                )
            }
            // Компенсирует gutter, который decoration добавляет слева от всех items, кроме первого
            val offset = if (position > 0) -getDp(28) else 0
            // The scroll is posted so that it runs after the layout caused by the padding change.
            list.post {
                (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
            }
        }

        // The list width is 0 until layout, so centering waits for the next layout when the list
        // is not laid out yet or a layout is pending. The listener removes itself so that
        // centering runs only once.
        if (list.isLaidOut && !list.isLayoutRequested) {
            applyCenteringPadding()
        } else {
            list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view?.removeOnLayoutChangeListener(this)
                    applyCenteringPadding()
                }
            })
        }
    }

    /**
     * The adapter selection and the indicator are updated first. If the position has no item, the
     * method returns early, and the header title and description keep their previous texts.
     */
    private fun updateSelectedPage(position: Int) {
        trialUnlimitedOfferAdapter.setSelectedPosition(position)
        binding.spiSubscriptionsUnlimitedOfferIndicator?.setCurrentPosition(position)
        val item = trialUnlimitedOfferAdapter.currentList.getOrNull(position) ?: return
        binding.subscriptionUnlimitedOfferTitle.setText(
            if (item.isTrialAvailable) {
                io.zalvaro.android.core.R.string.trial_paywall_title
            } else {
                io.zalvaro.android.core.R.string.purchase_paywall_title
            }
        )
        binding.subscriptionUnlimitedOfferDescription.setText(
            if (item.isTrialAvailable) {
                io.zalvaro.android.core.R.string.trial_paywall_subtitle
            } else {
                io.zalvaro.android.core.R.string.purchase_paywall_subtitle
            }
        )
    }

    /**
     * The inner RecyclerView gets a side padding of 20dp + 14dp with clipping off, so neighbouring
     * pages peek in at the edges, while MarginPageTransformer keeps a 14dp gap between pages. For
     * example, at density 3 the margin is 42px and the padding is 102px on each side. An offscreen
     * limit of 1 keeps both neighbours rendered, so they are visible while they peek.
     */
    private fun setupPagerPeeking() {
        val pager = binding.subscriptionUnlimitedOfferPager ?: return
        val pageMarginPx = getDp(14)
        val horizontalPaddingPx = getDp(20) + pageMarginPx

        pager.setOffscreenPageLimit(1) // render only ±1 neighbours
        pager.setClipToPadding(false)
        pager.setClipChildren(false)
        pager.setPageTransformer(MarginPageTransformer(pageMarginPx))

        (pager.getChildAt(0) as? RecyclerView)?.apply {
            clipToPadding = false
            setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0)
        }
        // Height adjustment needs a laid-out pager, so it waits for one layout if needed, through
        // a listener that removes itself.
        if (pager.isLaidOut && !pager.isLayoutRequested) {
            adjustPagerHeight(pager.currentItem)
        } else {
            pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    adjustPagerHeight(pager.currentItem)
                }
            })
        }
    }

    /**
     * The work is posted so that it runs after any pending layout. The card is measured at the
     * inner content width, exactly, and with unspecified height to get its natural height. The
     * pager height changes only when that height is positive and different from the current one.
     * If the page view is not attached yet, the method does nothing.
     */
    private fun adjustPagerHeight(position: Int) {
        val pager = binding.subscriptionUnlimitedOfferPager ?: return
        pager.post {
            val recyclerView = pager.getChildAt(0) as? RecyclerView ?: return@post
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@post
            val view = layoutManager.findViewByPosition(position) ?: return@post
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd,
                View.MeasureSpec.EXACTLY
            )
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthMeasureSpec, heightMeasureSpec)
            val measuredHeight = view.measuredHeight
            if (measuredHeight > 0 && pager.layoutParams.height != measuredHeight) {
                pager.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = measuredHeight
                }
            }
        }
    }

    /**
     * Stores the data with allSubs copied into a new ArrayList, so the stored object does not
     * share that list with the caller, and resets state to INITIAL.
     */
    private fun setData(data: SubscriptionsForOfferData) {
        availableSubsData = data
        val allSubs = availableSubsData?.allSubs ?: arrayListOf()
        availableSubsData = data.copy(allSubs = ArrayList(allSubs))
        data.mainSubs
        state = SubscriptionTrialOfferFragmentState.INITIAL
    }

    private fun setFirstHighlightedItem(subs: List<SubscriptionItem>) {
    }

    private fun addItemsToList(subs: List<SubscriptionItem>) {
    }

    private fun showError(error: String) {
        val message = error.ifEmpty {
            requireContext().resources.getString(io.zalvaro.android.core.R.string.default_error)
        }
        if (error.isNotEmpty()) {
        } else {
        }
    }

    private fun goToPaymentSuccess(event: SubscriptionOfferEvent.OpenPaymentSuccess) {
        // The trial start is logged only when the event carries trial analytics data; the bundle
        // tells the destination that this was a purchase and whether it was a trial.
        event.trialStartAnalyticsData?.let(appsFlyerAnalyticsReporter::logTrialStartedOnce)
        val bundle = Bundle().apply {
            putBoolean("IS_BUY", true)
            putBoolean("IS_TRIAL_PURCHASE", event.isTrialPurchase)
        }
        safeNavigate(
            R.id.action_subscriptions_trial_unlimited_offer_to_payment_success,
            bundle
        )
    }

    private fun goBack() {
        safePopBackStack()
    }

    /**
     * Промежуток между плитками на tablet-layout'е: фиксированный `gutterPx`
     * добавляется только между соседними items одного ряда.
     */
    private class TabletPlansGutterDecoration(
        private val gutterPx: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Views without an adapter position get no offset. In the grid, column = position %
         * spanCount, and each side of the gap gets half the gutter. For example, at density 2 the
         * gutter of 28dp is 56px, so the left card gets 28px on its right, the right card gets
         * 28px on its left, and the gap between them is 56px.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount
            if (spanCount != null && spanCount >= 2) {
                // 2-колоночный grid (landscape): левая колонка получает отступ справа,
                // остальные — слева, по половине gutter'а.
                val column = position % spanCount
                if (column == 0) {
                    outRect.right = gutterPx / 2
                } else {
                    outRect.left = gutterPx / 2
                }
                return
            }
            val layoutManager = parent.layoutManager as? LinearLayoutManager
            // HORIZONTAL list (portrait tablet): margin слева на всех items,
            // кроме первого, даёт gutter между соседними плитками.
            if (layoutManager != null && layoutManager.orientation == RecyclerView.HORIZONTAL && position > 0) {
                // The first item gets no left offset, so the row starts flush with the list
                // padding that centerTabletListOnItem sets.
                outRect.left = gutterPx
            }
        }
    }
}
