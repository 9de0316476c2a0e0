/*
 * Shows a TV menu whose visible entries depend on the login state reported by MenuViewModel, and
 * moves a selection highlight through them with remote-control keys. onViewCreated starts
 * collecting the view model's events, wires click listeners and then asks for the menu state, and
 * the MenuStateResult reply decides which items are visible and selects the first one. The key
 * handlers treat the back button as a slot above the visible children of menuContainer, and each
 * view's isSelected flag is the fragment's only record of the current position. Selecting or
 * clicking an item reports an event to the view model and then navigates with the fragment's
 * NavController.
 */
package io.zalvaro.android.television.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentMenuBinding
import io.zalvaro.android.core.data.ui.MenuState
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.events.MenuEvent
import io.zalvaro.android.core.ui.menu.MenuViewModel
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class MenuFragment : BaseFragment<FragmentMenuBinding>() {

    /**
     * Resolved on every access rather than cached, so it needs the fragment to be attached, since
     * requireActivity throws otherwise.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * Created lazily on first access with the component's factory, which also needs an attached
     * activity.
     */
    private val viewModel: MenuViewModel by viewModels { component.viewModelFactory }

    override fun createBinding(inflater: LayoutInflater): FragmentMenuBinding {
        // Injection runs while the binding is created, so it happens before onViewCreated.
        component.inject(this)
        return FragmentMenuBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts before the state request so the reply has a collector when it is
        // emitted.
        observeEvents()
        initViews()
        viewModel.requestMenuState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Acts on whichever view holds isSelected, checking the back button first, and does nothing if
     * no checked view is selected. Each branch does the same as the matching click listener in
     * initViews.
     */
    override fun onKeySelectClicked() {
        when {
            binding.menuBackBtn.isSelected -> goBack()
            binding.menuItemProfile.isSelected -> {
                viewModel.handleEvent(MenuEvent.OpenProfile)
                goToProfile()
            }
            binding.menuItemSubscriptions.isSelected -> {
                viewModel.handleEvent(MenuEvent.OpenSubscriptions)
                goToSubscriptions()
            }
            binding.menuItemFaq.isSelected -> {
                viewModel.handleEvent(MenuEvent.OpenFaq)
                goToFaq()
            }
            binding.menuItemSupport.isSelected -> {
                viewModel.handleEvent(MenuEvent.OpenSupport)
                goToSupport()
            }
            // The activity is disconnected before the event is sent and navigation happens, in the
            // same order the click listener uses.
            binding.menuItemLoginByEmail.isSelected -> {
                (requireActivity() as ZalvaRoActivity).disconnect(null)
                viewModel.handleEvent(MenuEvent.OpenLoginByEmail)
                goToLoginByEmail()
            }
        }
    }

    override fun onKeyDownClicked() {
        // Rebuilt on each key press from visible children only, so items hidden by the login state
        // are skipped.
        val menuOptions =
            binding.menuContainer.children.filter { it.visibility == View.VISIBLE }.toList()
        val container = binding.menuContainer
        when {
            // From the back button, Down moves to the first visible item.
            binding.menuBackBtn.isSelected -> {
                binding.menuBackBtn.isSelected = false
                unselectAllViews(container)
                menuOptions[0].isSelected = true
            }
            // This early return keeps i + 1 in range. For example, with three visible items and
            // index 1 selected, the loop selects index 2, and a further Down stops here.
            menuOptions.last().isSelected -> return
            else -> {
                for (i in menuOptions.indices) {
                    if (menuOptions[i].isSelected) {
                        unselectAllViews(container)
                        menuOptions[i + 1].isSelected = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Mirrors onKeyDownClicked: the back button is the top stop, and Up from the first item moves
     * onto it.
     */
    override fun onKeyUpClicked() {
        val menuOptions =
            binding.menuContainer.children.filter { it.visibility == View.VISIBLE }.toList()
        val container = binding.menuContainer
        when {
            binding.menuBackBtn.isSelected -> return
            menuOptions.first().isSelected -> {
                menuOptions[0].isSelected = false
                unselectAllViews(container)
                binding.menuBackBtn.isSelected = true
            }
            else -> {
                // Index 0 was handled by the branch above, so i - 1 is at least 0 when a selected
                // item is found.
                for (i in menuOptions.indices) {
                    if (menuOptions[i].isSelected) {
                        unselectAllViews(container)
                        menuOptions[i - 1].isSelected = true
                        break
                    }
                }
            }
        }
    }

    override fun onKeyBackClicked() {
        goBack()
    }

    private fun observeEvents() {
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: MenuEvent) {
        // Only the state reply is acted on, and every other event is ignored here.
        when (event) {
            is MenuEvent.MenuStateResult -> handleMenuState(event.state, event.user)
            else -> {}
        }
    }

    private fun handleMenuState(state: MenuState, user: User?) {
        when (state) {
            MenuState.LOGGED_BY_EMAIL -> setupLoggedByEmailMenu(user)
            MenuState.LOGGED_BY_KEY -> setupLoggedByKeyMenu()
            MenuState.NOT_LOGGED -> setupNotLoggedMenu()
            else -> {}
        }
        // Read after the setup calls, so index 0 is the first item visible in the new state.
        val menuOptions =
            binding.menuContainer.children.filter { it.visibility == View.VISIBLE }.toList()
        binding.menuContainer.visible()
        unselectAllViews(binding.menuContainer)
        unselectAllViews(binding.menuRoot)
        menuOptions[0].isSelected = true
    }

    /**
     * Everything except the login-by-email entry is shown, and the profile description falls back
     * to an empty string when the user or the email is null.
     */
    private fun setupLoggedByEmailMenu(user: User?) {
        with(binding) {
            menuItemProfile.visible()
            menuItemProfile.setDescription(user?.email ?: "")
            menuItemSubscriptions.visible()
            menuItemFaq.visible()
            menuItemSupport.visible()
            menuItemLoginByEmailContainer.gone()
        }
    }

    /**
     * A key login offers login by email and hides the profile.
     */
    private fun setupLoggedByKeyMenu() {
        with(binding) {
            menuItemSubscriptions.visible()
            menuItemFaq.visible()
            menuItemSupport.visible()
            menuItemLoginByEmailContainer.visible()
            menuItemProfile.gone()
        }
    }

    /**
     * Without a login, only FAQ and support are made visible.
     */
    private fun setupNotLoggedMenu() {
        with(binding) {
            menuItemFaq.visible()
            menuItemSupport.visible()
            menuItemProfile.gone()
            menuItemSubscriptions.gone()
            menuItemLoginByEmailContainer.gone()
        }
    }

    /**
     * Back, FAQ, support and login use the throttled listener, while profile and subscriptions use
     * a plain one.
     */
    private fun initViews() {
        binding.menuBackBtn.setThrottledClickListener {
            goBack()
        }
        binding.menuItemProfile.setOnClickListener {
            viewModel.handleEvent(MenuEvent.OpenProfile)
            goToProfile()
        }
        binding.menuItemSubscriptions.setOnClickListener {
            viewModel.handleEvent(MenuEvent.OpenSubscriptions)
            goToSubscriptions()
        }
        binding.menuItemFaq.setThrottledClickListener {
            viewModel.handleEvent(MenuEvent.OpenFaq)
            goToFaq()
        }
        binding.menuItemSupport.setThrottledClickListener {
            viewModel.handleEvent(MenuEvent.OpenSupport)
            goToSupport()
        }
        binding.menuItemLoginByEmail.setThrottledClickListener {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
            viewModel.handleEvent(MenuEvent.OpenLoginByEmail)
            goToLoginByEmail()
        }
    }

    private fun goToProfile() {
        findNavController().navigate(R.id.action_menu_to_profile)
    }

    private fun goToSubscriptions() {
        findNavController().navigate(R.id.action_menu_to_subscriptions)
    }

    private fun goToFaq() {
        val args = Bundle()
        // The QR type is passed as a Gson JSON string under "QR_CODE_TYPE", so the QR screen must
        // read the same key.
        args.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.FAQ))
        findNavController().navigate(R.id.action_menu_to_qr, args)
    }

    private fun goToSupport() {
        val args = Bundle()
        // Shares the QR destination with goToFaq, and only the serialized type differs.
        args.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.SUPPORT))
        findNavController().navigate(R.id.action_menu_to_qr, args)
    }

    private fun goToLoginByEmail() {
        findNavController().navigate(R.id.action_menu_to_login_by_email)
    }

    private fun goBack() {
        // Used by the back key, the back button's select and its click alike.
        findNavController().popBackStack()
    }
}
