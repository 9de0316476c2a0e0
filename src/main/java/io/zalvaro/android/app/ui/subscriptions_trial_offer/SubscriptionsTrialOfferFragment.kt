/*
 * Shows a subscription offer screen that builds selectable plan rows, lets the user switch between
 * the main plans and the full plan list, and starts a purchase. onViewCreated asks the view model
 * to load the app language and the subscription data, and the answers come back through liveEvent,
 * which handleEvent dispatches. LoadDataSuccess leads to setData, which rebuilds the rows inside
 * subscriptionOfferContainer. The local state field and viewModel.isShowingAllSubs both record
 * which list is shown. A one-time layout check after the first data set decides whether the
 * reviews carousel stays visible.
 */
package io.zalvaro.android.app.ui.subscriptions_trial_offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.analytics.AppsFlyerAnalyticsReporter
import io.zalvaro.android.app.databinding.FragmentSubscriptionsTrialOfferBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import io.zalvaro.android.core.ui.subscriptions_trial_offer.SubscriptionsTrialOfferViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.animateMarginTop
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.goneAnimation
import io.zalvaro.android.core.utils.restartApp
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.TrialSubscriptionCheckableItemView
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Subscription offer screen for the trial flow, with a toggle into the full plan list.
 *
 * @property appsFlyerAnalyticsReporter analytics reporter for fired trial-related events
 */
class SubscriptionsTrialOfferFragment : Fragment() {

    /**
     * The close button reads this mode to decide whether to return to the main list or leave the
     * screen.
     */
    enum class SubscriptionTrialOfferFragmentState {
        INITIAL,
        SHOWING_ALL_SUBS
    }

    /**
     * This is assigned in onCreateView, so reading it before the view exists throws.
     */
    private lateinit var binding: FragmentSubscriptionsTrialOfferBinding
    /**
     * Holds the last data received, with allSubs as a mutable copy. It is null until the first
     * LoadDataSuccess, and the close button and setupAllPlansMode both read it.
     */
    private var availableSubsData: SubscriptionsForOfferData? = null

    @Inject
    lateinit var appsFlyerAnalyticsReporter: AppsFlyerAnalyticsReporter
    /**
     * setData sets this to INITIAL and setupViewsVisibilityForAllPlansMode sets it to
     * SHOWING_ALL_SUBS.
     */
    private var state = SubscriptionTrialOfferFragmentState.INITIAL

    /**
     * The factory comes from component, which needs the activity, so the first access must happen
     * after the fragment is attached.
     */
    private val viewModel: SubscriptionsTrialOfferViewModel by viewModels { component.viewModelFactory }

    private val parentActivity: ZalvaRoActivity get() = requireActivity() as ZalvaRoActivity
    /**
     * Set inside the first posted layout check, so the fit measurement runs once per fragment
     * instance. Later data sets reuse isReviewsWasVisible instead of measuring again.
     */
    private var isAlreadyWasCalculate = false
    /**
     * Starts true and becomes false only if the measured plan rows do not fit above the next
     * button. After that, setData keeps the reviews carousel hidden.
     */
    private var isReviewsWasVisible = true
    /**
     * Carries the delayed all-plans layout check. onPause and setData clear it, so a pending
     * callback cannot run after the screen pauses or after the list has been rebuilt.
     */
    private var descriptionAnimationHandler = android.os.Handler(android.os.Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection comes first so that appsFlyerAnalyticsReporter and the view model factory are
        // ready before any event arrives.
        component.inject(this)
        binding = FragmentSubscriptionsTrialOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()
        binding.subscriptionOfferFullLoader.background = createPaperBackgroundGradient()
        // Listeners are wired before events are collected, so the rows that a LoadDataSuccess
        // builds can react to clicks at once.
        initViews()

        observeEvents()
        // Starts in a loading state: the next button and the payment text stay hidden until a list
        // is built.
        binding.subscriptionOfferLoading.show()
        binding.subscriptionOfferNext.gone()
        binding.subscriptionOfferDescriptionPay.gone()

        // The callback is bound to viewLifecycleOwner, so it goes away with the view. Back is
        // ignored while the purchase spinner is shown. Otherwise it hides the activity's bottom
        // sheet views if the activity can go back, and pops this screen if not.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!binding.subscriptionOfferCommonLoadingView.isShowing) {
                    if (parentActivity.canGoBack()) parentActivity.hideBottomSheetViews()
                    else goBack()
                }
            }
        })
        // AppLanguageReady binds the policy links and LoadDataSuccess fills the list.
        viewModel.handleEvent(SubscriptionOfferEvent.LoadAppLanguage)
        viewModel.handleEvent(SubscriptionOfferEvent.LoadSubscriptionsData)

        // Re-arm spinner if returning mid-purchase
        if (viewModel.isPurchaseInFlight) {
            // The flag lives in the view model, so a recreated view shows the spinner again while
            // a purchase is still running.
            binding.subscriptionOfferCommonLoadingView.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The reviews carousel scrolls by itself only between onResume and onPause.
        binding.rvSubscriptionsOfferReviewsView.startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        binding.rvSubscriptionsOfferReviewsView.stopAutoScroll()
        // Drop pending description animation callbacks
        descriptionAnimationHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Scans the direct children of the ScrollView's first child from the end and returns the last
     * one that is VISIBLE. It returns null if that first child is not a ViewGroup or has no
     * visible child. Only visibility decides the result.
     */
    val ScrollView.lastVisibleAndShownChild: View?
        get() {
            val linearLayout = getChildAt(0) as? ViewGroup ?: return null
            val scrollY = scrollY
            val bottom = scrollY + height
            for (i in linearLayout.childCount - 1 downTo 0) {
                val child = linearLayout.getChildAt(i)
                if (child.visibility != View.VISIBLE) continue
                return child
            }
            return null
        }

    /**
     * Index 1 of the getLocationOnScreen array is the vertical screen coordinate.
     */
    fun View.getAbsoluteY(): Int {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[1]
    }

    /**
     * The scan starts from the two trailing children that clearPreviousItems always keeps, so one
     * of them is returned whenever it is visible.
     */
    fun getLastVisibleView(): View? {
        val container = binding.subscriptionOfferContainer
        for (i in container.childCount - 1 downTo 0) {
            val child = container.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            return child
        }
        return null
    }

    private val component
        get() = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: SubscriptionOfferEvent) {
        when (event) {
            is SubscriptionOfferEvent.LoadDataSuccess -> {
                setData(event.data)
                // setData resets the mode to INITIAL, so this puts the full list back after a
                // recreated view receives its data.
                if (viewModel.isShowingAllSubs) setupAllPlansMode()
            }

            is SubscriptionOfferEvent.RestartApp -> restartApp()
            is SubscriptionOfferEvent.OpenPaymentSuccess -> goToPaymentSuccess(event)
            is SubscriptionOfferEvent.AppLanguageReady -> initPolicyView(event.appLanguage)
            is SubscriptionOfferEvent.HideLoading -> hideLoading()
            is SubscriptionOfferEvent.Error -> handleError(event.error)
            is SubscriptionOfferEvent.ShowError -> showError(event.error)
            else -> {}
        }
    }

    private fun initPolicyView(appLanguage: AppLanguage) {
        // The two callbacks open the user agreement and the privacy policy.
        binding.subscriptionOfferDescriptionPay.bind({ OuterNavigation.openUserAgreement(requireContext()) }, { OuterNavigation.openPrivacyPolicy(requireContext()) })
    }

    private fun hideLoading() {
        binding.subscriptionOfferCommonLoadingView.hide()
    }

    private fun handleError(error: ZalvaRoError) {
        (requireActivity() as ZalvaRoActivity).showErrorView(error)
        // Hiding the spinner here lets back presses work again after a failed purchase.
        hideLoading()
    }


    private fun restartApp() {
        requireContext().restartApp(
            ZalvaRoActivity::class.java
        )
    }

    private fun initViews() {
        binding.rvSubscriptionsOfferReviewsView.init()
        // In all-plans mode with data present, this clears the view-model flag and runs setData
        // again to show the main list. In any other case it leaves the screen.
        binding.subscriptionOfferClose.setOnClickListener {
            val currentData = availableSubsData
            if (state == SubscriptionTrialOfferFragmentState.SHOWING_ALL_SUBS && currentData != null) {
                viewModel.isShowingAllSubs = false
                setData(currentData)
            } else {
                goBack()
            }
        }
        binding.subscriptionOfferNext.setClickAction {
            // The spinner blocks back presses until HideLoading or Error hides it.
            binding.subscriptionOfferCommonLoadingView.show()
            viewModel.handleEvent(SubscriptionOfferEvent.StartPurchase(requireActivity()))
        }
        binding.subscriptionOfferAllPlans.setThrottledClickListener {
            // The view model is told first, and then the full list is built locally.
            viewModel.handleEvent(SubscriptionOfferEvent.AllPlansClick)
            setupAllPlansMode()
        }
        binding.subscriptionOfferSupport.setThrottledClickListener {
            OuterNavigation.writeToSupport(requireContext())
        }
    }

    /**
     * Rebuilds the screen for the main plans. For example, with 2 main plans and 5 in total, it
     * adds 2 rows and shows "see more". With no main plans, it hides "see more" and the full
     * loader and passes the empty-list message to showError.
     */
    private fun setData(data: SubscriptionsForOfferData) {
        availableSubsData = data
        val finalAllSubs = data.allSubs.toMutableList()
        availableSubsData = data.copy(allSubs = finalAllSubs)
        clearPreviousItems()
        val showedItems = data.mainSubs
        if (isReviewsWasVisible) binding.rvSubscriptionsOfferReviewsView.visible()
        // Cancels a pending all-plans check, so it cannot hide the description after the user has
        // returned to the main list.
        descriptionAnimationHandler.removeCallbacksAndMessages(null)
        binding.tdvSubscriptionsOfferReviewsDescriptionView.visible()
        if (showedItems.isNotEmpty()) {
            addItemsToList(showedItems)
            setFirstHighlightedItem(showedItems)
            setupViewsVisibilityAfterDataSet(availableSubsData ?: data)
        } else {
            binding.subscriptionOfferAllPlans.gone()
            binding.subscriptionOfferFullLoader.gone()
            showError(requireContext().resources.getString(R.string.subscription_offer_error_empty_subs))
        }
        // The mode is INITIAL at the end even when the list was empty.
        state = SubscriptionTrialOfferFragmentState.INITIAL
    }

    private fun setupAllPlansMode() {
        val allSubs = availableSubsData?.allSubs
        // With no data or an empty full list, nothing changes, including the mode.
        if (allSubs.isNullOrEmpty()) return
        clearPreviousItems()
        addItemsToList(allSubs)
        setFirstHighlightedItem(allSubs)
        setupViewsVisibilityForAllPlansMode()
    }

    private fun setupViewsVisibilityForAllPlansMode() {
        binding.subscriptionOfferLoading.hide()
        binding.subscriptionOfferNext.visible()
        binding.subscriptionOfferDescriptionPay.visible()
        binding.subscriptionOfferContainer.visible()
        binding.subscriptionOfferAllPlans.gone()
        binding.subscriptionOfferSupport.visible()
        binding.rvSubscriptionsOfferReviewsView.gone()
        // The margin animates to 0 over 500 ms, and the fit check is posted after those same 500
        // ms. It waits one more layout pass, fades the description out if the rows don't fit, and
        // then scrolls to the top after 150 ms.
        binding.svSubscriptionsOfferScroll.animateMarginTop(0, 500L)
        state = SubscriptionTrialOfferFragmentState.SHOWING_ALL_SUBS
        viewModel.isShowingAllSubs = true

        descriptionAnimationHandler.postDelayed({
            binding.svSubscriptionsOfferScroll.post {
                val isAllItemsFullyVisible = isAllOffersFullyVisible()
                if (!isAllItemsFullyVisible) {
                    binding.tdvSubscriptionsOfferReviewsDescriptionView.goneAnimation()
                } else {
                    binding.tdvSubscriptionsOfferReviewsDescriptionView.visible()
                }
                binding.svSubscriptionsOfferScroll.postDelayed({
                    binding.svSubscriptionsOfferScroll.smoothScrollTo(0, 0)
                }, 150L)
            }
        }, 500L)
    }

    private fun clearPreviousItems() {
        // Keeps the last two children and removes everything before them. For example, with 5
        // children, indices 0 to 2 are removed. With 2 or fewer children, nothing is removed.
        if (binding.subscriptionOfferContainer.childCount > 2) {
            binding.subscriptionOfferContainer.removeViews(
                0,
                binding.subscriptionOfferContainer.childCount - 2
            )
        }
    }

    private fun addItemsToList(subs: List<SubscriptionItem>) {
        for (i in subs.indices) {
            val subView = TrialSubscriptionCheckableItemView(requireContext())
            // A tap clears every row's selection and then sends SelectSubscription and
            // SubscriptionClick for the tapped plan.
            subView.bind(subs[i]) {
                unselectAllSubsItems()
                viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(it))
                viewModel.handleEvent(SubscriptionOfferEvent.SubscriptionClick(it))
            }
            // Inserting at childCount - 2 places each row before the two trailing children and
            // keeps the list order.
            binding.subscriptionOfferContainer.addView(
                subView,
                binding.subscriptionOfferContainer.childCount - 2
            )
            // Auto-select highlighted items
            if (subs[i].isHighlighted) {
                (binding.subscriptionOfferContainer.getChildAt(i) as TrialSubscriptionCheckableItemView)
                    .setSelectedItem(true, true)
                viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(subs[i]))
            }
        }
    }

    private fun setFirstHighlightedItem(subs: List<SubscriptionItem>) {
        // Do nothing if highlighted items exist
        if (subs.any { it.isHighlighted }) return
        // Select first item if no item is highlighted
        (binding.subscriptionOfferContainer.getChildAt(0) as TrialSubscriptionCheckableItemView)
            .setSelectedItem(true)
        viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(subs[0]))
    }

    private fun setupViewsVisibilityAfterDataSet(data: SubscriptionsForOfferData) {
        binding.subscriptionOfferLoading.hide()
        binding.subscriptionOfferNext.visible()
        binding.subscriptionOfferDescriptionPay.visible()
        binding.subscriptionOfferContainer.visible()

        // "See more" and support are shown in turn, never together. For example, with 3 main plans
        // and 3 in total, support shows and "see more" is hidden.
        val showSeeMore = data.mainSubs.size < data.allSubs.size
        binding.subscriptionOfferAllPlans.visibility = if (showSeeMore) View.VISIBLE else View.GONE
        binding.subscriptionOfferSupport.visibility = if (showSeeMore) View.GONE else View.VISIBLE

        if (!isAlreadyWasCalculate) {
            // Posting waits for layout, so the positions measured are real.
            binding.svSubscriptionsOfferScroll.post {
                isAlreadyWasCalculate = true
                if (!isOffersFullyVisible()) {
                    isReviewsWasVisible = false
                    binding.rvSubscriptionsOfferReviewsView.gone()
                } else binding.rvSubscriptionsOfferReviewsView.visible()
                // The full loader fades out over 500 ms only after the carousel decision, which
                // hides the change.
                binding.subscriptionOfferFullLoader.goneAnimation(500)
            }
        } else {
            if (isReviewsWasVisible) binding.rvSubscriptionsOfferReviewsView.visible()
            else binding.rvSubscriptionsOfferReviewsView.gone()
        }
    }

    /**
     * Returns true when the last visible container child's screen top plus its height is less than
     * the next button's y. For example, a child at 1200 with height 100 and a button at 1400 gives
     * 1300 < 1400, which is true. With no visible child the sum is 0.
     */
    private fun isOffersFullyVisible(): Boolean {
        val reviewsY = binding.rvSubscriptionsOfferReviewsView.y
        val reviewsBottom = reviewsY + binding.rvSubscriptionsOfferReviewsView.height
        val buttonY = binding.subscriptionOfferNext.y
        val bottomSpace = getDp(buttonY - reviewsBottom)
        val contentHeight = getDp(binding.svSubscriptionsOfferScroll.getChildAt(0).measuredHeight.toFloat())

        val lastVisibleChild = getLastVisibleView()
        val lastVisibleChildAbsoluteY = lastVisibleChild?.getAbsoluteY() ?: 0

        val fullyVisible = lastVisibleChildAbsoluteY + (lastVisibleChild?.height ?: 0) < buttonY
        return fullyVisible
    }

    /**
     * Applies the same fit test for all-plans mode.
     */
    private fun isAllOffersFullyVisible(): Boolean {
        val reviewsY = binding.subscriptionOfferClose.y
        val reviewsBottom = reviewsY + binding.subscriptionOfferClose.height
        val buttonY = binding.subscriptionOfferNext.y
        val bottomSpace = getDp(buttonY - reviewsBottom)
        val contentHeight = getDp(binding.svSubscriptionsOfferScroll.getChildAt(0).measuredHeight.toFloat())

        val lastVisibleChild = getLastVisibleView()
        val lastVisibleChildAbsoluteY = lastVisibleChild?.getAbsoluteY() ?: 0

        val fullyVisible = lastVisibleChildAbsoluteY + (lastVisibleChild?.height ?: 0) < buttonY
        return fullyVisible
    }

    private fun unselectAllSubsItems() {
        // The type check skips the trailing children, so only rows are unselected.
        for (i in 0 until binding.subscriptionOfferContainer.childCount) {
            (binding.subscriptionOfferContainer.getChildAt(i))
                .takeIf { it is TrialSubscriptionCheckableItemView }
                ?.let { (it as TrialSubscriptionCheckableItemView).setSelectedItem(false) }
        }
    }

    private fun showError(error: String) {
        // An empty message is replaced by the default_error text.
        val content = error.ifEmpty {
            requireContext().resources.getString(
                R.string.default_error
            )
        }
        if (error.isNotEmpty()) {
            val neutralAction = {}
        }
    }

    private fun goToPaymentSuccess(data: SubscriptionOfferEvent.OpenPaymentSuccess) {
        // The trial-start event is logged only when the event carries analytics data.
        data.trialStartAnalyticsData?.let {
            appsFlyerAnalyticsReporter.logTrialStartedOnce(it)
        }
        val args = Bundle().apply {
            // These keys tell the payment success screen that a purchase happened and whether it
            // was a trial.
            putBoolean("IS_BUY", true)
            putBoolean("IS_TRIAL_PURCHASE", data.isTrialPurchase)
        }
        safeNavigate(io.zalvaro.android.app.R.id.action_subscriptions_trial_offer_to_payment_success, args)
    }

    private fun goBack() {
        // Pops this screen from the navigation back stack.
        safePopBackStack()
    }
}
