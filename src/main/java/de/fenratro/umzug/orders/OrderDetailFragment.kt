/*
 * Shows the signed-in user's moving orders and a form for requesting a new one, switching one
 * shared layout between list, empty, error, login-required and form panels. onViewCreated wires
 * the list adapter, buttons and form, then checkAndLoadOrders reads the login flag and token from
 * UserPreferences, fetches orders through ApiRepository and picks the panel from the result. The
 * form path runs showOrderForm, which prefills contact data, then submitOrder, which validates,
 * converts the picked date to the API format and posts an OrderRequest. A successful submit clears
 * the form and reloads the list. UI work runs in coroutines tied to the view lifecycle, and the
 * binding is valid only between onCreateView and onDestroyView.
 */
package de.fenratro.umzug.orders

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.fenratro.umzug.R
import de.fenratro.umzug.data.Order
import de.fenratro.umzug.data.remote.OrderRequest
import de.fenratro.umzug.data.remote.OrderResponse
import de.fenratro.umzug.databinding.FragmentOrderDetailBinding
import de.fenratro.umzug.network.ApiRepository
import de.fenratro.umzug.network.submitOrder
import de.fenratro.umzug.utils.UserPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class OrderDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep a destroyed
     * view tree alive.
     */
    private var _binding: FragmentOrderDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the coroutines that read it run
     * in viewLifecycleOwner's scope, which is cancelled together with the view.
     */
    private val binding get() = _binding!!

    private lateinit var ordersAdapter: OrdersAdapter
    private lateinit var userPreferences: UserPreferences
    private val apiRepository = ApiRepository.getInstance()

    private var listener: OrderDetailListener? = null
    private var authListener: OrdersFragment.AuthListener? = null
    private var isShowingForm = false

    interface OrderDetailListener {
        fun onOrderSubmitted(orderId: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? casts yield null instead of throwing when the host activity does not implement
        // an interface, and every later ?. call on that field then does nothing.
        listener = context as? OrderDetailListener
        authListener = context as? OrdersFragment.AuthListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before any loader runs, since checkAndLoadOrders and prefillUserData read this
        // lateinit field.
        userPreferences = UserPreferences(requireContext())

        // The adapter must exist before checkAndLoadOrders, because showOrdersList submits to the
        // lateinit ordersAdapter.
        setupRecyclerView()
        setupClickListeners()
        setupFormListeners()
        checkAndLoadOrders()
    }

    private fun setupRecyclerView() {
        // Tapping a row opens a read-only dialog for that order.
        ordersAdapter = OrdersAdapter { order ->
            showOrderDetailDialog(order)
        }
        binding.rvOrders.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ordersAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupClickListeners() {
        binding.btnNewOrder.setOnClickListener { showOrderForm() }
        binding.btnCreateFirstOrder.setOnClickListener { showOrderForm() }
        binding.btnBackToOrders.setOnClickListener {
            // hideOrderForm only hides the form panel; the reload that follows decides which panel
            // becomes visible.
            hideOrderForm()
            checkAndLoadOrders()
        }
        binding.btnLoginToOrder.setOnClickListener {
            // Login is handed to the host; this fragment has no login UI of its own.
            authListener?.onAuthError()
        }
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        // Pull-to-refresh and the retry button rerun the same login check and fetch.
        binding.swipeRefresh.setOnRefreshListener { checkAndLoadOrders() }
        binding.btnRetry.setOnClickListener { checkAndLoadOrders() }
    }

    private fun setupFormListeners() {
        binding.etDate.setOnClickListener { showDatePicker() }
        binding.btnSubmit.setOnClickListener { submitOrder() }
    }

    private fun checkAndLoadOrders() {
        // Two gates run before any network call, the stored logged-in flag and a non-empty token,
        // and failing either shows the login panel. first() reads the current value of each flow
        // once instead of observing later changes.
        viewLifecycleOwner.lifecycleScope.launch {
            val isLoggedIn = userPreferences.isLoggedInFlow.first()
            if (!isLoggedIn) {
                showLoginRequired()
                return@launch
            }
            val token = userPreferences.userTokenFlow.first()
            if (token.isNullOrEmpty()) {
                showLoginRequired()
                return@launch
            }
            setLoading(true)
            // Clears a previous error panel before the fetch; the result then chooses list, empty
            // or error.
            hideError()

            try {
                val result = apiRepository.getMyOrders(token)
                // getMyOrders reports failures through a Result, so most errors arrive in
                // onFailure; the catch below only sees exceptions thrown outside that Result.
                result.fold(
                    onSuccess = { orders ->
                        setLoading(false)
                        if (orders.isEmpty()) {
                            showEmptyState()
                        } else {
                            showOrdersList(orders)
                        }
                    },
                    onFailure = { exception ->
                        setLoading(false)
                        Log.e("OrderDetailFragment", "Error loading orders", exception)
                        if (exception.message?.contains("Token ungültig oder abgelaufen") == true) {
                            // An invalid or expired token is recognised only by this German
                            // substring in the message; the stored session is then wiped and the
                            // host is asked to log in again, instead of the error panel being
                            // shown.
                            userPreferences.clearUserSession()
                            authListener?.onAuthError()
                        } else {
                            // Any other failure shows its message, or a generic German text when
                            // the message is null.
                            showError(exception.message ?: "Fehler beim Laden")
                        }
                    }
                )
            } catch (e: Exception) {
                // Leaving the screen cancels the load; the view is gone then.
                if (e is CancellationException) throw e
                setLoading(false)
                Log.e("OrderDetailFragment", "Exception loading orders", e)
                // Unexpected exceptions fall back to the empty state, not to the error panel with
                // a message.
                showEmptyState()
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Drives both the pull-to-refresh spinner and the central progress bar, so neither keeps
        // spinning once a result arrives.
        binding.swipeRefresh.isRefreshing = isLoading
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun hideError() {
        binding.layoutError.visibility = View.GONE
    }

    private fun showError(message: String) {
        // The five panel methods (error, list, empty, login, form) each set all five panels with
        // exactly one visible, so two panels never show at once; the error view also hides the
        // new-order button.
        binding.apply {
            swipeRefresh.visibility = View.GONE
            layoutEmptyState.visibility = View.GONE
            layoutForm.visibility = View.GONE
            layoutError.visibility = View.VISIBLE
            layoutLoginRequired.visibility = View.GONE
            btnNewOrder.visibility = View.GONE
            tvErrorMessage.text = message
        }
    }

    private fun showOrdersList(orders: List<Order>) {
        isShowingForm = false
        binding.apply {
            swipeRefresh.visibility = View.VISIBLE
            layoutEmptyState.visibility = View.GONE
            layoutForm.visibility = View.GONE
            layoutError.visibility = View.GONE
            layoutLoginRequired.visibility = View.GONE
            btnNewOrder.visibility = View.VISIBLE
            // German singular for one order and plural otherwise: a size of 1 gives "1 Auftrag", a
            // size of 3 gives "3 Aufträge".
            tvOrderCount.text = "${orders.size} ${if (orders.size == 1) "Auftrag" else "Aufträge"}"
        }
        ordersAdapter.submitList(orders)
    }

    private fun showEmptyState() {
        isShowingForm = false
        binding.apply {
            swipeRefresh.visibility = View.GONE
            layoutEmptyState.visibility = View.VISIBLE
            layoutForm.visibility = View.GONE
            layoutError.visibility = View.GONE
            layoutLoginRequired.visibility = View.GONE
            btnNewOrder.visibility = View.GONE
        }
    }

    private fun showLoginRequired() {
        isShowingForm = false
        binding.apply {
            swipeRefresh.visibility = View.GONE
            layoutEmptyState.visibility = View.GONE
            layoutForm.visibility = View.GONE
            layoutError.visibility = View.GONE
            layoutLoginRequired.visibility = View.VISIBLE
            btnNewOrder.visibility = View.GONE
        }
    }

    private fun showOrderForm() {
        isShowingForm = true
        binding.apply {
            swipeRefresh.visibility = View.GONE
            layoutEmptyState.visibility = View.GONE
            layoutForm.visibility = View.VISIBLE
            layoutError.visibility = View.GONE
            layoutLoginRequired.visibility = View.GONE
            btnNewOrder.visibility = View.GONE
            btnBackToOrders.visibility = View.VISIBLE
        }
        // Runs in its own coroutine after the panel is already visible, so the contact fields fill
        // a moment later.
        prefillUserData()
    }

    private fun hideOrderForm() {
        isShowingForm = false
        binding.layoutForm.visibility = View.GONE
    }

    private fun prefillUserData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val isLoggedIn = userPreferences.isLoggedInFlow.first()
            // Overwrites name, email and phone with the stored values each time the form opens,
            // replacing anything typed earlier.
            if (isLoggedIn) {
                binding.etName.setText(userPreferences.userNameFlow.first())
                binding.etEmail.setText(userPreferences.userEmailFlow.first())
                binding.etPhone.setText(userPreferences.userPhoneFlow.first())
            }
        }
    }

    private fun showDatePicker() {
        // DateValidatorPointForward.now() disables days before today, so only today or a later day
        // can be picked.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointForward.now())

        // The picker starts on today, given as midnight UTC in milliseconds as MaterialDatePicker
        // expects.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Wunschtermin wählen")
            .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            .setCalendarConstraints(constraintsBuilder.build())
            .build()

        datePicker.addOnPositiveButtonClickListener { selection ->
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = selection
            // The picker's selection is midnight UTC, so it is formatted in UTC too.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).apply { timeZone = calendar.timeZone }
            // Written as dd.MM.yyyy, the same pattern submitOrder parses back.
            binding.etDate.setText(dateFormat.format(calendar.time))
        }

        datePicker.show(childFragmentManager, "datePicker")
    }

    private fun submitOrder() {
        // validateInput marks every bad field at once, and nothing is sent if any check failed.
        if (!validateInput()) return

        // The submit button is hidden while the request runs so it cannot be pressed twice; both
        // views are restored once the result arrives.
        binding.formLoadingLayout.visibility = View.VISIBLE
        binding.btnSubmit.visibility = View.GONE

        val displayDate = binding.etDate.text.toString()
        // Converts the display text from dd.MM.yyyy to yyyy-MM-dd for the API. Both formats use
        // the device's default time zone, so the calendar day passes through unchanged; if parsing
        // throws or yields null, the text is sent as typed.
        val apiDate = try {
            val displayFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
            val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY)
            val date = displayFormat.parse(displayDate)
            date?.let { apiFormat.format(it) } ?: displayDate
        } catch (e: Exception) {
            displayDate
        }

        // Text fields are trimmed; floors, room count and living space are sent as plain strings
        // and may be empty.
        val orderRequest = OrderRequest(
            name = binding.etName.text.toString().trim(),
            email = binding.etEmail.text.toString().trim(),
            phone = binding.etPhone.text.toString().trim(),
            fromAddress = binding.etFromAddress.text.toString().trim(),
            fromFloor = binding.etFromFloor.text.toString().trim(),
            fromElevator = binding.cbElevatorFrom.isChecked,
            toAddress = binding.etToAddress.text.toString().trim(),
            toFloor = binding.etToFloor.text.toString().trim(),
            toElevator = binding.cbElevatorTo.isChecked,
            movingDate = apiDate,
            roomCount = binding.etRooms.text.toString().trim(),
            livingSpace = binding.etSpace.text.toString().trim(),
            servicePacking = binding.cbPacking.isChecked,
            serviceAssembly = binding.cbAssembly.isChecked,
            serviceDisposal = binding.cbDisposal.isChecked,
            serviceStorage = binding.cbStorage.isChecked,
            serviceCleaning = binding.cbCleaning.isChecked,
            notes = binding.etNotes.text.toString().trim()
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // A missing token becomes an empty string, and the request is sent either way.
            val token = userPreferences.userTokenFlow.first() ?: ""
            val result = apiRepository.submitOrder(orderRequest, token)

            // Restored before the result is handled, on success and on failure alike.
            binding.formLoadingLayout.visibility = View.GONE
            binding.btnSubmit.visibility = View.VISIBLE

            result.fold(
                onSuccess = { response -> showSuccessDialog(response) },
                onFailure = { exception -> showErrorDialog(exception.message ?: "Ein Fehler ist aufgetreten") }
            )
        }
    }

    /**
     * Checks every required field without stopping at the first failure, and sets or clears each
     * field's error text, so a corrected field loses its old message. Floors, rooms, living space
     * and notes are not checked.
     */
    private fun validateInput(): Boolean {
        var isValid = true

        if (binding.etName.text.isNullOrBlank()) {
            binding.tilName.error = "Name ist erforderlich"
            isValid = false
        } else binding.tilName.error = null

        val email = binding.etEmail.text.toString().trim()
        // Blank is tested first so an empty address gets "required" rather than "invalid";
        // otherwise Android's EMAIL_ADDRESS pattern must match the whole trimmed text.
        when {
            email.isBlank() -> {
                binding.tilEmail.error = "E-Mail ist erforderlich"
                isValid = false
            }
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                binding.tilEmail.error = "Ungültige E-Mail-Adresse"
                isValid = false
            }
            else -> binding.tilEmail.error = null
        }

        if (binding.etPhone.text.isNullOrBlank()) {
            binding.tilPhone.error = "Telefonnummer ist erforderlich"
            isValid = false
        } else binding.tilPhone.error = null

        if (binding.etFromAddress.text.isNullOrBlank()) {
            binding.tilFromAddress.error = "Abholadresse ist erforderlich"
            isValid = false
        } else binding.tilFromAddress.error = null

        if (binding.etToAddress.text.isNullOrBlank()) {
            binding.tilToAddress.error = "Lieferadresse ist erforderlich"
            isValid = false
        } else binding.tilToAddress.error = null

        if (binding.etDate.text.isNullOrBlank()) {
            binding.tilDate.error = "Wunschtermin ist erforderlich"
            isValid = false
        } else binding.tilDate.error = null

        return isValid
    }

    private fun showSuccessDialog(response: OrderResponse) {
        // Not cancelable, so the dialog can only close through its button, and that is what clears
        // the form, hides it and reloads the list after a successful submit.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("✓ Anfrage gesendet!")
            .setMessage("Vielen Dank für Ihre Anfrage!\n\nIhre Auftragsnummer: #${response.orderId}\n\nWir werden uns schnellstmöglich bei Ihnen melden.")
            .setPositiveButton("Verstanden") { dialog, _ ->
                dialog.dismiss()
                // Clearing first means the next form opens empty, apart from the contact fields
                // that prefillUserData fills again.
                clearForm()
                hideOrderForm()
                checkAndLoadOrders()
            }
            .setCancelable(false)
            .show()
    }

    private fun showErrorDialog(message: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Fehler")
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun showOrderDetailDialog(order: Order) {
        // Status is matched case-insensitively against English or German words: "Pending"
        // lowercases to "pending" and maps to "⏳ In Bearbeitung", while an unknown value is shown
        // as received.
        val statusText = when (order.status.lowercase()) {
            "pending", "neu" -> "⏳ In Bearbeitung"
            "confirmed", "bestätigt" -> "✓ Bestätigt"
            "completed", "abgeschlossen" -> "✓ Abgeschlossen"
            "cancelled", "storniert" -> "✗ Storniert"
            else -> order.status
        }

        val message = buildString {
            append("📦 Auftrag #${order.id}\n\n")
            append("📍 Von: ${order.fromAddress}\n")
            append("📍 Nach: ${order.toAddress}\n\n")
            // The optional moving date and creation time are left out when null or blank, so no
            // empty label line appears.
            if (!order.movingDate.isNullOrBlank()) {
                append("📅 Datum: ${order.movingDate}\n")
            }
            append("📊 Status: $statusText\n")
            if (!order.createdAt.isNullOrBlank()) {
                append("\n📝 Erstellt: ${order.createdAt}")
            }
        }

        // The close button has no listener and simply dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Auftragsdetails")
            .setMessage(message)
            .setPositiveButton("Schließen", null)
            .show()
    }

    /**
     * Resets every input, checkbox and error so the next form starts fresh.
     */
    private fun clearForm() {
        binding.apply {
            etName.text?.clear()
            etEmail.text?.clear()
            etPhone.text?.clear()
            etFromAddress.text?.clear()
            etFromFloor.text?.clear()
            etToAddress.text?.clear()
            etToFloor.text?.clear()
            etDate.text?.clear()
            etRooms.text?.clear()
            etSpace.text?.clear()
            etNotes.text?.clear()
            cbElevatorFrom.isChecked = false
            cbElevatorTo.isChecked = false
            cbPacking.isChecked = false
            cbAssembly.isChecked = false
            cbDisposal.isChecked = false
            cbStorage.isChecked = false
            cbCleaning.isChecked = false
            tilName.error = null
            tilEmail.error = null
            tilPhone.error = null
            tilFromAddress.error = null
            tilToAddress.error = null
            tilDate.error = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the references to the host activity so the fragment does not hold on to it after
        // detaching.
        listener = null
        authListener = null
    }

    companion object {
        fun newInstance() = OrderDetailFragment()
    }
}
