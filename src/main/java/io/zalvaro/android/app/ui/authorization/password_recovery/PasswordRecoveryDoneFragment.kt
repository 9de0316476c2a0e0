/*
 * Shows the confirmation screen after a password recovery request, putting the email from the
 * fragment arguments into the subtitle. The close button, the main button and system back all call
 * one close routine, which pops back or falls back to the email login screen.
 */
package io.zalvaro.android.app.ui.authorization.password_recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import io.zalvaro.android.app.databinding.FragmentPasswordRecoveryDoneBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener

class PasswordRecoveryDoneFragment : Fragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated; reading it before inflation throws.
     */
    private lateinit var binding: FragmentPasswordRecoveryDoneBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPasswordRecoveryDoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()

        // A missing argument bundle or email key gives an empty string, so the subtitle is still
        // formatted.
        val email = arguments?.getString(ARG_EMAIL).orEmpty()
        binding.prdSubtitle.text = getString(R.string.password_recovery_done_subtitle, email)

        binding.prdCloseBtn.setThrottledClickListener { close() }
        binding.prdMainBtn.setActive()
        binding.prdMainBtn.setClickAction { close() }

        // Tied to viewLifecycleOwner, so the callback is removed with the view; created enabled,
        // it intercepts every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    close()
                }
            },
        )
    }

    /** Closes this screen. */
    private fun close() {
        // Pop back if there is a previous entry; otherwise navigate to LoginByEmail.
        if (findNavController().previousBackStackEntry != null) {
            safePopBackStack()
        } else {
            safeNavigate(io.zalvaro.android.app.R.id.action_passwordRecoveryDone_to_loginByEmail)
        }
    }

    companion object {
        /**
         * Key under which callers must put the email for onViewCreated to read it.
         */
        const val ARG_EMAIL = "email"
    }
}
