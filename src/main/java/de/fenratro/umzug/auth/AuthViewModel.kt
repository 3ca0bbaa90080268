/*
 * Runs login and registration calls through AuthRepository and publishes their progress to
 * observers as a UiState through LiveData. Each call sets Loading at once, then a coroutine in
 * viewModelScope replaces it with Success or Error when the repository result arrives.
 * resetUiState puts the state back to Idle.
 */
package de.fenratro.umzug.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.fenratro.umzug.data.User
import de.fenratro.umzug.network.AuthRepository
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {
    private val repository = AuthRepository()
    
    /**
     * These form fields survive configuration changes with the ViewModel. login and register take
     * their values as parameters and do not read these fields.
     */
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    var password: String = ""
    var confirmPassword: String = ""

    private val _uiState = MutableLiveData<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState

    fun login(email: String, password: String, fcmToken: String?) {
        // Set synchronously before launching, so observers see Loading immediately. The result is
        // later written with value on the main dispatcher that viewModelScope uses.
        _uiState.value = UiState.Loading

        viewModelScope.launch {
            val result = repository.login(email, password, fcmToken)
            result.fold(
                onSuccess = { response ->
                    _uiState.value = UiState.Success(response.user, response.token)
                },
                onFailure = { error ->
                    _uiState.value = UiState.Error(error.message ?: "Login fehlgeschlagen")
                }
            )
        }
    }

    fun register(name: String, email: String, password: String, phone: String, fcmToken: String?) {
        _uiState.value = UiState.Loading

        viewModelScope.launch {
            val result = repository.register(name, email, password, phone, fcmToken)
            result.fold(
                onSuccess = { response ->
                    _uiState.value = UiState.Success(response.user, response.token)
                },
                onFailure = { error ->
                    _uiState.value = UiState.Error(error.message ?: "Registrierung fehlgeschlagen")
                }
            )
        }
    }
    
    fun resetUiState() {
        _uiState.value = UiState.Idle
    }
    
    /**
     * Success allows a null user and a null token, so observers must handle both being absent.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val user: User?, val token: String?) : UiState()
        data class Error(val message: String) : UiState()
    }
}
