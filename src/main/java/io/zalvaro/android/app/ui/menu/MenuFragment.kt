/*
 * Shows a menu screen whose items are shown or hidden according to the login state the view model
 * reports. onCreateView injects into the fragment and inflates the binding, and onViewCreated
 * starts collecting view-model events, wires the click listeners and then asks for the menu state.
 * The state comes back as a MenuStateResult event, which handleMenuState routes to one of four
 * setup methods that toggle item visibility before the whole container is revealed. Most clicks
 * first report an event to the view model and then navigate through a nav action.
 */
package io.zalvaro.android.app.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentMenuBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.MenuState
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.events.MenuEvent
import io.zalvaro.android.core.ui.menu.MenuViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import kotlinx.coroutines.launch

class MenuFragment : Fragment() {

    private lateinit var binding: FragmentMenuBinding

    /**
     * Created lazily on first access with the factory from the application component, so it needs
     * the fragment to be attached to an activity by then.
     */
    private val viewModel: MenuViewModel by viewModels {
        component.viewModelFactory
    }

    /**
     * Looked up again on every access; the cast throws if the application context is not an App.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Runs on every view creation, before the binding is inflated.
        component.inject(this)

        binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        // Collection is launched before the request at the end of this method, so a collector is
        // already active when the state result is emitted.
        observeEvents()
        initViews()
        // Kept hidden until one of the state setup methods makes it visible.
        binding.menuItemTunneling.gone()
        binding.menuItemTunneling.setOnClickListener { goToTunneling() }
        viewModel.requestMenuState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and a
        // recreated view does not collect twice.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    /**
     * Only state results change the UI; every other event is ignored here.
     */
    private fun handleEvent(event: MenuEvent) {
        when (event) {
            is MenuEvent.MenuStateResult -> handleMenuState(event.state, event.user)
            else -> {}
        }
    }

    /**
     * For example, LOGGED_BY_KEY shows the login-by-email container and hides the profile item,
     * while LOGGED_BY_EMAIL does the reverse.
     */
    private fun handleMenuState(state: MenuState, user: User?) {
        when (state) {
            MenuState.LOGGED_BY_EMAIL -> setupLoggedByEmailMenu(user)
            MenuState.LOGGED_BY_KEY -> setupLoggedByKeyMenu()
            MenuState.LOGGED_BY_TRIAL -> setupLoggedByTrialMenu()
            MenuState.NOT_LOGGED -> setupNotLoggedMenu()
        }
        // Revealed only after each item's visibility has been set for the chosen state.
        binding.menuContainer.visible()
    }

    private fun setupLoggedByEmailMenu(user: User?) {
        binding.menuItemFinishRegistration.gone()
        binding.menuItemProfile.visible()
        // If the user or its email is null, the description is an empty string.
        binding.menuItemProfile.setDescription(user?.email ?: "")
        binding.menuItemSubscriptions.visible()
        binding.menuItemTunneling.visible()
        binding.menuItemAbout.visible()
        binding.menuItemSupport.visible()
        binding.menuItemLoginByEmailContainer.gone()
    }

    private fun setupLoggedByKeyMenu() {
        binding.menuItemFinishRegistration.gone()
        binding.menuItemSubscriptions.visible()
        binding.menuItemTunneling.visible()
        binding.menuItemAbout.visible()
        binding.menuItemSupport.visible()
        binding.menuItemLoginByEmailContainer.visible()
        binding.menuItemProfile.gone()
    }

    private fun setupLoggedByTrialMenu() {
        // The click handler disconnects through the hosting activity before navigating, and the
        // cast fails if the host is not a ZalvaRoActivity.
        binding.menuItemFinishRegistration.bind(viewModel.userId) {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
            goToFinishRegistration()
        }
        binding.menuItemFinishRegistration.visible()
        binding.menuItemAbout.visible()
        binding.menuItemSupport.visible()
        binding.menuItemProfile.gone()
        binding.menuItemSubscriptions.visible()
        binding.menuItemTunneling.visible()
        binding.menuItemLoginByEmailContainer.gone()
    }

    private fun setupNotLoggedMenu() {
        binding.menuItemFinishRegistration.gone()
        binding.menuItemAbout.visible()
        binding.menuItemSupport.visible()
        binding.menuItemProfile.visible()
        binding.menuItemSubscriptions.visible()
        binding.menuItemTunneling.visible()
        binding.menuItemLoginByEmailContainer.gone()
    }

    private fun initViews() {
        // Throttled listeners are used for some items, while profile and subscriptions use plain
        // click listeners.
        binding.menuBackBtn.setThrottledClickListener { goBack() }
        binding.menuItemProfile.setOnClickListener {
            viewModel.handleEvent(MenuEvent.OpenProfile)
            goToProfile()
        }
        binding.menuItemSubscriptions.setOnClickListener {
            viewModel.handleEvent(MenuEvent.OpenSubscriptions)
            goToSubscriptions()
        }
        binding.menuItemTunneling.setThrottledClickListener { goToTunneling() }
        binding.menuItemSupport.setThrottledClickListener {
            viewModel.handleEvent(MenuEvent.OpenSupport)
            OuterNavigation.writeToSupport(requireContext())
        }
        // The subtitle is formatted from a string resource with a fixed string argument.
        binding.menuItemAbout.setDescription(getString(io.zalvaro.android.core.R.string.menu_about_subtitle, "2.9.0"))
        binding.menuItemAbout.setThrottledClickListener { goToAbout() }
        // Disconnects first, then reports the event, then navigates, in that order.
        binding.menuItemLoginByEmail.setThrottledClickListener {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
            viewModel.handleEvent(MenuEvent.OpenLoginByEmail)
            goToLoginByEmail()
        }
    }

    private fun goToProfile() {
        safeNavigate(R.id.action_menu_to_profile)
    }

    private fun goToFinishRegistration() {
        safeNavigate(R.id.action_menu_to_registration)
    }

    private fun goToSubscriptions() {
        safeNavigate(R.id.action_menu_to_subscriptions)
    }

    private fun goToAbout() {
        safeNavigate(R.id.action_menu_to_about)
    }

    private fun goToLoginByEmail() {
        safeNavigate(R.id.action_menu_to_login_by_email)
    }

    private fun goToTunneling() {
        safeNavigate(R.id.action_menu_to_tunneling)
    }

    /**
     * Pops this screen off the back stack instead of navigating to a destination.
     */
    private fun goBack() = safePopBackStack()
}
