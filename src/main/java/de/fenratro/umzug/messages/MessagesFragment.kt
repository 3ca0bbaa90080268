/*
 * Shows the signed-in user's conversation list and lets them start a new conversation from a
 * dialog. When the view is created, it wires up the list, swipe refresh and floating button,
 * subscribes to the view model's LiveData, and then reads the login flag once to choose between
 * the content and a login prompt. Loading reads the stored token and hands it to the view model,
 * and results come back through the observers, which switch between the list, empty, loading and
 * error views. Navigation, login and invalid-token handling go to the hosting activity through
 * MessagesListener.
 */
package de.fenratro.umzug.messages

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import de.fenratro.umzug.R
import de.fenratro.umzug.databinding.FragmentMessagesBinding
import de.fenratro.umzug.network.MessagesRepository
import de.fenratro.umzug.utils.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Fragment für die Nachrichten-Ansicht
 * Zeigt Liste der Unterhaltungen
 */
class MessagesFragment : Fragment() {

    private var _binding: FragmentMessagesBinding? = null
    /**
     * Non-null accessor that is only valid between onCreateView and onDestroyView, because the
     * backing field is null outside that span.
     */
    private val binding get() = _binding!!

    private val viewModel: MessagesViewModel by viewModels()
    private lateinit var adapter: ConversationsAdapter
    private lateinit var userPreferences: UserPreferences
    /**
     * Used directly only to create a conversation, while the list itself is loaded through the
     * view model.
     */
    private val messagesRepository = MessagesRepository()
    /**
     * Holds only the most recently opened dialog so that onDestroyView can dismiss it.
     */
    private var newMessageDialog: Dialog? = null

    /**
     * Every call site reaches these through a safe cast of the activity, so a host that does not
     * implement this interface turns clicks, login and session expiry into no-ops.
     */
    interface MessagesListener {
        fun onConversationClick(conversationId: Int)
        fun onTokenInvalid()
        fun onNavigateToLogin()
    }

    companion object {
        fun newInstance(): MessagesFragment = MessagesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userPreferences = UserPreferences(requireContext())

        setupRecyclerView()
        setupSwipeRefresh()
        setupFab()
        observeViewModel()

        // Check if user is logged in before loading
        checkAuthAndLoad()
    }

    private fun setupRecyclerView() {
        adapter = ConversationsAdapter { conversation ->
            // Navigate to detail via activity callback
            (activity as? MessagesListener)?.onConversationClick(conversation.id)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MessagesFragment.adapter
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener {
            loadConversations()
        }
    }

    private fun setupFab() {
        binding.fabNewMessage.setOnClickListener {
            showNewMessageDialog()
        }
    }

    private fun checkAuthAndLoad() {
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes a single snapshot of the login state, so a later login or logout does
            // not switch these layouts until this method runs again.
            val isLoggedIn = userPreferences.isLoggedInFlow.first()
            if (isLoggedIn) {
                // User is logged in, show content and load
                binding.layoutLoggedOut.visibility = View.GONE
                binding.layoutContent.visibility = View.VISIBLE
                binding.fabNewMessage.visibility = View.VISIBLE
                loadConversations()
            } else {
                // User is not logged in, show login prompt
                binding.layoutLoggedOut.visibility = View.VISIBLE
                binding.layoutContent.visibility = View.GONE
                binding.fabNewMessage.visibility = View.GONE
            }
        }

        // Set right away, outside the coroutine, so the button works whichever branch the
        // coroutine takes.
        binding.btnLogin.setOnClickListener {
            (activity as? MessagesListener)?.onNavigateToLogin()
        }
    }

    private fun loadConversations() {
        // A null token means no request is made and the view model is never called.
        lifecycleScope.launch {
            val token = userPreferences.userTokenFlow.first()
            if (token != null) {
                viewModel.loadConversations(token)
            }
        }
    }

    private fun showNewMessageDialog() {
        // Each tap on the button builds a fresh dialog with its own views and listeners.
        val dialog = Dialog(requireContext())
        newMessageDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_new_message)

        // Set dialog to full width
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_card)

        val editSubject = dialog.findViewById<EditText>(R.id.edit_subject)
        val editMessage = dialog.findViewById<EditText>(R.id.edit_message)
        val btnCancel = dialog.findViewById<MaterialButton>(R.id.btn_cancel)
        val btnSend = dialog.findViewById<MaterialButton>(R.id.btn_send)
        val progressBar = dialog.findViewById<ProgressBar>(R.id.progress_bar)

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnSend.setOnClickListener {
            val subject = editSubject.text.toString().trim()
            val message = editMessage.text.toString().trim()

            // Both fields are trimmed first, so whitespace-only input counts as empty. The subject
            // is checked first, so when both fields are empty only the subject shows an error.
            if (subject.isEmpty()) {
                editSubject.error = "Bitte geben Sie einen Betreff ein"
                return@setOnClickListener
            }

            if (message.isEmpty()) {
                editMessage.error = "Bitte geben Sie eine Nachricht ein"
                return@setOnClickListener
            }

            // Disable buttons during sending
            btnSend.isEnabled = false
            // The inputs and buttons stay disabled until the request returns, which keeps the user
            // from sending the same message twice. Only the failure branch turns them back on,
            // because success dismisses the dialog.
            btnCancel.isEnabled = false
            editSubject.isEnabled = false
            editMessage.isEnabled = false
            progressBar.visibility = View.VISIBLE

            lifecycleScope.launch {
                val token = userPreferences.userTokenFlow.first()
                if (token == null) {
                    Toast.makeText(context, "Bitte melden Sie sich an", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return@launch
                }

                // The Result from the repository decides the branch: onSuccess closes and reloads,
                // and onFailure shows the error message, or a fallback text if it has none.
                messagesRepository.createConversation(token, subject, message)
                    .onSuccess { messageData ->
                        Toast.makeText(context, "Nachricht gesendet!", Toast.LENGTH_SHORT).show()
                        // After closing, the list is reloaded, and if the response carries a
                        // conversationId the host is asked to open that conversation.
                        dialog.dismiss()
                        // Reload conversations to show the new one
                        loadConversations()
                        // Navigate to the new conversation
                        messageData.conversationId?.let { convId ->
                            (activity as? MessagesListener)?.onConversationClick(convId)
                        }
                    }
                    .onFailure { error ->
                        Toast.makeText(context, error.message ?: "Fehler beim Senden", Toast.LENGTH_SHORT).show()
                        // Re-enabled so the user can correct the input and send again from the
                        // same dialog.
                        btnSend.isEnabled = true
                        btnCancel.isEnabled = true
                        editSubject.isEnabled = true
                        editMessage.isEnabled = true
                        progressBar.visibility = View.GONE
                    }
            }
        }

        dialog.show()
    }

    private fun observeViewModel() {
        viewModel.conversations.observe(viewLifecycleOwner) { conversations ->
            binding.swipeRefresh.isRefreshing = false
            if (conversations.isEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.layoutEmpty.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                adapter.submitList(conversations)
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!binding.swipeRefresh.isRefreshing) {
                // The central progress bar is only changed while the swipe spinner is idle. For
                // example, during a pull-to-refresh isRefreshing is true, so isLoading = true
                // leaves the bar as it was and only one indicator shows.
                binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.swipeRefresh.isRefreshing = false
            // A null error hides the error layout, and a non-null one shows its text.
            if (error != null) {
                binding.tvError.text = error
                binding.layoutError.visibility = View.VISIBLE
            } else {
                binding.layoutError.visibility = View.GONE
            }
        }

        viewModel.tokenInvalid.observe(viewLifecycleOwner) { invalid ->
            if (invalid == true) {
                // The comparison with true also treats a null value as false. The session is
                // cleared before the host is told, so the host sees no stored session when it
                // reacts.
                lifecycleScope.launch {
                    userPreferences.clearUserSession()
                    (activity as? MessagesListener)?.onTokenInvalid()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy. An open new-message dialog goes with it.
        _binding = null
        newMessageDialog?.dismiss()
    }
}
