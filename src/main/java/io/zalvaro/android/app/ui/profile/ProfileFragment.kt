/*
 * Runs the profile screen: it shows the user's email, a change-password entry, and logout and
 * delete actions, all driven by events from ProfileViewModel. Once the view exists, onViewCreated
 * starts collecting the view model's event flow and asks for the profile data; the views are only
 * filled in when ProfileDataReady arrives. Both confirmation dialogs share one dialog view and
 * record a pending confirmation in the view model, so a restored dialog can be shown again. A
 * logout or delete success disconnects the host activity and navigates to the welcome screen.
 */
package io.zalvaro.android.app.ui.profile

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.databinding.FragmentProfileBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.events.ProfileEvent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.ui.profile.ProfileViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.addClickWithData
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.MenuItemView
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.NotificationView
import io.zalvaro.android.core.views.common.CommonDialogView
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentProfileBinding

    /**
     * The delegate is lazy, so the factory from component is first read when viewModel is first
     * used, which happens in onViewCreated.
     */
    private val viewModel: ProfileViewModel by viewModels { component.viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs every time the view is created, not once per fragment instance.
        component.inject(this)
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog view reports the title resource of a dialog it restored, and that title picks
        // which dialog to rebuild. Passing fromRestore = true stops the click event from being
        // sent to the view model a second time.
        binding.profileDialog.setOnRestoreListener { titleRes, _ ->
            when (titleRes) {
                R.string.my_profile_logot_confirmation_question -> showLogoutDialog(fromRestore = true)
                R.string.my_profile_delete_confirmation_question -> showDeleteProfileDialog(fromRestore = true)
            }
        }

        binding.root.applySystemBarInsetsAsPadding()

        observeEvents()
        viewModel.loadProfileData()
        // Covers a view rebuilt while an operation is still running, such as a delete started
        // before the rebuild, so the loader stays on screen.
        if (viewModel.isOperationInFlight()) {
            binding.profileLoader.visible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Read again on each access from the application context, so the fragment must be attached to
     * an activity.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    // Events
    private fun observeEvents() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed, and
        // handleEvent never touches a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: ProfileEvent) {
        // Any other event type is ignored by this screen.
        when (event) {
            is ProfileEvent.ProfileDataReady -> initViews(event.user, event.isGuest)
            ProfileEvent.LogoutSuccess -> handleSuccessLogout()
            ProfileEvent.DeleteProfileSuccess -> handleSuccessDeleteProfile()
            ProfileEvent.DeleteProfileFailure -> {
                binding.profileLoader.gone()
                // An empty string makes showError fall back to the default error text.
                showError("")
            }
            else -> {}
        }
    }

    // UI Setup
    private fun initViews(user: User?, isGuest: Boolean) {
        // initViews runs each time ProfileDataReady is delivered. Each run replaces the listeners
        // rather than adding more.
        binding.profileBackBtn.setThrottledClickListener {
            goBack()
        }

        // A null user or email gives an empty title.
        binding.profileItemEmail.setTitle(user?.email.orEmpty())
        binding.profileItemEmail.setDescriptionSpannable(generateTextForEmail())
        // Clicks on the email item are consumed without any action
        binding.profileItemEmail.setThrottledClickListener {
        }

        binding.profileItemChangePassword.setThrottledClickListener {
            viewModel.handleEvent(ProfileEvent.ChangePasswordClick)
            goToChangePassword()
        }

        binding.profileItemLogout.setThrottledClickListener {
            showLogoutDialog()
        }

        binding.profileItemDelete.setThrottledClickListener {
            showDeleteProfileDialog()
        }

        // Guests get no change-password entry.
        binding.profileItemChangePassword.visibility =
            if(!isGuest) View.VISIBLE else View.GONE

        // The container stays hidden until profile data has arrived.
        binding.profileContainer.visible()
    }

    private fun generateTextForEmail(): SpannableStringBuilder {
        val spannableStringBuilder =
            SpannableStringBuilder(
                requireContext().resources.getString(R.string.my_profile_email_disclaimer)
            )
        // The range is a fixed span of character positions in the disclaimer string, so it has to
        // match where the clickable text sits in that string's text.
        spannableStringBuilder.addClickWithData(
            "", 132..151,
            ContextCompat.getColor(requireContext(), R.color.white),
                true,
                false
            ) {
            viewModel.handleEvent(ProfileEvent.EmailSupportClick)

            // Opens the support contact flow after the view model has been told about the click.
            OuterNavigation.writeToSupport(requireContext())
        }
        return spannableStringBuilder
    }

    private fun showLogoutDialog(fromRestore: Boolean = false) {
        if (!fromRestore) {
            viewModel.handleEvent(ProfileEvent.LogoutClick)
        }
        // Set before the dialog is shown so a restore can rebuild it. Only the negative button
        // clears it here.
        viewModel.setPendingConfirmation(ProfileViewModel.Confirmation.LOGOUT)
        binding.profileDialog.show(
            titleId = R.string.my_profile_logot_confirmation_question,
            descriptionId = R.string.my_profile_logot_confirmation_question_text,
            positiveButtonTitleId = R.string.my_profile_logot_confirmation_yes,
            negativeButtonTitleId = R.string.my_profile_logot_confirmation_no,
            onPositiveClickAction = {
                viewModel.handleEvent(ProfileEvent.Logout)
            },
            onNegativeClickAction = {
                viewModel.setPendingConfirmation(null)
            }
        )
    }

    private fun showDeleteProfileDialog(fromRestore: Boolean = false) {
        if (!fromRestore) {
            viewModel.handleEvent(ProfileEvent.DeleteProfileClick)
        }
        viewModel.setPendingConfirmation(ProfileViewModel.Confirmation.DELETE)
        // The positive action shows the loader before it sends DeleteProfile. The loader is hidden
        // again by either DeleteProfileSuccess or DeleteProfileFailure.
        binding.profileDialog.show(
            titleId = R.string.my_profile_delete_confirmation_question,
            descriptionId = R.string.my_profile_delete_confirmation_question_text,
            positiveButtonTitleId = R.string.my_profile_delete_confirmation_yes,
            negativeButtonTitleId = R.string.my_profile_delete_confirmation_no,
            onPositiveClickAction = {
                binding.profileLoader.visible()
                viewModel.handleEvent(ProfileEvent.DeleteProfile)
            },
            onNegativeClickAction = {
                viewModel.setPendingConfirmation(null)
            }
        )
    }

    // Actions
    private fun handleSuccessLogout() {
        // The cast fails with ClassCastException if the host activity is not a ZalvaRoActivity.
        val activity = requireActivity() as ZalvaRoActivity
        activity.disconnect(null)
        goToWelcome()
    }

    private fun handleSuccessDeleteProfile() {
        val activity = requireActivity() as ZalvaRoActivity
        activity.disconnect(null)
        // Only the delete path hides the loader, because only that path shows it.
        binding.profileLoader.gone()
        goToWelcome()
    }

    private fun showError(error: String) {
        // An empty error shows default_error and sets the action-button flag with a null action. A
        // non-empty error gets an empty action with the button flag off.
        val msg = error.ifEmpty { requireContext().resources.getString(R.string.default_error) }

        binding.profileNotification.show(
            text = msg,
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) null else ({

            }),
            needShowActionBtn = error.isEmpty()
        )
    }

    // Navigation
    private fun goToWelcome() {
        // The destination id is fully qualified with the app module's R, because the imported R
        // belongs to the core module.
        safeNavigate(io.zalvaro.android.app.R.id.action_profile_to_welcome_trial)
    }

    private fun goToChangePassword() {
        safeNavigate(io.zalvaro.android.app.R.id.action_profile_to_changePassword)
    }

    private fun goBack() {
        safePopBackStack()
    }
}
