/*
 * Shows the status of one order, taking its id from the arguments that newInstance stores. The
 * view first shows a title, the order id and an initial status text. A coroutine tied to the view
 * lifecycle then reads the stored token once and asks the server for the order, and a returned
 * status replaces the initial text. Without a stored token, or when the request fails, the initial
 * text stays. The view binding exists only between onCreateView and onDestroyView.
 */
package de.fenratro.umzug.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.fenratro.umzug.FenraTroApp
import de.fenratro.umzug.R
import de.fenratro.umzug.databinding.FragmentOrderStatusBinding
import de.fenratro.umzug.network.OrderRepository
import de.fenratro.umzug.profile.ProfileFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Status of one order, read from OrderRepository.getOrderDetail when a session exists.
 */
class OrderStatusFragment : Fragment() {

    private var _binding: FragmentOrderStatusBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments. A Bundle without the key
        // yields 0.
        val orderId = requireArguments().getInt(ARG_ORDER_ID)
        binding.tvStatusTitle.text = getString(R.string.order_status_title)
        binding.tvOrderId.text = getString(R.string.order_id_d, orderId)
        binding.tvOrderStatus.text = getString(R.string.order_status_initial)
        binding.btnViewMyOrders.setOnClickListener {
            (activity as? ProfileFragment.ProfileListener)?.onNavigateToOrders()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes only the current value, so the status is fetched once and not
            // refreshed when the token changes.
            val token = (requireActivity().application as FenraTroApp).userPreferences.userTokenFlow.first()
                ?: return@launch
            // Failures are ignored. On success the status_label text is preferred, with the raw
            // status as fallback, and a null order leaves the text as it is.
            OrderRepository().getOrderDetail(token, orderId).onSuccess { detail ->
                detail.order?.let { binding.tvOrderStatus.text = it.status_label ?: it.status }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view while it sits
        // on the back stack.
        _binding = null
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"

        fun newInstance(orderId: Int) = OrderStatusFragment().apply {
            arguments = Bundle().apply { putInt(ARG_ORDER_ID, orderId) }
        }
    }
}
