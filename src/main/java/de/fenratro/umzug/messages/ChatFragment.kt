/*
 * Shows one conversation's messages in a list and lets the user send new ones. Arguments from
 * newInstance fill in the conversation id and subject in onCreate. onViewCreated then binds the
 * views and connects the MessagesViewModel LiveData to the list, progress bar, snackbar and input
 * field. It also reads the auth token once from the user preferences flow before asking the view
 * model to load messages. Both loading and sending need that token, so taps before it arrives do
 * nothing. View references are dropped in onDestroyView because the fragment can outlive its view.
 */
package de.fenratro.umzug.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.fenratro.umzug.FenraTroApp
import de.fenratro.umzug.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ChatFragment : Fragment() {

    private val viewModel: MessagesViewModel by viewModels()
    private var adapter: ChatAdapter? = null

    private var recyclerView: RecyclerView? = null
    private var etMessage: EditText? = null
    private var btnSend: ImageButton? = null
    private var progressBar: ProgressBar? = null
    private var tvTitle: TextView? = null

    /**
     * Zero means no usable id was passed; loading is skipped unless the id is above zero.
     */
    private var conversationId: Int = 0
    private var conversationSubject: String = ""
    /**
     * Filled asynchronously in onViewCreated and stays null until the token flow emits its first
     * value.
     */
    private var authToken: String? = null

    companion object {
        private const val ARG_CONVERSATION_ID = "conversation_id"
        private const val ARG_SUBJECT = "subject"

        /**
         * Passing values through an arguments Bundle lets the framework restore them when it
         * recreates the fragment; onCreate reads them back.
         */
        fun newInstance(conversationId: Int, subject: String): ChatFragment {
            return ChatFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CONVERSATION_ID, conversationId)
                    putString(ARG_SUBJECT, subject)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            conversationId = it.getInt(ARG_CONVERSATION_ID, 0)
            // The "Chat" fallback applies only when the subject key is absent from the arguments.
            conversationSubject = it.getString(ARG_SUBJECT, "Chat")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(view)
        setupRecyclerView()
        setupObservers()
        setupClickListeners()

        // Only the first emitted token is taken, so later token changes are not seen by this
        // screen.
        lifecycleScope.launch {
            val app = requireActivity().application as FenraTroApp
            authToken = app.userPreferences.userTokenFlow.first()

            if (conversationId > 0 && !authToken.isNullOrEmpty()) {
                viewModel.loadMessages(authToken!!, conversationId)
            }
        }
    }

    private fun setupViews(view: View) {
        recyclerView = view.findViewById(R.id.recycler_messages)
        etMessage = view.findViewById(R.id.et_message)
        btnSend = view.findViewById(R.id.btn_send)
        progressBar = view.findViewById(R.id.progress_bar)
        tvTitle = view.findViewById(R.id.tv_title)

        tvTitle?.text = conversationSubject
    }

    private fun setupRecyclerView() {
        adapter = ChatAdapter()
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ChatFragment.context).apply {
                // Items are anchored to the bottom, so a short conversation sits at the bottom of
                // the list rather than the top.
                stackFromEnd = true
            }
            adapter = this@ChatFragment.adapter
        }
    }

    private fun setupObservers() {
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            adapter?.submitList(messages)
            // Keep the newest message in view
            if (messages.isNotEmpty()) {
                // Positions are zero-based, so a list of five messages scrolls to index 4.
                recyclerView?.scrollToPosition(messages.size - 1)
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                view?.let { v ->
                    Snackbar.make(v, it, Snackbar.LENGTH_SHORT).show()
                }
                // LiveData replays its last value to new observers, so clearing it stops the same
                // error from showing again when the view is recreated.
                viewModel.clearError()
            }
        }

        viewModel.messageSent.observe(viewLifecycleOwner) { sent ->
            if (sent) {
                etMessage?.text?.clear()
                // Reset for the same reason, so a recreated view does not wipe text the user has
                // just typed.
                viewModel.resetMessageSent()
            }
        }
    }

    private fun setupClickListeners() {
        btnSend?.setOnClickListener {
            val content = etMessage?.text?.toString()?.trim() ?: ""
            // Blank or whitespace-only input is ignored, as is any tap made before the token has
            // loaded.
            if (content.isNotEmpty() && !authToken.isNullOrEmpty()) {
                viewModel.sendMessage(authToken!!, conversationId, content = content)
            }
        }

        // The fragment's view is already set here because this runs from onViewCreated.
        view?.findViewById<View>(R.id.btn_back)?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        etMessage = null
        btnSend = null
        progressBar = null
        tvTitle = null
        adapter = null
    }
}
