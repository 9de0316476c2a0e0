/*
 * Drives the profile screen by passing click and confirmation events to analytics and use cases,
 * and reports outcomes through liveEvent. Click events only log analytics. The confirming Logout
 * and DeleteProfile events run use cases in viewModelScope and then emit a success or failure
 * event. loadProfileData is called directly rather than through handleEvent, and it emits either
 * the user or a load failure. Two mutable fields, a pending confirmation dialog and an in-flight
 * flag for deletion, are exposed through a setter and a getter for the screen to use.
 */
package io.zalvaro.android.core.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.DeleteProfileUseCase
import io.zalvaro.android.core.di.use_case.GetUserUseCase
import io.zalvaro.android.core.di.use_case.LogoutUseCase
import io.zalvaro.android.core.events.ProfileEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val deleteProfileUseCase: DeleteProfileUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    // Live events
    private val _liveEvent = MutableSharedFlow<ProfileEvent>()
    /**
     * There is no replay and no buffer, so an event emitted with no active collector is lost. emit
     * suspends until every current collector receives it.
     */
    val liveEvent: SharedFlow<ProfileEvent> = _liveEvent.asSharedFlow()

    // Events
    fun handleEvent(event: ProfileEvent) {
        when (event) {
            // Screen events
            ProfileEvent.LogoutClick -> logoutClick()
            ProfileEvent.Logout -> logout()
            ProfileEvent.DeleteProfileClick -> deleteClick()
            ProfileEvent.DeleteProfile -> deleteProfile()
            ProfileEvent.ChangePasswordClick -> changePasswordClick()
            ProfileEvent.EmailSupportClick -> emailSupportClick()

            else -> {}
        }
    }

    // Email support click
    private fun emailSupportClick() {
        // Analytics
        analyticsReportRepository.logEmailSupport()
    }

    // Delete click
    private fun deleteClick() {
        // Analytics
        analyticsReportRepository.logDeleteAccount()
    }

    // Logout click
    private fun logoutClick() {
        // Analytics
        analyticsReportRepository.logLogOut()
    }

    // Change password click
    private fun changePasswordClick() {
        // Analytics
        analyticsReportRepository.logProfileChangePassword()
    }

    // Get profile data
    fun loadProfileData() {
        viewModelScope.launch {
            // A null result yields only ProfileDataLoadFailure, and a non-null one yields
            // ProfileDataReady carrying that user, so each call emits exactly one event.
            val user = getUserUseCase.invoke()

            // Check for user
            if (user == null) {
                sendEvent(ProfileEvent.ProfileDataLoadFailure)
                return@launch
            }

            sendEvent(ProfileEvent.ProfileDataReady(user))
        }
    }

    // Logout action
    private fun logout() {
        // The analytics call and LogoutSuccess follow the logout use case only if it returns
        // normally; an exception there skips both.
        viewModelScope.launch {
            // Action
            logoutUseCase.invoke()
            // Analytics
            analyticsReportRepository.logLogOutConfirmation()
            // Send event
            sendEvent(ProfileEvent.LogoutSuccess)
        }
    }

    enum class Confirmation { LOGOUT, DELETE }

    /**
     * The confirmation dialog that is open, or null.
     */
    private var pendingConfirmation: Confirmation? = null

    fun setPendingConfirmation(confirmation: Confirmation?) {
        pendingConfirmation = confirmation
    }

    /**
     * True while the profile deletion request runs.
     */
    private var operationInFlight = false

    /**
     * Reads the flag that only deleteProfile sets; logout never changes it.
     */
    fun isOperationInFlight() = operationInFlight

    // Delete profile action
    private fun deleteProfile() {
        // Analytics
        analyticsReportRepository.logDeleteAccountConfirmation()

        // Actions
        viewModelScope.launch {
            // Delete profile
            operationInFlight = true
            // runCatching turns any throwable from the use case into a failed Result, so the flag
            // below is reset on failure too. Exactly one of the two checks below then fires,
            // because a failed Result always carries an exception.
            val result = runCatching { deleteProfileUseCase.invoke() }
            operationInFlight = false
            // Success
            if (result.isSuccess) {
                // Logout
                logoutUseCase.invoke()
                // Send event
                sendEvent(ProfileEvent.DeleteProfileSuccess)
            }
            // Failure
            if (result.exceptionOrNull() != null) {
                sendEvent(ProfileEvent.DeleteProfileFailure)
            }
        }
    }

    // Live event send
    private suspend fun sendEvent(event: ProfileEvent) {
        _liveEvent.emit(event)
    }
}
