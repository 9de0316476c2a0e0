/*
 * Shows a screen that explains how to log in. It has three bullet texts, an OK button and a
 * support button. onViewCreated starts collecting the view model's event flow, wires the buttons,
 * then sends SetShown and GetLocale. The bullets are rebuilt only when a LocaleLoaded event
 * arrives, because their span ranges depend on the language. Every span or button click first
 * reports an OnboardingEvent to the view model, then navigates or opens an outside page.
 */
package io.zalvaro.android.app.ui.how_to_login

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentHowToLoginBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.events.OnboardingEvent
import io.zalvaro.android.core.ui.how_to_login.HowToLoginViewModel
import io.zalvaro.android.core.utils.addClickWithData
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.OuterNavigation
import kotlinx.coroutines.launch

class HowToLoginFragment : Fragment() {
    private lateinit var binding: FragmentHowToLoginBinding
    /**
     * Built lazily through the factory from the application component, so it is first created when
     * observeEvents reads it.
     */
    private val viewModel: HowToLoginViewModel by viewModels { getComponent().viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before the binding is inflated and before any view model access in
        // onViewCreated.
        getComponent().inject(this)
        binding = FragmentHowToLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        // Collecting starts before the two events below are sent, so the GetLocale reply is
        // already being listened for.
        observeEvents()
        initViews()
        sendEventToViewModel(OnboardingEvent.SetShown)
        sendEventToViewModel(OnboardingEvent.GetLocale)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getComponent(): ApplicationComponent {
        // The cast requires the application object to be App; any other class throws
        // ClassCastException.
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun initViews() = with(binding) {
        howToLoginOkBtn.setThrottledClickListener {
            goBack()
        }

        // The button reports the same event as the SUPPORT span, but it opens writeToSupport
        // instead of the browser page.
        howToLoginSupportBtn.setThrottledClickListener {
            sendEventToViewModel(OnboardingEvent.OpenSupportFromDescription)
            OuterNavigation.writeToSupport(requireContext())
        }
    }

    /**
     * Turns a span click into an analytics event plus a destination. PAPER_VPN_PROFILE reports the
     * same event as PAPER_PROFILE but opens a different page.
     */
    private fun handleTextClick(clickType: HowToLoginClickType) {
        when (clickType) {
            HowToLoginClickType.LOGIN -> {
                sendEventToViewModel(OnboardingEvent.OpenLoginFromDescription)
                goToLogin()
            }

            HowToLoginClickType.SUPPORT -> {
                sendEventToViewModel(OnboardingEvent.OpenSupportFromDescription)
                OuterNavigation.openSupportInBrowser(requireContext())
            }

            HowToLoginClickType.PAPER_PROFILE -> {
                sendEventToViewModel(OnboardingEvent.OpenPaperProfileFromDescription)
                OuterNavigation.openProfileInBrowser(requireContext())
            }

            HowToLoginClickType.PAPER_VPN_PROFILE -> {
                sendEventToViewModel(OnboardingEvent.OpenPaperProfileFromDescription)
                OuterNavigation.openZalvaRoProfileInBrowser(requireContext())
            }
        }
    }

    private fun setupBullet3(appLanguage: AppLanguage) = with(binding) {
        val spannableString =
            SpannableStringBuilder(requireContext().resources.getString(R.string.how_to_login_bullet_3))
        // The click does nothing, so this span only makes the heading bold and white. RUSSIAN uses
        // range 0..49, and every other language uses 0..57.
        spannableString.addClickWithData(
            data = "",
            range = if (appLanguage == AppLanguage.RUSSIAN) 0..49 else 0..57,
            needBold = true,
            needUnderline = false,
            color = ContextCompat.getColor(requireContext(), R.color.white),
            onClickListener = {
                return@addClickWithData
            }
        )

        htlBullet3.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * No span is added, so this bullet shows the plain string resource whatever the language.
     */
    private fun setupBullet2(appLanguage: AppLanguage) = with(binding) {
        val spannableString =
            SpannableStringBuilder(requireContext().resources.getString(R.string.how_to_login_bullet_2))

        htlBullet2.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    private fun setupBullet1(appLanguage: AppLanguage) = with(binding) {
        val spannableString =
            SpannableStringBuilder(requireContext().resources.getString(R.string.how_to_login_bullet_1))
        // Ranges index into the localized string. For RUSSIAN the profile link covers 52..66, and
        // for any other language it covers 51..67.
        spannableString.addClickWithData(
            data = "",
            range = if (appLanguage == AppLanguage.RUSSIAN) 52..66 else 51..67,
            needBold = false,
            needUnderline = true,
            color = ContextCompat.getColor(requireContext(), R.color.white),
            onClickListener = {
                handleTextClick(HowToLoginClickType.PAPER_VPN_PROFILE)
            }
        )

        spannableString.addClickWithData(
            data = "",
            range = if (appLanguage == AppLanguage.RUSSIAN) 204..213 else 207..211,
            needBold = false,
            needUnderline = true,
            color = ContextCompat.getColor(requireContext(), R.color.white),
            onClickListener = {
                handleTextClick(HowToLoginClickType.SUPPORT)
            }
        )

        // The bold heading ends at 36 or 38, before both link spans start at 51 or later, so it
        // does not overlap them.
        spannableString.addClickWithData(
            data = "",
            range = if (appLanguage == AppLanguage.RUSSIAN) 0..36 else 0..38,
            needBold = true,
            needUnderline = false,
            color = ContextCompat.getColor(requireContext(), R.color.white),
            onClickListener = {
                return@addClickWithData
            }
        )

        // LinkMovementMethod lets clickable spans receive taps, and the transparent highlight
        // hides the tap flash.
        htlBullet1.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    private fun sendEventToViewModel(event: OnboardingEvent) {
        viewModel.handleEvent(event)
    }

    private fun observeEvents() {
        // The collection is tied to the view lifecycle, so it stops in onDestroyView and never
        // touches a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: OnboardingEvent) {
        // Only LocaleLoaded changes the screen; the fragment ignores every other event the flow
        // emits.
        when (event) {
            is OnboardingEvent.LocaleLoaded -> {
                handleLocaleLoaded(event.appLanguage)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Each setup call reads the string resource again and replaces the text, so a repeated
     * LocaleLoaded rebuilds the spans instead of stacking them.
     */
    private fun handleLocaleLoaded(appLanguage: AppLanguage) {
        setupBullet1(appLanguage)
        setupBullet2(appLanguage)
        setupBullet3(appLanguage)
    }

    private fun goToLogin() {
        // Follows the navigation action from this screen to the login-by-email destination.
        safeNavigate(io.zalvaro.android.app.R.id.action_how_to_login_to_login_by_email)
    }

    private fun goBack() {
        safePopBackStack()
    }
}
