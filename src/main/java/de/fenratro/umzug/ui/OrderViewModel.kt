/*
 * Holds a moving-request form as plain mutable fields, validates it, and either submits it or
 * loads the user's orders through a repository, publishing progress as LiveData. Form fields start
 * empty, can be prefilled from stored user data, and are cleared only by a successful submit or an
 * explicit reset. Both network paths read the stored token, set Loading, then replace it with
 * Success, Idle or Error. Observers watch uiState and call resetState once a result is handled. A
 * failed order load leaves the last loaded list in orders unchanged.
 */
package de.fenratro.umzug.ui

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.fenratro.umzug.data.MovingOrder
import de.fenratro.umzug.network.OrderRepository
import de.fenratro.umzug.network.OrderSummary
import de.fenratro.umzug.utils.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OrderViewModel(
    private val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * A new repository is created for each view model instance.
     */
    private val repository = OrderRepository()

    // UI State
    private val _uiState = MutableLiveData<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState

    // My Orders State
    private val _orders = MutableLiveData<List<OrderSummary>>()
    val orders: LiveData<List<OrderSummary>> = _orders

    // Form Data
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    var fromAddress: String = ""
    var fromFloor: String = ""
    var toAddress: String = ""
    var toFloor: String = ""
    var movingDate: String = ""
    var roomCount: String = ""
    var livingSpace: String = ""
    var elevatorFrom: Boolean = false
    var elevatorTo: Boolean = false
    var servicePacking: Boolean = false
    var serviceAssembly: Boolean = false
    var serviceDisposal: Boolean = false
    var serviceStorage: Boolean = false
    var serviceCleaning: Boolean = false
    var notes: String = ""

    /**
     * Success carries the optional order id from the submit response. Error carries only a
     * message.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val message: String, val orderId: Int? = null) : UiState()
        data class Error(val message: String) : UiState()
    }

    /**
     * Load user data from preferences into the form
     */
    fun prefillUserData(): Job {
        // Reads the first value of each preference flow one after another. It assigns a field only
        // if that field is still blank afterwards, so text the user typed meanwhile is kept.
        // Callers can join the returned Job to wait for the fill.
        return viewModelScope.launch {
            val userName = userPreferences.userNameFlow.first()
            val userEmail = userPreferences.userEmailFlow.first()
            val userPhone = userPreferences.userPhoneFlow.first()

            if (name.isBlank()) name = userName
            if (email.isBlank()) email = userEmail
            if (phone.isBlank()) phone = userPhone
        }
    }

    /**
     * Validate form
     */
    fun validateForm(): ValidationResult {
        // Checks run in a fixed order and stop at the first failure. For example, a blank name
        // together with a bad email reports only the name. Floors, date, room count, space,
        // services and notes are never required.
        if (name.isBlank()) {
            return ValidationResult.Error("name", "Bitte geben Sie Ihren Namen ein")
        }
        if (email.isBlank()) {
            return ValidationResult.Error("email", "Bitte geben Sie Ihre E-Mail ein")
        }
        // This pattern check runs only after the blank check, so an empty email gets the "missing"
        // message rather than the "invalid" one.
        if (!isValidEmail(email)) {
            return ValidationResult.Error("email", "Bitte geben Sie eine gültige E-Mail ein")
        }
        if (phone.isBlank()) {
            return ValidationResult.Error("phone", "Bitte geben Sie Ihre Telefonnummer ein")
        }
        if (fromAddress.isBlank()) {
            return ValidationResult.Error("from_address", "Bitte geben Sie die Abholadresse ein")
        }
        if (toAddress.isBlank()) {
            return ValidationResult.Error("to_address", "Bitte geben Sie die Lieferadresse ein")
        }
        return ValidationResult.Valid
    }

    /**
     * Check if email is valid using Android's Patterns utility
     */
    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Submit the moving request
     */
    fun submitOrder() {
        // Validation runs synchronously before any coroutine starts. On failure, only the message
        // reaches uiState and the field key is dropped.
        val validation = validateForm()
        if (validation is ValidationResult.Error) {
            _uiState.value = UiState.Error(validation.message)
            return
        }

        // The order is a snapshot taken before the launch, so edits made during the request don't
        // change what is sent.
        val order = MovingOrder(
            name = this.name,
            email = this.email,
            phone = this.phone,
            fromAddress = this.fromAddress,
            fromFloor = this.fromFloor,
            toAddress = this.toAddress,
            toFloor = this.toFloor,
            movingDate = this.movingDate,
            roomCount = this.roomCount,
            livingSpace = this.livingSpace,
            elevatorFrom = this.elevatorFrom,
            elevatorTo = this.elevatorTo,
            servicePacking = this.servicePacking,
            serviceAssembly = this.serviceAssembly,
            serviceDisposal = this.serviceDisposal,
            serviceStorage = this.serviceStorage,
            serviceCleaning = this.serviceCleaning,
            notes = this.notes
        )

        viewModelScope.launch {
            _uiState.value = UiState.Loading

            // The stored token is passed to the repository as read, whether or not it is empty.
            val token = userPreferences.userTokenFlow.first()

            repository.submitOrder(token, order)
                .onSuccess { response ->
                    _uiState.value = UiState.Success(
                        response.message ?: "Anfrage erfolgreich gesendet!",
                        response.order_id
                    )
                    // Clearing also wipes any prefilled contact data. Call prefillUserData again
                    // to restore it.
                    resetForm()
                }
                .onFailure { error ->
                    _uiState.value = UiState.Error(
                        error.message ?: "Ein unbekannter Fehler ist aufgetreten"
                    )
                }
        }
    }

    /**
     * Load my orders (requires authentication)
     */
    fun loadMyOrders(status: String? = null) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            val token = userPreferences.userTokenFlow.first()
            // A null or empty token ends with an Error and sends no request.
            if (token.isNullOrEmpty()) {
                _uiState.value = UiState.Error("Bitte melden Sie sich an")
                return@launch
            }

            repository.getMyOrders(token, status)
                .onSuccess { ordersList ->
                    _orders.value = ordersList
                    // Returns to Idle rather than Success, because the result is delivered through
                    // orders.
                    _uiState.value = UiState.Idle
                }
                .onFailure { error ->
                    _uiState.value = UiState.Error(
                        error.message ?: "Aufträge konnten nicht geladen werden"
                    )
                }
        }
    }

    /**
     * Reset form to initial state
     */
    fun resetForm() {
        // This clears only the form. uiState and orders keep their values.
        name = ""
        email = ""
        phone = ""
        fromAddress = ""
        fromFloor = ""
        toAddress = ""
        toFloor = ""
        movingDate = ""
        roomCount = ""
        livingSpace = ""
        elevatorFrom = false
        elevatorTo = false
        servicePacking = false
        serviceAssembly = false
        serviceDisposal = false
        serviceStorage = false
        serviceCleaning = false
        notes = ""
    }

    /**
     * Reset UI state
     */
    fun resetState() {
        // LiveData replays its latest value to new observers, so setting Idle keeps a handled
        // Success or Error from being shown again.
        _uiState.value = UiState.Idle
    }

    sealed class ValidationResult {
        object Valid : ValidationResult()
        /**
         * field holds keys such as "from_address" that identify the failing input. submitOrder
         * uses only the message.
         */
        data class Error(val field: String, val message: String) : ValidationResult()
    }
}
