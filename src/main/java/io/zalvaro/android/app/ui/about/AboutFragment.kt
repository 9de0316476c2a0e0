/*
 * Shows the About screen: it inflates the layout, pads it for the system bars, fills in the
 * version label and wires the back, FAQ, terms and privacy rows. It collects view-model events for
 * as long as the view lives and keeps the language from AppLanguageReady. In onViewCreated,
 * collection starts before LoadAppLanguage is sent, so the reply has a collector waiting for it.
 */
package io.zalvaro.android.app.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentAboutBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.events.AboutEvent
import io.zalvaro.android.core.ui.about.AboutViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class AboutFragment : Fragment() {
    private lateinit var binding: FragmentAboutBinding
    /**
     * The view model is created lazily on first access, using the factory from the application
     * component.
     */
    private val viewModel by viewModels<AboutViewModel> { getComponent().viewModelFactory }
    /**
     * Stays ENGLISH until an AppLanguageReady event replaces it.
     */
    private var appLanguage: AppLanguage = AppLanguage.ENGLISH

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs each time a view is created, so it happens again if the view is
        // recreated.
        getComponent().inject(this)
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        initViews()

        binding.aboutVersion.text = getString(io.zalvaro.android.core.R.string.about_version, "2.9.0")
        // Language is needed to open the localized agreement and policy pages
        viewModel.handleEvent(AboutEvent.LoadAppLanguage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requireActivity throws if the fragment is not attached, and the cast assumes the application
     * context is App.
     */
    private fun getComponent(): ApplicationComponent {
        val activity = requireActivity()
        return (activity.applicationContext as App).appComponent
    }

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops in onDestroyView and a recreated
        // view starts one fresh collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    /**
     * AppLanguageReady is the only event handled here; every other AboutEvent is ignored.
     */
    private fun handleEvent(event: AboutEvent) {
        when (event) {
            is AboutEvent.AppLanguageReady -> {
                appLanguage = event.appLanguage
            }
            else -> {}
        }
    }

    private fun initViews() {
        binding.aboutBackBtn.setThrottledClickListener { safePopBackStack() }

        binding.aboutItemFaq.setThrottledClickListener {
            safeNavigate(R.id.action_about_to_faq)
        }
        binding.aboutItemTerms.setThrottledClickListener {
            OuterNavigation.openUserAgreement(requireContext())
        }
        binding.aboutItemPrivacy.setThrottledClickListener {
            OuterNavigation.openPrivacyPolicy(requireContext())
        }
    }
}
