/*
 * Drives a TV profile screen that shows the signed-in user's email and offers change-password,
 * logout and delete-profile actions, all reached with remote-control keys passed in through
 * BaseFragment overrides. onViewCreated starts collecting the view model's event stream and then
 * asks it to load profile data. The ProfileDataReady event fills the views and selects the email
 * item. Up and down keys move a single isSelected flag between the back button and the visible
 * children of profileContainer, and the select key acts on whichever view holds it. While
 * profileDialog is visible, keys go to the dialog instead, and a successful logout or deletion
 * disconnects the activity and navigates to the login-by-email destination.
 */
package io.zalvaro.android.television.ui.profile

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentProfileBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.events.ProfileEvent
import io.zalvaro.android.core.ui.profile.ProfileViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.addClickWithData
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class ProfileFragment : BaseFragment<FragmentProfileBinding>() {

    /**
     * The factory comes from the application component, so this delegate must only be read once
     * the fragment is attached to an activity.
     */
    private val viewModel: ProfileViewModel by viewModels { component.viewModelFactory }

    override fun createBinding(inflater: LayoutInflater): FragmentProfileBinding {
        // Injection runs inside createBinding, so injected members are ready before the binding is
        // returned and before onViewCreated.
        component.inject(this)

        return FragmentProfileBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts before the load request so that events emitted by loadProfileData have
        // a collector.
        observeEvents()
        viewModel.loadProfileData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The visible dialog takes priority over list selection. A selected email item does nothing,
     * and change-password does the same work as its click listener in initViews.
     */
    override fun onKeySelectClicked() {
        if (binding.profileDialog.isVisible) {
            binding.profileDialog.onSelectClick()
        } else if (binding.profileBackBtn.isSelected) {
            goBack()
        } else if (binding.profileItemEmail.isSelected) { // skip
        } else if (binding.profileItemChangePassword.isSelected) {
            viewModel.handleEvent(ProfileEvent.ChangePasswordClick)
            goToChangePassword()
        } else if (binding.profileItemLogout.isSelected) {
            showLogoutDialog()
        }  else if (binding.profileItemDelete.isSelected) {
            showDeleteProfileDialog()
        }
    }

    override fun onKeyDownClicked() {
        // The list is rebuilt on each key press, so hidden children are skipped and are never
        // selected.
        val visibleItems = binding.profileContainer.children.filter { it.isVisible }.toList()

        if (binding.profileDialog.isVisible) { // skip
        } else if (binding.profileBackBtn.isSelected) {
            binding.profileBackBtn.isSelected = false
            unselectAllViews(binding.profileContainer)
            // Down from the back button selects the container's first child.
            binding.profileContainer.getChildAt(0).isSelected = true
        } else if (visibleItems.last().isSelected) { // skip
        } else {
            // Example: with visible [email, change password, logout, delete] and change password
            // selected at index 1, logout at index 2 becomes selected. The return ends the whole
            // method after one step. The last-item case is caught above, so index + 1 stays in
            // range.
            visibleItems.forEachIndexed { index, view ->
                if (view.isSelected) {
                    unselectAllViews(binding.profileContainer)
                    visibleItems[index + 1].isSelected = true
                    return
                }
            }
        }
    }

    override fun onKeyUpClicked() {
        val visibleItems = binding.profileContainer.children.filter { it.isVisible }.toList()

        if (binding.profileDialog.isVisible) { // skip
        } else if (binding.profileBackBtn.isSelected) { // skip
        } else if (visibleItems.first().isSelected) {
            // Up from the first visible item hands selection back to the back button.
            binding.profileContainer.getChildAt(0).isSelected = false
            unselectAllViews(binding.profileContainer)
            binding.profileBackBtn.isSelected = true
        } else {
            // The first-item case is handled above, so index - 1 is never negative here.
            visibleItems.forEachIndexed { index, view ->
                if (view.isSelected) {
                    unselectAllViews(binding.profileContainer)
                    visibleItems[index -1].isSelected = true
                    return
                }
            }
        }
    }

    override fun onKeyRightClicked() {
        if (binding.profileDialog.isVisible) {
            binding.profileDialog.onRightClick()
        }
    }

    override fun onKeyLeftClicked() {
        if (binding.profileDialog.isVisible) {
            binding.profileDialog.onLeftClick()
        }
    }

    override fun onKeyBackClicked() {
        goBack()
    }

    /**
     * Reads the graph from the App instance held as the application context.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends until the view lifecycle scope is cancelled, so events stop once
            // the view is destroyed.
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.ProfileDataReady -> initViews(event.user)
            ProfileEvent.LogoutSuccess -> handleSuccessLogout()
            ProfileEvent.DeleteProfileSuccess -> handleSuccessDeleteProfile()
            ProfileEvent.DeleteProfileFailure -> {
                binding.profileLoader.gone()
                // An empty message makes showError fall back to the default_error string.
                showError("")
            }
            else -> { }
        }
    }

    /**
     * Click listeners are set only after profile data arrive. A null user or email gives an empty
     * title.
     */
    private fun initViews(user: User?) {
        binding.profileBackBtn.setThrottledClickListener { goBack() }
        val email = user?.email ?: ""
        binding.profileItemEmail.setTitle(email)
        binding.profileItemEmail.setDescriptionSpannable(generateTextForEmail())

        binding.profileItemChangePassword.setThrottledClickListener {
            viewModel.handleEvent(ProfileEvent.ChangePasswordClick)
            goToChangePassword()
        }
        binding.profileItemLogout.setThrottledClickListener { showLogoutDialog() }
        binding.profileItemDelete.setThrottledClickListener { showDeleteProfileDialog() }
        binding.profileContainer.visible()

        binding.profileBackBtn.isSelected = false
        // Initial selection starts on the email item, so the first down press moves to change
        // password.
        binding.profileItemEmail.isSelected = true
    }

    private fun generateTextForEmail(): SpannableStringBuilder {
        val descriptionTitle = requireContext().resources.getString(R.string.my_profile_email_disclaimer)
        val descriptionSpannable: SpannableStringBuilder = SpannableStringBuilder(descriptionTitle)
        val additionalText: String = ""
        // Characters 132 through 151 of the disclaimer get white colouring and the click action
        // below. The range is fixed and does not depend on the resource text.
        descriptionSpannable.addClickWithData(
            additionalText,
            IntRange(132, 151),
            ContextCompat.getColor(requireContext(), R.color.white),
            true,
            false
        ) {
            // The click is first reported to the view model, then the support channel is opened.
            viewModel.handleEvent(ProfileEvent.EmailSupportClick)
            OuterNavigation.writeToSupport(requireContext())
        }
        return descriptionSpannable
    }

    private fun showLogoutDialog() {
        // Opening the dialog reports LogoutClick, and the actual Logout event is sent only from
        // the positive action.
        viewModel.handleEvent(ProfileEvent.LogoutClick)
        binding.profileDialog.show(
            R.string.my_profile_logot_confirmation_question,
            R.string.my_profile_logot_confirmation_question_text,
            R.string.my_profile_logot_confirmation_yes,
            R.string.my_profile_logot_confirmation_no,
            onPositiveClickAction = { viewModel.handleEvent(ProfileEvent.Logout) },
            needSelectButtons = true
        )
    }

    private fun showDeleteProfileDialog() {
        viewModel.handleEvent(ProfileEvent.DeleteProfileClick)

        // The loader appears on confirmation and is hidden again by either DeleteProfileSuccess or
        // DeleteProfileFailure in handleEvent.
        binding.profileDialog.show(
            R.string.my_profile_delete_confirmation_question,
            R.string.my_profile_delete_confirmation_question_text,
            R.string.my_profile_delete_confirmation_yes,
            R.string.my_profile_delete_confirmation_no,
            onPositiveClickAction = {
                binding.profileLoader.visible()
                viewModel.handleEvent(ProfileEvent.DeleteProfile)
            },
            needSelectButtons = true
        )
    }

    private fun handleSuccessLogout() {
        (requireActivity() as ZalvaRoActivity).disconnect(null)
        goToWelcome()
    }

    private fun handleSuccessDeleteProfile() {
        (requireActivity() as ZalvaRoActivity).disconnect(null)
        // The loader is hidden before leaving, just as on the failure path.
        binding.profileLoader.gone()
        goToWelcome()
    }

    private fun showError(error: String) {
        // An empty message means the default text and a null action. A non-empty one gets an empty
        // action lambda, and in both cases needShowActionBtn is false.
        val errorString = error.ifEmpty { requireContext().resources.getString(R.string.default_error) }
        binding.profileNotification.show(errorString, NotificationType.ERROR, action = if (error.isEmpty()) null else {
            {}
        }, needShowActionBtn = false)
    }

    private fun goToWelcome() {
        findNavController().navigate(io.zalvaro.android.app.R.id.action_profile_to_login_by_email)
    }

    private fun goToChangePassword() {
        val args = Bundle()
        // The QR type is passed as a JSON string under QR_CODE_TYPE, so the receiving screen must
        // read it back in the same Gson format.
        args.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.CHANGE_PASSWORD))
        findNavController().navigate(io.zalvaro.android.app.R.id.action_profile_to_qr, args)


    }

    private fun goBack() {
        // Pops the current destination, which is used for the back key, the select key on the back
        // button and its click.
        findNavController().popBackStack()
    }
}
