/*
 * Shows the FAQ screen. It builds a vertical list, collects events from FaqViewModel and asks the
 * view model to load the FAQ once the view exists. Loaded items are handed to FaqAdapter, and a
 * load failure shows an error notification. Tapping a question flips its expanded flag, tells the
 * view model which question is now open and forwards a click event.
 */
package io.zalvaro.android.app.ui.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentFaqBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.faq.adapter.FaqAdapter
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.events.FaqEvent
import io.zalvaro.android.core.ui.faq.FaqActions
import io.zalvaro.android.core.ui.faq.FaqViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.views.NotificationType
import kotlinx.coroutines.launch

class FaqFragment : Fragment() {

    private lateinit var binding: FragmentFaqBinding

    private val viewModel by viewModels<FaqViewModel> { getComponent().viewModelFactory }

    private lateinit var adapter: FaqAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection runs before inflation, and getComponent uses requireActivity, so this needs
        // the fragment to be attached.
        getComponent().inject(this)
        binding = FragmentFaqBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applySystemBarInsetsAsPadding()

        initViews()
        observeEvents()
        // Runs after initViews so the lateinit adapter exists before any loaded list is submitted.
        viewModel.loadFaq()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getComponent(): ApplicationComponent {
        val app = requireActivity().applicationContext as App
        return app.appComponent
    }

    private fun initViews() {
        binding.faqBackBtn.setOnClickListener { goBack() }
        adapter = FaqAdapter { action ->
            when (action) {
                is FaqActions.OnFaqQuestionClicked -> {
                    onItemExpandClicked(action.faqItem)
                }
            }
        }
        // Scroll state is restored only once the adapter holds items, which is after the loaded
        // list is submitted.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.faqList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.faqList.adapter = adapter
    }

    private fun onItemExpandClicked(item: FaqItem) {
        // For example, an item with expanded false becomes true, so its question is passed on. A
        // second tap turns it back to false and passes null, meaning no question is open.
        val updated = item.copy(expanded = !item.expanded)
        viewModel.setExpandedQuestion(
            if (updated.expanded) {
                updated.question
            } else {
                null
            }
        )
        adapter.updateItem(updated)
        // The event carries the item as it was before the toggle, not the updated copy.
        viewModel.handleEvent(FaqEvent.OnItemClick(item))
    }

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops with the view and never touches a
        // stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event -> handleEvent(event) }
        }
    }

    private fun handleEvent(event: FaqEvent) {
        // Any other event type is ignored here.
        if (event is FaqEvent.FaqLoadedSuccess) {
            updateList(event.faqs)
        } else if (event is FaqEvent.FaqLoadedFailure) {
            showError(event.error)
        }
    }

    private fun updateList(faqItems: List<FaqItem>) {
        adapter.submitList(faqItems)
    }

    private fun goBack() {
        safePopBackStack()
    }

    private fun showError(error: String) {
        // An empty error falls back to the default text. Only in that case is a retry button
        // shown, and it calls loadFaq again.
        val errorString = error.ifEmpty {
            requireContext().resources.getString(R.string.default_error)
        }
        binding.faqNotificationView.show(
            text = errorString,
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) { -> viewModel.loadFaq() } else null,
            needShowActionBtn = error.isEmpty()
        )
    }
}
