/*
 * Builds a vertical list of saved subscriptions that the user steps through with the remote, then
 * picks one or goes back. initView fills subscriptionSelectorList with one-dp divider views and
 * text rows, tagging each row with its subscription id and marking the current subscription's row
 * as selected. The key handlers move a single isSelected flag between the back button and those
 * rows instead of using view focus. Pressing OK on a row finds the subscription by its tag, sends
 * SubscriptionChanged to the view model and pops the back stack 200 ms later. Injection runs in
 * createBinding, so viewModel is set before onViewCreated calls initView.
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
import androidx.navigation.fragment.findNavController
import io.zalvaro.android.app.databinding.FragmentSubscriptionSelectionBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.getSp
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import javax.inject.Inject

class SubscriptionSelectionFragment :
    BaseFragment<FragmentSubscriptionSelectionBinding>() {

    companion object {}

    @Inject
    lateinit var viewModel: SubscriptionsViewModel

    /**
     * Injection happens here, before inflation, because onViewCreated and every key handler read
     * the lateinit viewModel.
     */
    override fun createBinding(inflater: LayoutInflater): FragmentSubscriptionSelectionBinding {
        component.inject(this)
        return FragmentSubscriptionSelectionBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The back button takes priority, so OK on it only leaves the screen. Otherwise the first
     * selected row is matched to a saved subscription by the id in its tag.
     */
    override fun onKeySelectClicked() {
        if (binding.menuBackBtn.isSelected) {
            findNavController().popBackStack()
            return
        }

        // Filtering to AppCompatTextView drops the divider Views, so indices count only
        // subscription rows. With three subscriptions the container has seven children but
        // textViews has three.
        val textViews = binding.subscriptionSelectorList.children.filter { it is AppCompatTextView }.toList()
        for (i in textViews.indices) {
            if (textViews[i].isSelected) {
                // If no saved subscription has that id, the method returns without sending an
                // event or navigating.
                val subscription = viewModel.getSavedSubscriptions().firstOrNull { it.id == textViews[i].tag } ?: return
                viewModel.handleEvent(SubscriptionsEvent.SubscriptionChanged(subscription))
                val fragment = this
                // The pop runs on the main looper 200 ms after the event is sent. fragment holds
                // this for use inside the posted lambda.
                Handler(Looper.getMainLooper()).postDelayed({
                    fragment.findNavController().popBackStack()
                }, 200)
                break
            }
        }
    }

    /**
     * Moves the selection one row down. From the back button it jumps to the first row, and on the
     * last row it does nothing, which keeps i + 1 inside the list in the loop below.
     */
    override fun onKeyDownClicked() {
        val textViews = binding.subscriptionSelectorList.children.filter { it is AppCompatTextView }.toList()
        if (textViews.isEmpty()) return
        if (binding.menuBackBtn.isSelected) {
            binding.menuBackBtn.isSelected = false
            // The list is non-empty here, so first() always has a subscription to select.
            textViews.first().isSelected = true
            return
        }
        if (textViews.last().isSelected) {
            return
        }
        for (i in textViews.indices) {
            if (textViews[i].isSelected) {
                unselectAllViews(binding.subscriptionSelectorList)
                textViews[i + 1].isSelected = true
                // Scrolls the container so the whole newly selected row is visible. The rect is in
                // the row's own coordinates, hence the zero origin.
                textViews[i + 1].requestRectangleOnScreen(
                    Rect(
                        0,
                        0,
                        textViews[i + 1].width,
                        textViews[i + 1].height
                    ), true
                )
                break
            }
        }
    }

    /**
     * Moves the selection one row up. From the first row the selection passes to the back button,
     * and that early return keeps i - 1 at zero or above in the loop.
     */
    override fun onKeyUpClicked() {
        val textViews = binding.subscriptionSelectorList.children.filter { it is AppCompatTextView }.toList()
        if (textViews.isEmpty()) return
        if (binding.menuBackBtn.isSelected) {
            return
        }
        if (textViews.first().isSelected) {
            unselectAllViews(binding.subscriptionSelectorList)
            binding.menuBackBtn.isSelected = true
            return
        }
        for (i in textViews.indices) {
            if (textViews[i].isSelected) {
                unselectAllViews(binding.subscriptionSelectorList)
                textViews[i - 1].isSelected = true
                textViews[i - 1].requestRectangleOnScreen(
                    Rect(
                        0,
                        0,
                        textViews[i - 1].width,
                        textViews[i - 1].height
                    ), true
                )
                break
            }
        }
    }

    /**
     * Right acts only when the back button is selected. It moves the selection to the first row
     * and scrolls that row into view.
     */
    override fun onKeyRightClicked() {
        val textViews = binding.subscriptionSelectorList.children.filter { it is AppCompatTextView }.toList()
        if (binding.menuBackBtn.isSelected) {
            binding.menuBackBtn.isSelected = false
            textViews.first().isSelected = true
            textViews.first().requestRectangleOnScreen(
                Rect(
                    0,
                    0,
                    textViews.first().width,
                    textViews.first().height
                ), true
            )
        }
    }

    /**
     * Left always ends with the back button selected, clearing the row selection first.
     */
    override fun onKeyLeftClicked() {
        if (!binding.menuBackBtn.isSelected) {
            unselectAllViews(binding.subscriptionSelectorList)
            binding.menuBackBtn.isSelected = true
        }
    }

    override fun onKeyBackClicked() {
        findNavController().popBackStack()
    }

    /**
     * Reads the component from the App application object, so the fragment must be attached to an
     * activity.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * Adds a divider before each row and one closing divider, so n subscriptions give 2n + 1
     * children. A row starts selected only if its id equals the selected subscription's id. If
     * that subscription is null, no row starts selected.
     */
    private fun initView() {
        binding.subscriptionSelectorList.removeAllViews()
        val subscriptions = viewModel.getSavedSubscriptions()
        val selectedSubscription = viewModel.getSelectedSubscription()
        binding.subscriptionSelectorList.removeAllViews()
        subscriptions.forEach { subscription ->
            // Add Divider
            val view = View(requireContext())
            view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getDp(1)
            )
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.subscriptionSelectorList.addView(view)

            // Add Button
            val button = AppCompatTextView(requireContext())
            button.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            button.typeface = Typeface.createFromAsset(button.context.assets, "font/regular.ttf")
            button.textSize = getSp(14)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            button.text = subscription.customName
            button.gravity = Gravity.CENTER
            button.setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
            button.setBackgroundResource(R.drawable.text_fields_selector)
            button.isSelected = selectedSubscription?.id == subscription.id
            // onKeySelectClicked later compares this tag against the ids returned by
            // getSavedSubscriptions().
            button.tag = subscription.id
            binding.subscriptionSelectorList.addView(button)
        }
        val view = View(requireContext())
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getDp(1)
        )
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.subscriptionSelectorList.addView(view)
    }

}
