/*
 * Shows a bottom sheet that lists the saved subscriptions from SubscriptionsViewModel and lets
 * remote direction keys move a highlight between a back button and the list rows. initView builds
 * the rows once the view exists. Each key handler then reads and rewrites the isSelected flags of
 * menuBackBtn and the text rows, which are the only selection state. Select on the back button
 * closes the sheet; select on a row sends a SubscriptionChanged event and closes the sheet shortly
 * after.
 */
package io.zalvaro.android.television.ui.main.subscription_selector

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager

import io.zalvaro.android.app.databinding.FragmentSubscriptionSelectionBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.getSp
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent

import javax.inject.Inject

class SubscriptionSelectionBottomFragment :
    BaseBottomSheetDialogFragment<FragmentSubscriptionSelectionBinding>() {

    /**
     * Filled by the app component in onCreate; reading it before then throws, because it is
     * lateinit.
     */
    @Inject lateinit var viewModel: SubscriptionsViewModel

    override fun getBindingInflater(): (inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean) -> FragmentSubscriptionSelectionBinding {
        return FragmentSubscriptionSelectionBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
       // Injection runs before super.onCreate, so viewModel is set by the time onViewCreated calls
       // initView.
       requireActivity().applicationContext.let { (it as App).appComponent }.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onKeySelectClicked() {
        // The back button takes priority: when it holds the highlight, the sheet closes and no
        // subscription changes.
        if (getBinding()?.menuBackBtn?.isSelected == true) {
            this.dismiss()
            return
        }
        // Filtering for AppCompatTextView drops the 1dp separator Views, so indices count
        // subscription rows only. For three subscriptions the container holds seven children, but
        // this list holds three.
        val views = getBinding()?.subscriptionSelectorList?.children?.filter { it is AppCompatTextView }
            ?.toList() ?: listOf()
        for (i in views.indices) {
            if (views[i].isSelected) {
                // Rows carry the subscription id as their tag. If no saved subscription matches
                // that id, the method returns and the sheet stays open.
                val item = (viewModel.getSavedSubscriptions().firstOrNull { it.id == views[i].tag }) ?: return
                viewModel.handleEvent(SubscriptionsEvent.SubscriptionChanged(item))
                // The event is sent first, and the dismiss is posted to the main looper to run 200
                // ms later.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismiss()
                }, 200)
                return
            }
        }
    }

    override fun onKeyDownClicked() {
        if (getBinding() == null) return
        val views = getBinding()?.subscriptionSelectorList?.children?.filter { it is AppCompatTextView }
            ?.toList() ?: listOf()
        // With no rows there is nothing to move to, so the highlight stays where it is.
        if (views.isEmpty()) return
        if (getBinding()?.menuBackBtn?.isSelected == true) {
            getBinding()!!.menuBackBtn.isSelected = false
            // The list is non-empty here, so first() always has a subscription row to select.
            views.first().isSelected = true
            return
        }
        // The last row is a stop, so Down does not wrap to the top.
        if (views.last().isSelected) return
        // Finds the highlighted row and moves the highlight one row down. i + 1 stays in range
        // because the last-row case returned above. If no row is highlighted, nothing changes. For
        // example, rows A, B, C with B highlighted gives C.
        for (i in views.indices) {
            if (views[i].isSelected) {
                getBinding()?.subscriptionSelectorList?.unselectAllViews()
                views[i + 1].isSelected = true
                // Asks the parents to scroll so the whole newly highlighted row is visible; the
                // Rect is in the row's own coordinates.
                views[i + 1].requestRectangleOnScreen(
                    Rect(0, 0, views[i + 1].width, views[i + 1].height),
                    true
                )
                return
            }
        }
    }

    override fun onKeyUpClicked() {
        if (getBinding() == null) return
        val views = getBinding()?.subscriptionSelectorList?.children?.filter { it is AppCompatTextView }
            ?.toList() ?: listOf()
        // Up from the back button does nothing, since the back button sits above the list.
        if (getBinding()?.menuBackBtn?.isSelected == true) return
        // From the first row, or when there are no rows, the highlight moves up onto the back
        // button.
        if (views.isEmpty() || views.first().isSelected) {
            getBinding()?.subscriptionSelectorList?.unselectAllViews()
            getBinding()!!.menuBackBtn.isSelected = true
            return
        }
        // i - 1 stays valid because the first-row case returned above. For example, rows A, B, C
        // with C highlighted gives B.
        for (i in views.indices) {
            if (views[i].isSelected) {
                getBinding()?.subscriptionSelectorList?.unselectAllViews()
                views[i - 1].isSelected = true
                views[i - 1].requestRectangleOnScreen(
                    Rect(0, 0, views[i - 1].width, views[i - 1].height),
                    true
                )
                return
            }
        }
    }

    override fun onKeyRightClicked() {
        val views = getBinding()?.subscriptionSelectorList?.children?.filter { it is AppCompatTextView }
            ?.toList() ?: listOf()
        // Right only leaves the back button, landing on the first row; from a row it does nothing.
        if (getBinding()?.menuBackBtn?.isSelected == true && views.isNotEmpty()) {
            getBinding()!!.menuBackBtn.isSelected = false
            views.first().isSelected = true
            views.first()
                .requestRectangleOnScreen(
                    Rect(0, 0, views.first().width, views.first().height),
                    true
                )
            return
        }
    }

    override fun onKeyLeftClicked() {
        if (getBinding() == null) return
        if (getBinding()?.menuBackBtn?.isSelected == true) return
        // Left jumps to the back button from any row, not only from the first.
        getBinding()?.subscriptionSelectorList?.unselectAllViews()
        getBinding()!!.menuBackBtn.isSelected = true
    }

    override fun onKeyBackClicked() {
        dismiss()
    }

    private fun getComponent(): ApplicationComponent {
        return requireActivity().applicationContext.let { (it as App).appComponent }
    }

    /**
     * Rebuilds the list from the saved subscriptions. Each row follows a white 1dp separator, and
     * one more separator closes the list, so n subscriptions give 2n + 1 children.
     */
    private fun initView() {
        getBinding()?.subscriptionSelectorList?.removeAllViews()
        val subscriptions = viewModel.getSavedSubscriptions()
        val selectedSubscription = viewModel.getSelectedSubscription()

        getBinding()?.subscriptionSelectorList?.removeAllViews()
        subscriptions.forEach { item ->
            val line = View(requireContext())
            line.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1.getDp())
            line.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            getBinding()?.subscriptionSelectorList?.addView(line)
            val view = AppCompatTextView(requireContext())
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The typeface is loaded from the asset file once for every row.
            view.typeface = Typeface.createFromAsset(view.context.assets, "font/regular.ttf")
            view.textSize = 14.getSp().toFloat()
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            view.text = item.customName
            view.gravity = Gravity.CENTER
            view.setPadding(10.getDp(), 10.getDp(), 10.getDp(), 10.getDp())
            view.setBackgroundResource(R.drawable.text_fields_selector)
            // Only the row matching the currently selected subscription starts highlighted. If
            // none matches, no row starts highlighted.
            view.isSelected = selectedSubscription?.id == item.id
            // onKeySelectClicked matches this id tag back to a saved subscription.
            view.tag = (item.id)
            getBinding()?.subscriptionSelectorList?.addView(view)
        }
        val line = View(requireContext())
        line.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1.getDp())
        line.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        getBinding()?.subscriptionSelectorList?.addView(line)
    }

    companion object {
        fun showSubscriptionSelectionBottomFragment(fm: FragmentManager) {
            val fragment = SubscriptionSelectionBottomFragment()
            fragment.arguments = Bundle()
            // Shows the sheet only when no fragment with the tag "javaClass" is already in the
            // manager, so a call while such a sheet is present adds none.
            if (fm.findFragmentByTag("javaClass") == null) fragment.show(fm, "javaClass")
        }
    }
}
