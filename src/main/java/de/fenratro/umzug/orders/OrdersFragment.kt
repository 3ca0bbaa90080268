/*
 * Shows the signed-in user's orders, loaded from the server, and switches between loading, list,
 * empty, error and not-logged-in views. onViewCreated sets up the views, the adapter and the click
 * handlers, then calls loadOrders, which swipe-to-refresh also runs. loadOrders reads the login
 * flag and token from UserPreferences, asks the repository for the orders with that token, and
 * passes the result to one of the show methods. The host activity receives navigation and auth
 * events through the two listener interfaces, which onAttach picks up and onDetach clears.
 */
package de.fenratro.umzug.orders

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import de.fenratro.umzug.R
import de.fenratro.umzug.data.Order
import de.fenratro.umzug.databinding.FragmentOrdersBinding
import de.fenratro.umzug.network.ApiRepository
import de.fenratro.umzug.utils.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Meine Aufträge Fragment
 * Lädt Aufträge via API
 * Meldet ungültige Tokens an den AuthListener
 */
class OrdersFragment : Fragment() {

    private var _binding: FragmentOrdersBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView. Reading it outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var ordersAdapter: OrdersAdapter
    private lateinit var userPreferences: UserPreferences

    // API Repository
    private val apiRepository = ApiRepository.instance

    private var listener: OrdersListener? = null
    private var authListener: AuthListener? = null

    interface OrdersListener {
        fun onBackPressed()
        fun onOrderClick(orderId: Int)
        fun onCreateNewOrder()
    }

    interface AuthListener {
        fun onAuthError()
    }

    companion object {
        fun newInstance() = OrdersFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe casts give null when the host does not implement an interface. The callbacks
        // that use that listener then do nothing.
        listener = context as? OrdersListener
        authListener = context as? AuthListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userPreferences = UserPreferences(requireContext())

        setupViews()
        setupRecyclerView()
        setupClickListeners()
        loadOrders()
    }

    private fun setupViews() {
        binding.swipeRefresh.setColorSchemeResources(
            R.color.primary,
            R.color.secondary
        )
    }

    private fun setupRecyclerView() {
        // Only the order's id is passed on to the host, not the whole Order.
        ordersAdapter = OrdersAdapter { serverOrder ->
            listener?.onOrderClick(serverOrder.id)
        }

        binding.rvOrders.apply {
            adapter = ordersAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener {
            // When no OrdersListener is attached, the fragment pops the back stack itself.
            listener?.onBackPressed() ?: parentFragmentManager.popBackStack()
        }

        binding.btnCreateOrder.setOnClickListener {
            listener?.onCreateNewOrder()
        }

        binding.swipeRefresh.setOnRefreshListener {
            loadOrders()
        }
    }

    private fun loadOrders() {
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed, before onDestroyView nulls the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Prüfe ob eingeloggt
            val isLoggedIn = userPreferences.isLoggedInFlow.first()
            if (!isLoggedIn) {
                // showNotLoggedIn also turns off the refresh spinner. Without that, a
                // pull-to-refresh while logged out would leave the spinner running.
                showNotLoggedIn()
                return@launch
            }

            // Hole Token
            val token = userPreferences.userTokenFlow.first()
            if (token.isNullOrEmpty()) {
                showNotLoggedIn()
                return@launch
            }

            // Lade vom Server
            setLoading(true)

            // getMyOrders returns a Result. A successful list of zero orders leads to
            // showEmptyState, and one or more orders go to the adapter.
            apiRepository.getMyOrders(token)
                .onSuccess { orders ->
                    setLoading(false)
                    if (orders.isEmpty()) {
                        showEmptyState()
                    } else {
                        showOrders(orders)
                    }
                }
                .onFailure { error ->
                    setLoading(false)
                    // Prüfe auf Auth-Fehler
                    if (error.message?.contains("Token ungültig oder abgelaufen") == true) {
                        // An auth failure is recognised only by this text inside the exception
                        // message. Any other wording goes to showError.
                        handleInvalidToken()
                    } else {
                        showError(error.message ?: "Fehler beim Laden")
                    }
                }
        }
    }

    /**
     * This is a suspend function because clearUserSession is called from inside the loading
     * coroutine.
     */
    private suspend fun handleInvalidToken() {
        // Wie im Nachrichten-Tab: erst die Sitzung löschen, dann AuthListener benachrichtigen
        userPreferences.clearUserSession()
        authListener?.onAuthError()
    }

    /**
     * Both loading indicators are driven together, so hiding one also hides the other.
     */
    private fun setLoading(loading: Boolean) {
        binding.swipeRefresh.isRefreshing = loading
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Each show method sets the visibility of every container it handles, so only one of them is
     * shown at a time.
     */
    private fun showOrders(orders: List<Order>) {
        binding.rvOrders.visibility = View.VISIBLE
        binding.layoutNoOrders.visibility = View.GONE
        binding.layoutNotLoggedIn.visibility = View.GONE
        // submitList hands the list to the adapter. An empty list never reaches this method,
        // because loadOrders sends it to showEmptyState.
        ordersAdapter.submitList(orders)
    }

    private fun showEmptyState() {
        binding.rvOrders.visibility = View.GONE
        binding.layoutNoOrders.visibility = View.VISIBLE
        binding.layoutNotLoggedIn.visibility = View.GONE
        // showError puts its own texts into this layout, so the layout's texts are set back here.
        binding.tvNoOrdersTitle.text = "Noch keine Aufträge"
        binding.tvNoOrdersMessage.text = "Stellen Sie jetzt Ihre erste Umzugsanfrage."
    }

    private fun showNotLoggedIn() {
        binding.rvOrders.visibility = View.GONE
        binding.layoutNoOrders.visibility = View.GONE
        binding.layoutNotLoggedIn.visibility = View.VISIBLE
        binding.swipeRefresh.isRefreshing = false
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The error reuses the empty-orders layout for its title and message. It does not change the
     * visibility of layoutNotLoggedIn.
     */
    private fun showError(message: String) {
        // Zeige Fehlermeldung
        binding.rvOrders.visibility = View.GONE
        binding.layoutNoOrders.visibility = View.VISIBLE
        binding.tvNoOrdersTitle.text = "Fehler"
        binding.tvNoOrdersMessage.text = message
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the references to the views, which now belong to a destroyed view hierarchy.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // The host references are cleared here so the fragment keeps no link to a detached
        // activity.
        listener = null
        authListener = null
    }
}
