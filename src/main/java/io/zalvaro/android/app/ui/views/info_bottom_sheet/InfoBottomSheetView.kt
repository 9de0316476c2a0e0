/*
 * Presents one reusable bottom sheet that shows a single kind of prompt, progress or result at a
 * time, picked by the InfoType of a ZalvaRoInfo. show() rebuilds the sheet's contents for that
 * type, stores the per-show close callback and expands the sheet. The sheet closes through hide(),
 * a swipe, a tap on the root view or a timer, and notifyClosed then fires the close listener and
 * callback at most once per show. The canHide flag is set per type and decides whether the user
 * may dismiss the sheet; while it is false the behavior callbacks push the sheet back to expanded.
 * A main-thread handler auto-hides the success state after a delay, and every show, hide and
 * detach clears it.
 */
package io.zalvaro.android.app.ui.views.info_bottom_sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.size.ViewSizeResolver

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewInfoBottomSheetDialogBinding
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.utils.CoreImageLoader
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.visible

/**
 * A CoordinatorLayout host, so the inflated container can carry a BottomSheetBehavior; the host
 * itself is GONE except while a sheet is being shown or animating out.
 */
class InfoBottomSheetView
/**
 * Generates the Java-visible constructors, including the (Context, AttributeSet) one the layout
 * inflater needs when this view is declared in XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {


    //region = [ Render ] =====================================================================================

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        // Only this view's own state is frozen, so child views inside the sheet do not save state.
        // The sheet content is rebuilt from a ZalvaRoInfo on each show().
        dispatchFreezeSelfOnly(container)
    }

    // Thaws only this view's own state, matching the self-only freeze above, so child views are
    // never restored from entries they did not write.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        dispatchThawSelfOnly(container)
    }

    //endregion


    //region = [ Interaction ] ================================================================================

    override fun onDetachedFromWindow() {
        // Drops any pending auto-hide, so the delayed runnable does not run hide() on a view that
        // has left the window.
        clearHideHandler()
        super.onDetachedFromWindow()
    }

    // Adds a callback next to the internal one registered in init; the internal STATE_HIDDEN
    // handling still runs.
    fun addSheetCallback(cb: BottomSheetBehavior.BottomSheetCallback) {
        behavior.addBottomSheetCallback(cb)
    }

    // A single listener that persists across shows, unlike onClosedCallback, which comes from each
    // ZalvaRoInfo; a later call replaces the earlier listener.
    fun setOnClosedListener(listener: () -> Unit) {
        onClosedListener = listener
    }

    //endregion


    //region = [ Behavior ] ===================================================================================

    fun show(error: ZalvaRoInfo) {
        // Cancels a pending auto-hide from an earlier success state, so it cannot close the
        // content about to be shown.
        clearHideHandler()
        // A callback from a previous show that was never notified is overwritten here and never
        // runs.
        onClosedCallback = error.onClosed
        setupViewsAndActions(error)
        // Set before expanding, so notifyClosed, reached from hide() or the hidden-state callback,
        // fires for this show.
        isPresented = true
        visibility = View.VISIBLE
        // When the sheet is already expanded, as when new content replaces an open sheet, it stays
        // in place and only its contents change.
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun hide() {
        clearHideHandler()
        // canHide must be true before the state change; otherwise the hidden-state callback and
        // onSlide would push a non-dismissible sheet, such as the loading state, back to expanded.
        canHide = true
        // Close notifications run before the sheet starts moving; the later STATE_HIDDEN callback
        // calls notifyClosed again, but it returns at once because isPresented is already false.
        notifyClosed()
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // BottomSheetBehavior may apply the state at once or animate to it through STATE_SETTLING;
        // only in the first case is the view made GONE here, otherwise the callback in init does
        // it once the sheet settles hidden.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            visibility = View.GONE
        }
    }

    private fun notifyClosed() {
        // Whichever of hide(), the timer or a swipe arrives first notifies; the rest return here.
        if (!isPresented) return

        // State is reset before any callback runs, so a callback that calls show() again starts
        // from a closed state and its new values are not undone afterwards.
        isPresented = false
        currentType = null

        // Taken and cleared before invoking, so a show() from inside either callback can store its
        // own onClosed without it being wiped.
        val cb = onClosedCallback
        onClosedCallback = null

        // The persistent listener runs before the per-show callback.
        onClosedListener?.invoke()
        cb?.invoke()
    }

    // Checks visibility rather than isPresented; because currentType is cleared in notifyClosed,
    // this returns false while a hidden sheet is still animating out.
    fun isAlreadyShowingType(infoType: InfoType) : Boolean {
        return this.visibility == View.VISIBLE && infoType == currentType
    }

    // Turns false at notifyClosed, even while the sheet may still be animating out.
    fun isShowing(): Boolean = isPresented

    // The view that carries the BottomSheetBehavior.
    fun getContentContainer(): View = binding.infoBottomSheetDialogContainer

    // The current type's flag, or true after any hide().
    fun canHide(): Boolean = canHide

    private fun startHideHandler(delay: Long = 2_000L) {
        // Removing first keeps at most one timer pending; with the default 2_000L the sheet hides
        // two seconds after the last call.
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, delay)
    }

    private fun clearHideHandler() {
        hideHandler.removeCallbacks(hideRunnable)
    }

    //endregion


    //region = [ UI ] =========================================================================================

    private fun setupViewsAndActions(info: ZalvaRoInfo) {
        // Each type below starts from everything GONE and shows only what it needs; the dialog
        // icon is not touched by hideAllViews, so each listed type sets it itself.
        hideAllViews()

        // Resets the action button to a no-op, so a click handler from an earlier type does not
        // survive when info.action is null.
        binding.infoBottomSheetDialogActionBtn.setClickAction {  }
        // Default cancel handling; each branch that shows the cancel button sets its own.
        binding.infoBottomSheetDialogCancelBtn.setClickAction {
            hide()
        }

        // Taps that reach the root view close the sheet only when the current type allows it; in
        // the loading state they are ignored.
        binding.infoBottomSheetDialogRoot.setOnClickListener {
            if (canHide) {
                hideAllViews()
                hide()
            }
        }

        // Recorded before the branch so isAlreadyShowingType can match it; an unlisted type is
        // still recorded while every view stays hidden and canHide keeps its previous value.
        currentType = info.infoType
        when(info.infoType) {
            // A confirm-or-cancel prompt with fixed string resources; the action button runs
            // info.action without hiding, so the sheet stays open until the caller shows other
            // content or hides it.
            InfoType.CHANGE_SERVER_LOCAL -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    context.resources.getString(CoreR.string.change_server_dialog_title)
                binding.infoBottomSheetDialogTitle.visible()

                binding.infoBottomSheetDialogDescription.text =
                    context.resources.getString(CoreR.string.change_server_dialog_description)
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_positive_button))
                    setButtonBackgroundColor(CoreR.color.paper_green)
                    setButtonBorderColor(CoreR.color.paper_green)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    // When info.action is null, the no-op set above stays in place.
                    info.action?.let {
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            it.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_cancel_button))
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.white)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    setClickAction {
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.gone()
            }
            // Shows the target location's icon and name; when locationInfo is null, the location
            // container stays hidden from hideAllViews.
            InfoType.CHANGE_SERVER_LOCATION -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    context.resources.getString(CoreR.string.change_server_dialog_location_title)
                binding.infoBottomSheetDialogTitle.visible()

                info.locationInfo?.let { locationInfo ->
                    val imageLoader = CoreImageLoader.get(context).newBuilder().build()
                    val request = ImageRequest.Builder(binding.infoBottomSheetDialogLocationIcon.context)
                        .data(locationInfo.iconUrl)
                        .target(binding.infoBottomSheetDialogLocationIcon)
                        .crossfade(true)
                        .size(ViewSizeResolver(binding.infoBottomSheetDialogLocationIcon))
                        .build()
                    // enqueue is asynchronous, so the icon is filled in after the sheet has
                    // already been expanded.
                    imageLoader.enqueue(request)
                    binding.infoBottomSheetDialogLocationTitle.text = locationInfo.uiName
                    binding.infoBottomSheetDialogLocationContainer.visible()
                }

                binding.infoBottomSheetDialogDescription.text =
                    context.resources.getString(CoreR.string.change_server_dialog_location_description)
                binding.infoBottomSheetDialogDescription.gone()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_location_positive_button))
                    setButtonBackgroundColor(CoreR.color.paper_green)
                    setButtonBorderColor(CoreR.color.paper_green)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    info.action?.let {
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            it.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_location_negative_button))
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.white)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    setClickAction {
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogIcon.gone()
            }
            // Title comes from info.title rather than a resource, and the dialog icon is shown.
            InfoType.CHANGE_SERVER_LOCATION_LIMIT -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    info.title
                binding.infoBottomSheetDialogTitle.visible()

                binding.infoBottomSheetDialogDescription.gone()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_positive_button))
                    setButtonBackgroundColor(CoreR.color.paper_green)
                    setButtonBorderColor(CoreR.color.paper_green)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    info.action?.let {
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            it.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_alert_cancel))
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.white)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    setClickAction {
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.visible()
            }
            // Error state with a retry button that runs info.action and leaves the sheet open, and
            // a support button.
            InfoType.TROUBLE_SWITCH_SERVER_LOCATION -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    context.resources.getString(CoreR.string.change_server_dialog_error_title)
                binding.infoBottomSheetDialogTitle.visible()

                binding.infoBottomSheetDialogDescription.text =
                    context.resources.getString(CoreR.string.change_server_dialog_error_description)
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_error_retry))
                    setButtonBackgroundColor(CoreR.color.gray)
                    setButtonBorderColor(CoreR.color.gray)
                    setButtonTitleColor(CoreR.color.white)
                    info.action?.let {
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            it.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.change_server_dialog_error_support))
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.paper_black_background)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    setClickAction {
                        // Qualified with the outer class because inside apply an unqualified
                        // context would resolve to the button's own context; support opens before
                        // the sheet hides.
                        OuterNavigation.writeToSupport(this@InfoBottomSheetView.context)
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.gone()
            }
            // A progress state the user cannot dismiss: backdrop taps are ignored and the behavior
            // callbacks re-expand the sheet on a swipe, so only hide(), which forces canHide to
            // true, or a new show() replaces it.
            InfoType.CHANGE_SERVER_LOCATION_LOADING -> {
                canHide = false
                binding.infoBottomSheetDialogTitle.text =
                    info.title
                binding.infoBottomSheetDialogTitle.visible()
                binding.infoBottomSheetDialogDescription.text =
                    info.description
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.gone()
                binding.infoBottomSheetDialogCancelBtn.gone()

                binding.infoBottomSheetDialogLoader.visible()

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.gone()
            }
            // Generic confirmation with texts from the caller; a null positiveBtn or negativeBtn
            // gives an empty button title.
            InfoType.CONFIRMATION -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    info.title
                binding.infoBottomSheetDialogTitle.visible()
                binding.infoBottomSheetDialogDescription.text =
                    info.description
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(info.positiveBtn ?: "")
                    setButtonBackgroundColor(CoreR.color.paper_green)
                    setButtonBorderColor(CoreR.color.paper_green)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    // Hides first and runs the action after, so the onClosed listener and callback
                    // from notifyClosed run before info.action.
                    info.action?.let {
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            hideAllViews()
                            hide()
                            it.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(info.negativeBtn ?: "")
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.white)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    setClickAction {
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.gone()
            }
            // Auto-dismissing success state with the grabber and success icon and no buttons;
            // startHideHandler hides it after its default 2_000 ms unless show(), hide() or
            // detaching clears the timer first.
            InfoType.CHANGE_SERVER_LOCATION_SUCCESS -> {
                canHide = true
                binding.infoBottomSheetDialogGrabber.visible()
                binding.infoBottomSheetDialogTitle.text =
                    context.resources.getString(CoreR.string.change_server_done_title)
                binding.infoBottomSheetDialogTitle.visible()
                binding.infoBottomSheetDialogDescription.text =
                    context.resources.getString(CoreR.string.change_server_done_description)
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.gone()
                binding.infoBottomSheetDialogCancelBtn.gone()

                binding.infoBottomSheetSuccessIcon.visible()

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.gone()

                startHideHandler()
            }
            // Like CONFIRMATION, the action hides the sheet before running info.action, but the
            // titles come from resources and the dialog icon is shown.
            InfoType.NO_ALLOWED_VPN_APPS -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_title)
                binding.infoBottomSheetDialogTitle.visible()
                binding.infoBottomSheetDialogDescription.text =
                    context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_description)
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_positive_btn))
                    setButtonBackgroundColor(CoreR.color.paper_green)
                    setButtonBorderColor(CoreR.color.paper_green)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    info.action?.let {
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            hideAllViews()
                            hide()
                            it.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_negative_btn))
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.white)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    binding.infoBottomSheetDialogCancelBtn.setClickAction {
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.visible()
            }
            // Same layout as NO_ALLOWED_VPN_APPS with the main-screen strings.
            InfoType.NO_ALLOWED_VPN_APPS_MAIN -> {
                canHide = true
                binding.infoBottomSheetDialogTitle.text =
                    context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_title_main)
                binding.infoBottomSheetDialogTitle.visible()
                binding.infoBottomSheetDialogDescription.text =
                    context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_description_main)
                binding.infoBottomSheetDialogDescription.visible()

                binding.infoBottomSheetDialogActionBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_positive_btn_main))
                    setButtonBackgroundColor(CoreR.color.paper_green)
                    setButtonBorderColor(CoreR.color.paper_green)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    info.action?.let { action ->
                        binding.infoBottomSheetDialogActionBtn.setClickAction {
                            hideAllViews()
                            hide()
                            action.invoke()
                        }
                    }
                    binding.infoBottomSheetDialogActionBtn.visible()
                }

                binding.infoBottomSheetDialogCancelBtn.apply {
                    setButtonTitle(context.resources.getString(CoreR.string.tunneling_alert_no_allowed_apps_negative_btn_main))
                    setButtonBackgroundColor(CoreR.color.white)
                    setButtonBorderColor(CoreR.color.white)
                    setButtonTitleColor(CoreR.color.paper_black_background)
                    setClickAction {
                        hideAllViews()
                        hide()
                    }
                    binding.infoBottomSheetDialogCancelBtn.visible()
                }

                binding.infoBottomSheetDialogLocationContainer.gone()
                binding.infoBottomSheetDialogIcon.visible()
            }
            else -> {}
        }
    }

    // Click handlers call this before hide(), so the sheet animates out without its controls; the
    // title and description are turned back on by each branch that uses them.
    private fun hideAllViews() {
        binding.infoBottomSheetDialogLoader.gone()

        binding.infoBottomSheetDialogTitle.gone()
        binding.infoBottomSheetDialogDescription.gone()

        binding.infoBottomSheetDialogActionBtn.gone()
        binding.infoBottomSheetDialogLocationContainer.gone()
        binding.infoBottomSheetDialogCancelBtn.gone()

        binding.infoBottomSheetSuccessIcon.gone()

        binding.infoBottomSheetDialogGrabber.gone()
    }

    //endregion

    //region = [ Constructor ] ================================================================================

    private val binding   : ViewInfoBottomSheetDialogBinding
    // Attached to the container view, not to this view; showing and hiding go through its state.
    private val behavior  : BottomSheetBehavior<FrameLayout>
    // Read by the root tap, the hidden-state callback and onSlide; set per type in
    // setupViewsAndActions, forced to true by hide(), and false at start.
    private var canHide: Boolean = false
    // True from show() until notifyClosed; this is the guard that limits close notifications to
    // one per show.
    private var isPresented = false
    // Comes from ZalvaRoInfo.onClosed in show() and is cleared when taken.
    private var onClosedCallback: (() -> Unit)? = null
    private var onClosedListener: (() -> Unit)? = null
    // Type of the content last set up; null once closed.
    private var currentType: InfoType? = null
    // Bound to the main looper, so the runnable touches views on the UI thread.
    private val hideHandler = Handler(Looper.getMainLooper())
    // Same path as a cancel click: clear the content, then hide().
    private val hideRunnable = Runnable {
        hideAllViews()
        hide()
    }
    init {
        // Inflated with attachToRoot false and then added, so its layout parameters are created by
        // this CoordinatorLayout; BottomSheetBehavior.from below throws unless the container's
        // parameters carry a BottomSheetBehavior.
        val contentContainer =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.view_info_bottom_sheet_dialog,
                    this,
                    false
                )
        addView(contentContainer)
        binding          = ViewInfoBottomSheetDialogBinding.bind(contentContainer)
        behavior         = BottomSheetBehavior.from(binding.infoBottomSheetDialogContainer)

        behavior.apply {
            // Hideable so STATE_HIDDEN is reachable, starting hidden, and skipCollapsed so a swipe
            // down from expanded goes straight to hidden instead of stopping at the collapsed
            // height.
            isHideable = true
            isDraggable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            skipCollapsed = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Handles every arrival at hidden, whether from a swipe or from hide() after
                    // its animation; when dismissal is allowed it notifies, cancels the timer and
                    // goes GONE.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        if (canHide) {
                            // Notifications are skipped while detached, and isPresented then stays
                            // true until a later hide() or show().
                            if (isAttachedToWindow) notifyClosed()
                            clearHideHandler()
                            visibility = View.GONE
                        } else {
                            // Sheet is not dismissible right now, bring it back
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Dismissible sheets slide freely; the others are pulled back near the hidden
                    // end.
                    if (canHide) return

                    // slideOffset runs from 0 at the collapsed height to -1 when hidden, so a
                    // fling settling past -0.8, for example at -0.85, is sent back to expanded,
                    // while a drag is reverted only once it reaches exactly -1.
                    if (behavior.state == BottomSheetBehavior.STATE_SETTLING && slideOffset < -0.8f) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else if (behavior.state == BottomSheetBehavior.STATE_DRAGGING && slideOffset == -1f) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }

        // Starts GONE; show() makes it VISIBLE, and hide() or the hidden-state callback makes it
        // GONE again.
        visibility = View.GONE
    }

    // end region
}
