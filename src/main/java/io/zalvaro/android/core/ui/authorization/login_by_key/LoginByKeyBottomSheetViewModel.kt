package io.zalvaro.android.core.ui.authorization.login_by_key

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.LoginByKeyUseCase
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginByKeyBottomSheetViewModel @Inject constructor(
    private val loginByKeyUseCase: LoginByKeyUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginByKeyBottomSheetUiState())
    val uiState: StateFlow<LoginByKeyBottomSheetUiState> = _uiState.asStateFlow()

    /**
     * Buffered, and each effect reaches one collector once, so a success is not replayed to a
     * recreated sheet.
     */
    private val _effect = Channel<LoginByKeyBottomSheetEffect>(Channel.BUFFERED)
    val effect: Flow<LoginByKeyBottomSheetEffect> = _effect.receiveAsFlow()

    private var loginJob: Job? = null

    /**
     * Only the first showing sets the mode from the clipboard; a sheet recreated after a
     * configuration change keeps the state it had.
     */
    fun onShown(clipboardText: String?) {
        if (_uiState.value.initialized) return
        _uiState.value = LoginByKeyBottomSheetUiState(initialized = true).withClipboard(clipboardText)
    }

    /**
     * A newly copied text replaces the offered key, except while the user types or a login runs.
     */
    fun onClipboardChecked(clipboardText: String?) {
        _uiState.update { state ->
            if (state.mode == LoginByKeyMode.MANUAL || state.isLoading) state
            else state.withClipboard(clipboardText)
        }
    }

    fun onEnterManuallyClicked() {
        // The clipboard key, if any, stays as the field's starting text.
        _uiState.update { it.copy(mode = LoginByKeyMode.MANUAL, error = null) }
    }

    fun onCancelClicked() {
        viewModelScope.launch { _effect.send(LoginByKeyBottomSheetEffect.Dismiss) }
    }

    fun onKeyChanged(key: String) {
        _uiState.update { it.copy(keyValue = key, error = null) }
    }

    fun onConfirmClicked() {
        val state = _uiState.value
        if (!state.isConfirmEnabled || state.isLoading) return
        _uiState.update { it.copy(isLoading = true, error = null) }

        loginJob = viewModelScope.launch {
            val error = runCatching { loginByKeyUseCase(state.keyValue.trim()) }
                .fold(
                    onSuccess = { result ->
                        when (result) {
                            is RequestResult.Success -> null
                            is RequestResult.Error -> LoginByKeyError.WRONG_KEY
                        }
                    },
                    // The request never got an answer: no network or the server is unreachable.
                    // A cancelled login (sheet dismissed) is not an error and ends here.
                    onFailure = {
                        if (it is CancellationException) throw it
                        LoginByKeyError.CONNECTION
                    },
                )
            _uiState.update { it.copy(isLoading = false, error = error) }
            if (error == null) {
                _effect.send(LoginByKeyBottomSheetEffect.LoginSuccess)
            } else {
                analyticsReportRepository.logAuthByKeyError()
            }
        }
    }

    /**
     * A login still running when the user closes the sheet is dropped.
     */
    fun onSheetDismissed() {
        loginJob?.cancel()
        loginJob = null
        _uiState.update { it.copy(isLoading = false) }
    }

    private fun LoginByKeyBottomSheetUiState.withClipboard(text: String?) =
        if (text.isNullOrBlank()) copy(mode = LoginByKeyMode.EMPTY, keyValue = "", error = null)
        else copy(mode = LoginByKeyMode.CLIPBOARD, keyValue = text, error = null)
}
