/*
 * Sends the start screen to the next destination that StartViewModel chooses. Once the view
 * exists, the fragment starts collecting the view model's events and then asks it to begin its
 * start actions. Each event becomes a navigation, an error screen or an app restart.
 * Internet-error and VPN-check events first wait until the fragment is added and the activity's
 * service is connected, then open the error screen with the activity's connection state. The
 * Handler used for these waits exists only between onViewCreated and onDestroyView.
 */
package io.zalvaro.android.television.ui.start

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentStartBinding
import io.zalvaro.android.core.ui.start.StartViewModel
import io.zalvaro.android.core.events.StartEvent
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import kotlinx.coroutines.launch

class StartFragment : Fragment() {

    private lateinit var binding: FragmentStartBinding

    private var handler: Handler? = null

    /**
     * The factory comes from the application component through the activity, so it is looked up on
     * first use of viewModel, after the fragment is attached.
     */
    private val viewModel: StartViewModel by viewModels(
        factoryProducer = { component.viewModelFactory }
    )
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        component.inject(this)
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is launched before startActions, so the collector is in place when the view
        // model begins emitting.
        observeEvents()
        handler = Handler(Looper.getMainLooper())
        viewModel.startActions()
    }

    private fun checkIfFragmentAdded() {
        // Проверяем, добавлен ли фрагмент, вызываем эту функцию только после полной загрузки макета
        binding.root.post {
            if (isAdded) {
                checkServiceConnectivity()
            } else {
                // Фрагмент еще не добавлен, попробуйте позже
                handler?.postDelayed({ checkIfFragmentAdded() }, 100)
            }
        }
    }

    private fun checkServiceConnectivity() {
        val zalvaRoActivity = requireActivity() as ZalvaRoActivity

        // Polls every 100 ms with no limit on attempts. The polling stops only once the service
        // connects or onDestroyView clears the handler.
        if (!zalvaRoActivity.isServiceConnected()) {
            // Если сервис не подключен, проверяем повторно через 100 мс
            handler?.postDelayed({ checkServiceConnectivity() }, 100)
        } else {
            // Если сервис подключен, вызываем следующую функцию
            val isVpnConnected = (requireActivity() as ZalvaRoActivity).isConnected()
            openInternetError(isVpnConnected)
        }
    }

    override fun onDestroyView() {
        // Passing null removes every pending retry, so no check runs against a destroyed view.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    private fun handleEvent(event: StartEvent) {
        when (event) {
            StartEvent.OpenAuthorization -> goToAuth()
            StartEvent.OpenMain -> goToMain()
            StartEvent.OpenRefreshToken -> goToRefreshToken()
            StartEvent.OpenOnboarding -> goToOnboarding()
            // Both events go through the same connectivity wait before the error screen opens.
            StartEvent.OpenInternetError, StartEvent.CheckVpnConnection -> handleInternetError()
            StartEvent.OpenError, is StartEvent.Error -> openError()
            StartEvent.RestartApp -> restartApp()
            else -> {}
        }
    }

    private fun restartApp() {
        // Получаем экземпляр нашего приложения
        val application = requireActivity().application as App
        application.reinitDagger()

        // Перезапускаем activity
        val intent = Intent(context, ZalvaRoActivity::class.java)
        // CLEAR_TASK together with NEW_TASK drops the current task's activities, so the activity
        // starts fresh on the re-created Dagger graph.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        requireContext().startActivity(intent)
    }

    private fun handleInternetError() {
        checkIfFragmentAdded()
    }

    private fun openInternetError(isVpnConnected: Boolean) {
        val bundle = Bundle()
        // The activity's isConnected result is passed under this key.
        bundle.putBoolean("SHOW_DISCONNECT_VPN_BTN", isVpnConnected)
        findNavController().navigate(R.id.action_start_to_error, bundle)
    }

    private fun openError() {
        // No bundle is passed, so this path carries no VPN flag.
        findNavController().navigate(R.id.action_start_to_error)
    }

    private fun goToAuth() {
        findNavController().navigate(R.id.action_start_to_login_by_email)
    }

    private fun goToMain() {
        findNavController().navigate(R.id.action_start_to_main)
    }

    private fun goToRefreshToken() {
        findNavController().navigate(R.id.action_start_to_refresh_token)
    }

    private fun goToOnboarding() {
        // Onboarding leads to the same email login destination as authorization.
        goToAuth()
    }
}
