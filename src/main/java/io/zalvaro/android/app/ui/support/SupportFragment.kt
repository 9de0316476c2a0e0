/*
 * Shows the support screen: it inflates its views from a binding, makes the back button pop the
 * back stack, makes the email entry open support contact, and shows a fixed version label. While
 * the view exists, it collects events from a view model built by the application component's
 * factory.
 */
package io.zalvaro.android.app.ui.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentSupportBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.events.MenuEvent
import io.zalvaro.android.core.ui.support.SupportViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class SupportFragment : Fragment() {
    private lateinit var binding: FragmentSupportBinding

    /**
     * The factory lambda runs on first access, which is in observeEvents during onViewCreated, so
     * component is read once the fragment is attached.
     */
    private val viewModel by viewModels<SupportViewModel> { component.viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needs an attached activity, because component calls requireActivity.
        component.inject(this)
        binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()

        observeEvents()

        binding.supportBackBtn.setOnClickListener {
            goBack()
        }

        binding.supportEmail.setThrottledClickListener {
            OuterNavigation.writeToSupport(requireContext())
        }

        binding.supportAppVersion.text = "v2.9.0"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Resolved again on every read; the cast throws if the application object is not App.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Scoped to the view lifecycle, so collection stops in onDestroyView and never reaches a
        // binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    private fun goBack() {
        safePopBackStack()
    }

    private fun handleEvent(event: MenuEvent) {}
}
