/*
 * Runs the start-up checks for the start screen and reports each outcome as a StartEvent on
 * liveEvent. The chain runs as follows: internet check, then the stored API domain's health, then,
 * if needed, a remote list of domains probed one at a time, and finally the authorization or
 * onboarding choice. Each step finishes in a use-case callback that launches the next step in
 * viewModelScope. The domain probe shares the domains list and checkingDomainsCurrentIndex between
 * its methods. The chain begins with startActions, called directly or through handleEvent with
 * StartActions.
 */
package io.zalvaro.android.core.ui.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.di.use_case.CheckDomainHealthUseCase
import io.zalvaro.android.core.di.use_case.CheckInternetConnectionUseCase
import io.zalvaro.android.core.di.use_case.GetAllDomainsFromRemoteDbUseCase
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.di.use_case.GetCurrentDomainInfoUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase
import io.zalvaro.android.core.di.use_case.IsOnboardingShownUseCase
import io.zalvaro.android.core.di.use_case.IsUserAuthorizedUseCase
import io.zalvaro.android.core.di.use_case.NeedRefreshTokenUseCase
import io.zalvaro.android.core.di.use_case.SetPaperDomainInfoUseCase
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.StartEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StartViewModel @Inject constructor(
    private val isUserAuthorizedUseCase: IsUserAuthorizedUseCase,
    private val needRefreshTokenUseCase: NeedRefreshTokenUseCase,
    private val checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
    private val checkDomainHealthUseCase: CheckDomainHealthUseCase,
    private val getCurrentDomainInfoUseCase: GetCurrentDomainInfoUseCase,
    private val getAllDomainsFromRemoteDbUseCase: GetAllDomainsFromRemoteDbUseCase,
    private val setPaperDomainInfoUseCase: SetPaperDomainInfoUseCase,
    private val getMainDataCacheUseCase: GetMainDataCacheUseCase,
    private val isOnboardingShownUseCase: IsOnboardingShownUseCase,
    getConnectionStateStreamUseCase: GetConnectionStateStreamUseCase
): ViewModel() {

    /**
     * Filled by getDomainListFromRemoteDb's onComplete and read only by the probe loop that
     * follows it.
     */
    private var domains: List<PaperDomainInfo> = listOf()
    /**
     * Index into domains of the domain being probed; it is reset to 0 at the start of each loop
     * and set to -1 once the last domain has failed.
     */
    private var checkingDomainsCurrentIndex = 0

    /**
     * Built with default settings (no replay, no buffer), so emit waits for every current
     * collector, and an event emitted while nothing collects is dropped.
     */
    private val _liveEvent = MutableSharedFlow<StartEvent>()
    val liveEvent: SharedFlow<StartEvent> = _liveEvent.asSharedFlow()

    val connectionEvent: Flow<ConnectionStateEvent> = getConnectionStateStreamUseCase()

    /**
     * A navigation event the start screen has parked until its logo entrance ends; kept here so it
     * outlives the screen's view.
     */
    var navigationAfterLogoEntrance: StartEvent? = null

    /**
     * Only StartActions and InternetNotAvailableAfterCheckVpn lead to work here; every other event
     * is ignored.
     */
    fun handleEvent(event: StartEvent) {
        when (event) {
            StartEvent.StartActions -> startActions()
            is StartEvent.InternetNotAvailableAfterCheckVpn -> handleInternetNotAvailable(event.isVpnConnected)
            else -> Unit
        }
    }

    fun startActions() {
        checkInternetConnection()
    }

    /**
     * With the VPN up, its action disconnects it (the start screen starts again on Disconnected);
     * without, it tries again.
     */
    private fun handleInternetNotAvailable(isVpnConnected: Boolean) {
        val error = if (isVpnConnected) {
            ZalvaRoError(ErrorType.INTERNET_NOT_AVAILABLE_WITH_VPN) {
                viewModelScope.launch { _liveEvent.emit(StartEvent.DisconnectVpn) }
            }
        } else {
            ZalvaRoError(ErrorType.NO_INTERNET_CONNECTION_ON_START) { startActions() }
        }
        // This function is not suspending, so the emit needs its own coroutine.
        viewModelScope.launch { _liveEvent.emit(StartEvent.Error(error)) }
    }

    /**
     * No usable API domain: the critical error's OK closes the program.
     */
    private suspend fun emitCriticalError() {
        _liveEvent.emit(StartEvent.Error(ZalvaRoError(ErrorType.CRITICAL_ERROR) {
            viewModelScope.launch { _liveEvent.emit(StartEvent.CloseApp) }
        }))
    }

    private fun checkInternetConnection() {
       viewModelScope.launch {
           // The result arrives in a plain callback, so the offline branch launches a new
           // coroutine to emit.
           checkInternetConnectionUseCase.invoke { isConnected ->
               if (isConnected) {
                   checkDomainHealth()
               } else {
                   viewModelScope.launch {
                       _liveEvent.emit(StartEvent.CheckVpnConnection)
                   }
               }
           }
       }
    }

    private fun checkDomainHealth(){
        viewModelScope.launch {
            val currentPaperDomain = getCurrentDomainInfoUseCase.invoke()
            // A blank domain or the first-load placeholder is treated as having no saved domain,
            // and the flow goes straight to the remote list.
            if (currentPaperDomain.domain != "" && currentPaperDomain.domain != DOMAIN_FOR_FIRST_LOAD) {
                // A healthy saved domain skips the domain list entirely and goes on to
                // authorization.
                checkDomainHealthUseCase.invoke(currentPaperDomain) { isDomainHealthy ->
                    if (isDomainHealthy) {
                        checkAuthorizationState()
                    } else {
                        getDomainListFromRemoteDb()
                    }
                }
            } else {
                getDomainListFromRemoteDb()
            }
        }
    }

    private fun getDomainListFromRemoteDb(){
        viewModelScope.launch {
            // A failed fetch ends in the critical error; a successful one replaces domains and
            // starts probing from index 0.
            getAllDomainsFromRemoteDbUseCase.invoke(
                onComplete = { domainsList ->
                    this@StartViewModel.domains = domainsList
                    startCheckDomainsHealth()
                },
                onFailure = {
                    viewModelScope.launch {
                        emitCriticalError()
                    }
                }
            )
        }
    }

    private fun startCheckDomainsHealth() {
        viewModelScope.launch {
            // An empty remote list means there is nothing to probe, which leads to the critical
            // error.
            if (domains.isNotEmpty()) {
                checkingDomainsCurrentIndex = 0
                val paperDomainInfo = domains[checkingDomainsCurrentIndex]
                checkDomainHealth(paperDomainInfo)
            } else {
                emitCriticalError()
            }
        }
    }

    // Moves to the next domain; -1 means every domain has been checked.
    private fun processNextForDomainsCheck() {
        // With 3 domains, the index moves 0→1→2; at 2 the check 2 >= 2 is true, so the index
        // becomes -1.
        if (checkingDomainsCurrentIndex >= domains.size - 1) {
            checkingDomainsCurrentIndex = -1
        } else {
            checkingDomainsCurrentIndex++
        }
    }

    private suspend fun checkDomainHealth(paperDomainInfo: PaperDomainInfo) {
        // Each unhealthy result advances the index and probes the next domain from inside the
        // callback. The first healthy domain stops the loop, so any later domains are never
        // probed.
        checkDomainHealthUseCase.invoke(paperDomainInfo) { isDomainHealthy ->
            viewModelScope.launch {
                if (!isDomainHealthy) {
                    processNextForDomainsCheck()
                    if (checkingDomainsCurrentIndex == -1) {
                        // Every listed domain failed, so the cached main data decides whether
                        // start-up can go on.
                        checkMainDataCache()
                    } else {
                        checkDomainHealth(domains[checkingDomainsCurrentIndex])
                    }
                } else {
                    // The chosen domain is stored before RestartApp is emitted.
                    setPaperDomainInfoUseCase.invoke(paperDomainInfo)
                    _liveEvent.emit(StartEvent.RestartApp)
                }
            }
        }
    }

    private suspend fun checkMainDataCache() {
        val mainData = getMainDataCacheUseCase.invoke()
        // A missing cache, or a cache whose subs is null or empty, cannot stand in for a working
        // domain.
        if (mainData == null || mainData.subs.isNullOrEmpty()) {
            emitCriticalError()
        } else {
            checkAuthorizationState()
        }
    }

    private fun checkAuthorizationState() {
        viewModelScope.launch {
            // Authorization is checked first; onboarding is shown only to an unauthorized user who
            // has not yet seen it.
            if (isUserAuthorizedUseCase.invoke()) {
                authorizedActions()
            } else if (!isOnboardingShownUseCase.invoke()) {
                _liveEvent.emit(StartEvent.OpenOnboarding)
            } else {
                _liveEvent.emit(StartEvent.OpenAuthorization)
            }
        }
    }

    private suspend fun authorizedActions() {
        // An authorized user whose token needs refreshing goes to the refresh screen instead of
        // the main one.
        if (needRefreshTokenUseCase.invoke()) {
            _liveEvent.emit(StartEvent.OpenRefreshToken)
        } else {
            _liveEvent.emit(StartEvent.OpenMain)
        }
    }

    companion object {
        /**
         * Compared against the saved domain in checkDomainHealth to detect that no real domain has
         * been chosen yet.
         */
        private const val DOMAIN_FOR_FIRST_LOAD = "first-load.example"
    }
}
