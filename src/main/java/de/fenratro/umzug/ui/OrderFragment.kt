/*
 * Form screen that collects a move order, hands it to OrderViewModel and reacts to its state. The
 * view model is built through a factory that passes in the app's user preferences, and it holds
 * the form values while the view is recreated. On view creation the fragment waits for
 * prefillUserData to finish before copying the view model's values into the fields. Submit copies
 * every field back, validates, and either marks the failing field or starts submitOrder. uiState
 * then drives the loading overlay, the success hand-off to the activity and the error toasts.
 */
package de.fenratro.umzug.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import de.fenratro.umzug.FenraTroApp
import de.fenratro.umzug.databinding.FragmentOrderBinding
import de.fenratro.umzug.orders.OrderDetailFragment
import kotlinx.coroutines.launch

/**
 * The order form of OrderViewModel, opened from the home card and from my orders.
 */
class OrderFragment : Fragment() {

    private var _binding: FragmentOrderBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * viewModels creates the view model once for the fragment through this factory and reuses it
     * after the view is recreated, for example on rotation.
     */
    private val viewModel: OrderViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                OrderViewModel((requireActivity().application as FenraTroApp).userPreferences) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // join waits for the prefill job, so showForm never copies values before they are
            // loaded.
            viewModel.prefillUserData().join()
            showForm()
        }
        binding.btnSubmit.setOnClickListener { submit() }
        // Tied to the view lifecycle, so delivery stops when the view is destroyed and a new view
        // receives the current state again.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val loading = state is OrderViewModel.UiState.Loading
            // While loading, the overlay replaces the submit button, so the order cannot be sent
            // twice during a request.
            binding.loadingLayout.visibility = if (loading) View.VISIBLE else View.GONE
            binding.btnSubmit.visibility = if (loading) View.GONE else View.VISIBLE
            when (state) {
                is OrderViewModel.UiState.Success -> {
                    // resetState comes first, so the Success state is not handled again when a
                    // recreated view receives the last value. A missing order id is passed to the
                    // activity as 0.
                    viewModel.resetState()
                    showForm()
                    (activity as? OrderDetailFragment.OrderDetailListener)?.onOrderSubmitted(state.orderId ?: 0)
                }
                is OrderViewModel.UiState.Error -> {
                    // Reset for the same reason, so the toast is not shown again for a recreated
                    // view.
                    viewModel.resetState()
                    Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
                }
                else -> Unit
            }
        }
    }

    /**
     * Copies every field into the view model before validating, because validateForm and
     * submitOrder read the view model's values, not the views.
     */
    private fun submit() {
        binding.apply {
            viewModel.name = etName.text.toString().trim()
            viewModel.email = etEmail.text.toString().trim()
            viewModel.phone = etPhone.text.toString().trim()
            viewModel.fromAddress = etFromAddress.text.toString().trim()
            viewModel.fromFloor = etFromFloor.text.toString().trim()
            viewModel.toAddress = etToAddress.text.toString().trim()
            viewModel.toFloor = etToFloor.text.toString().trim()
            viewModel.movingDate = etDate.text.toString().trim()
            viewModel.roomCount = etRooms.text.toString().trim()
            viewModel.livingSpace = etSpace.text.toString().trim()
            viewModel.notes = etNotes.text.toString().trim()
            viewModel.elevatorFrom = cbElevatorFrom.isChecked
            viewModel.elevatorTo = cbElevatorTo.isChecked
            viewModel.servicePacking = cbPacking.isChecked
            viewModel.serviceAssembly = cbAssembly.isChecked
            viewModel.serviceDisposal = cbDisposal.isChecked
            viewModel.serviceStorage = cbStorage.isChecked
            viewModel.serviceCleaning = cbCleaning.isChecked
            // Maps the field keys that validateForm may report to their input layouts. A key
            // missing from this map shows no error on screen but still stops the submit.
            val fields = mapOf(
                "name" to tilName, "email" to tilEmail, "phone" to tilPhone,
                "from_address" to tilFromAddress, "to_address" to tilToAddress
            )
            // Clears old errors first, so only the field failing now is marked.
            fields.values.forEach { it.error = null }
            val validation = viewModel.validateForm()
            if (validation is OrderViewModel.ValidationResult.Error) {
                // Only one field is marked per attempt: the one validateForm names.
                fields[validation.field]?.error = validation.message
                return
            }
        }
        // Reached only when validation returned no Error.
        viewModel.submitOrder()
    }

    /** Shows the view model's form values: the prefilled user data, or empty after a submit. */
    private fun showForm() {
        binding.apply {
            etName.setText(viewModel.name)
            etEmail.setText(viewModel.email)
            etPhone.setText(viewModel.phone)
            etFromAddress.setText(viewModel.fromAddress)
            etFromFloor.setText(viewModel.fromFloor)
            etToAddress.setText(viewModel.toAddress)
            etToFloor.setText(viewModel.toFloor)
            etDate.setText(viewModel.movingDate)
            etRooms.setText(viewModel.roomCount)
            etSpace.setText(viewModel.livingSpace)
            etNotes.setText(viewModel.notes)
            cbElevatorFrom.isChecked = viewModel.elevatorFrom
            cbElevatorTo.isChecked = viewModel.elevatorTo
            cbPacking.isChecked = viewModel.servicePacking
            cbAssembly.isChecked = viewModel.serviceAssembly
            cbDisposal.isChecked = viewModel.serviceDisposal
            cbStorage.isChecked = viewModel.serviceStorage
            cbCleaning.isChecked = viewModel.serviceCleaning
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance() = OrderFragment()
    }
}
