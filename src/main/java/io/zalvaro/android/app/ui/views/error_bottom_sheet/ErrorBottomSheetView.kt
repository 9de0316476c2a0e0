/*
 * A custom bottom sheet shows one error at a time: show() fills the title, description, action
 * button, icon and app version line for the error's type, then expands the sheet. Each type also
 * sets canHide. While canHide is false, the sheet callback pulls any drag or settle toward hidden
 * back to expanded. hide() sets canHide, tells the closed listener, and collapses the view to
 * GONE. isPresented makes the closed listener run at most once per show, whether hide() or the
 * sheet callback reports the close first.
 */
package io.zalvaro.android.app.ui.views.error_bottom_sheet

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewErrorBottomSheetDialogBinding
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.visible

/**
 * Extends CoordinatorLayout because BottomSheetBehavior.from needs a child whose layout params
 * belong to a CoordinatorLayout and carry a BottomSheetBehavior.
 */
class ErrorBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    /**
     * True from show() until the first notifyClosed(); it guards the listener so it runs at most
     * once for each show.
     */
    private var isPresented: Boolean = false
    private var onClosedListener: (() -> Unit)? = null
    /**
     * Set by each handled branch of setupViewsAndActions and forced to true by hide(). While it is
     * false, the sheet callback undoes any move to the hidden state. The else branch keeps the
     * previous value.
     */
    private var canHide: Boolean = false
    private val binding: ViewErrorBottomSheetDialogBinding
    /**
     * Drives the sheet container from the inflated layout; all show/hide calls and the slide and
     * state callbacks go through it.
     */
    private val behavior: BottomSheetBehavior<FrameLayout>

    init {
        // Inflating with this as the parent, but not attaching, makes the root get
        // CoordinatorLayout params from XML. The behavior attribute declared there is then parsed
        // before from() is called below.
        val root = LayoutInflater.from(context).inflate(R.layout.view_error_bottom_sheet_dialog, this, false)
        addView(root)
        binding = ViewErrorBottomSheetDialogBinding.bind(root)

        behavior = BottomSheetBehavior.from(binding.errorBottomSheetDialogContainer)
        behavior.isHideable = true
        behavior.isDraggable = true
        // Starts hidden, and skipCollapsed makes a hide from expanded go straight to hidden
        // without stopping at collapsed.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the hidden state matters here; whether it stays depends on canHide at the
                // moment the sheet arrives there.
                if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (canHide) {
                        // The listener is only notified while attached to a window, but the view
                        // still becomes GONE either way. If hide() already notified, isPresented
                        // is false and this call does nothing.
                        if (isAttachedToWindow) {
                            notifyClosed()
                        }
                        visibility = View.GONE
                    } else {
                        // For a sheet that may not be dismissed, reaching hidden by a drag or
                        // fling is reversed at once by expanding again.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

            }

            // slideOffset runs from 0 at collapsed down to -1 at hidden. With collapsed skipped, a
            // move toward hidden crosses the negative range.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (canHide) {
                    return
                }

                // Pull the sheet back up when it is not allowed to be dismissed
                if(behavior.state == BottomSheetBehavior.STATE_SETTLING
                    && slideOffset < -0.80f) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (behavior.state == BottomSheetBehavior.STATE_DRAGGING
                    && slideOffset == -1.0f) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

            }

        })

        // Fills the app version line once, by formatting the fixed value into the app_version
        // resource string. The branches below only toggle its visibility.
        binding.errorBottomSheetTitleAppVersion.text = context.resources.getString(CoreR.string.app_version, "2.9.0")

        // The whole view starts GONE so it takes no space until show() is called.
        visibility = View.GONE
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnClosedListener(listener: () -> Unit) {
        onClosedListener = listener
    }

    /**
     * Freezes only this view's own state, so the children's text and visibility are not saved.
     * They are rebuilt by the next show() instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Mirrors the save above: only this view's own state is thawed, so children keep whatever
     * show() last set.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Extra callbacks run alongside the internal one added in init, which keeps handling canHide
     * and visibility.
     */
    fun addSheetCallback(cb: BottomSheetBehavior.BottomSheetCallback) {
        behavior.addBottomSheetCallback(cb)
    }

    /**
     * Views and canHide must be set before the sheet expands, because the callback reads canHide
     * on every state change. A second show() while visible rebuilds the content in place.
     */
    fun show(error: ZalvaRoError) {
        setupViewsAndActions(error)
        isPresented = true
        visibility = View.VISIBLE
        // STATE_EXPANDED is the only target because collapsed is skipped.
        behavior.state =  BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Setting canHide first keeps the callback from reversing this hide even for non-dismissable
     * error types. It also keeps the flag true until the next show.
     */
    fun hide() {
        canHide = true
        // The listener runs before the state change, so when the callback later sees the hidden
        // state, isPresented is already false and the listener is not called a second time.
        notifyClosed()
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // If the sheet is not laid out, the new state takes effect at once and the view can go
        // GONE here. Otherwise the sheet settles with an animation, and the callback sets GONE
        // when it reaches hidden.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            visibility = View.GONE
        }
    }

    /**
     * Clearing isPresented before invoking the listener lets a listener that calls show() again
     * start a fresh presentation that can be reported later.
     */
    private fun notifyClosed() {
        if(!isPresented) return
        isPresented = false
        onClosedListener?.invoke()
    }

    /**
     * Reflects isPresented, not the view's visibility or the sheet state. It turns false as soon
     * as hide() or the callback reports the close.
     */
    fun isShowing(): Boolean {
        return isPresented
    }

    /**
     * Returns the view that the behavior moves, so callers can measure or inspect the sheet itself
     * rather than this full-size parent.
     */
    fun getContentContainer() : View {
        return binding.errorBottomSheetDialogContainer
    }

    fun canHide() : Boolean {
        return canHide
    }

    /**
     * The view state is reset first, then one branch sets the views for the error type. The icon
     * is not touched by hideAllViews, so every branch except else sets the icon itself.
     */
    private fun setupViewsAndActions(error: ZalvaRoError) {
        hideAllViews()
        // Clears the previous error's click action, so a branch that only sets an action when
        // error.action is non-null cannot leave an older action in place.
        binding.errorBottomSheetDialogActionBtn.setClickAction { }

        val type = error.errorType

        when(type) {
            ErrorType.VPN_PERMISSION_DENIED -> {
                // Each branch follows the same order: set canHide, then the title and description,
                // then the button title and click action, then the button, version and icon
                // visibility.
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.vpn_permission_denied)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.gone()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.write_to_support_error))
                // With no action on the error, the button is still shown but does nothing on
                // click, because of the empty action set earlier.
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetTitleAppVersion.visible()
                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.CRITICAL_ERROR -> {
                canHide = false

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_critical_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_critical_error_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetTitleAppVersion.visible()
                binding.errorBottomSheetDialogIcon.visible()
            }
            ErrorType.CRITICAL_ERROR_WITHOUT_OK_ACTION -> {
                canHide = false

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_critical_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_critical_error_description)
                binding.errorBottomSheetDialogDescription.visible()


                // A click action is set, but the button is hidden just below, so a user cannot
                // trigger it from the sheet.
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }

                binding.errorBottomSheetDialogActionBtn.gone()

                binding.errorBottomSheetTitleAppVersion.visible()
                binding.errorBottomSheetDialogIcon.visible()
            }
            ErrorType.UNABLE_TO_CONNECT -> {
                canHide = false

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_server_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_server_error_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_type_server_error_button))
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetTitleAppVersion.visible()
                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_server_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_server_error_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))
                // Unlike most branches, the click always hides the sheet, even when the error
                // carries no action, and then calls the action only if it exists.
                binding.errorBottomSheetDialogActionBtn.setClickAction {
                    hideAllViews()
                    hide()
                    error.action?.invoke()
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetTitleAppVersion.visible()
                binding.errorBottomSheetDialogIcon.gone()
            }
            // This branch never makes the app version line visible, so after hideAllViews it stays
            // hidden for this type.
            ErrorType.SERVER_ERROR -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_critical_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_critical_error_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))
                binding.errorBottomSheetDialogActionBtn.setClickAction {
                    hideAllViews()
                    hide()
                    error.action?.invoke()
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.NO_INTERNET_CONNECTION -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_type_no_internet_connection_button))
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }


                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))

                binding.errorBottomSheetDialogActionBtn.setClickAction {
                    hideAllViews()
                    hide()
                    error.action?.invoke()
                }

                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.NO_INTERNET_CONNECTION_ON_START -> {
                canHide = false

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_type_no_internet_connection_button))

                // Here the click hides the sheet without calling hideAllViews first, so the
                // content stays visible while the sheet animates out.
                error.action?.let {
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hide()
                        it.invoke()
                    }
                }

                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.INTERNET_NOT_AVAILABLE_WITH_VPN -> {
                canHide = false

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_with_vpn_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_with_vpn_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_type_no_internet_connection_with_vpn_button))
                // The sheet is not dismissed here, and canHide stays false. The click swaps the
                // content for the loader and runs the action, leaving the sheet up until the
                // caller hides it or shows another error.
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        binding.errorBottomSheetDialogLoader.visible()
                        action.invoke()
                    }
                }

                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.NO_INTERNET_CONNECTION_NOT_HIDEABLE -> {
                canHide = false

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_no_internet_connection_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_type_no_internet_connection_button))
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.PAYMENT_ERROR -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.error_type_payment_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.error_type_payment_error_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }
                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.CHANGE_PLAN_ERROR -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.change_subscription_plan_error)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.gone()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))
                error.action?.let { action ->
                    binding.errorBottomSheetDialogActionBtn.setClickAction {
                        hideAllViews()
                        hide()
                        action.invoke()
                    }
                }

                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            ErrorType.CHANGE_SERVER_ERROR -> {
                canHide = true

                binding.errorBottomSheetDialogTitle.text = context.resources.getString(CoreR.string.change_server_dialog_error_title)
                binding.errorBottomSheetDialogTitle.visible()

                binding.errorBottomSheetDialogDescription.text = context.resources.getString(CoreR.string.change_server_dialog_error_description)
                binding.errorBottomSheetDialogDescription.visible()

                binding.errorBottomSheetDialogActionBtn.setButtonTitle(context.resources.getString(CoreR.string.error_ok))
                // This click only closes the sheet; the error's action is never called for this
                // type.
                binding.errorBottomSheetDialogActionBtn.setClickAction {
                    hideAllViews()
                    hide()
                }

                binding.errorBottomSheetDialogActionBtn.visible()

                binding.errorBottomSheetDialogIcon.gone()
            }
            else -> {}
        }
    }

    /**
     * Hides the loader, title, description, button and app version line, but leaves the icon
     * alone. It is used both before each show and before a click handler dismisses the sheet.
     */
    private fun hideAllViews() {
        binding.errorBottomSheetDialogLoader.gone()
        binding.errorBottomSheetDialogTitle.gone()
        binding.errorBottomSheetDialogDescription.gone()
        binding.errorBottomSheetDialogActionBtn.gone()
        binding.errorBottomSheetTitleAppVersion.gone()
    }

}
