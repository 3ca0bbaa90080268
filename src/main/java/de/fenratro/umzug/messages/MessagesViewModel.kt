/*
 * Keeps the state of the conversation list and chat screens and fetches it through the shared
 * ApiRepository instance in viewModelScope. Both loads go through load, which turns isLoading on
 * and off around the request and clears any error on success. sendMessage appends the returned
 * message to the current list and raises messageSent. Every failure passes through fail, which
 * publishes the message and sets tokenInvalid for an expired session. The error and messageSent
 * values stay set until clearError or resetMessageSent is called.
 */
package de.fenratro.umzug.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.fenratro.umzug.data.Conversation
import de.fenratro.umzug.data.Message
import de.fenratro.umzug.network.ApiRepository
import de.fenratro.umzug.network.sendMessage
import kotlinx.coroutines.launch

class MessagesViewModel : ViewModel() {

    private val repository = ApiRepository.getInstance()

    private val _conversations = MutableLiveData<List<Conversation>>()
    val conversations: LiveData<List<Conversation>> = _conversations

    private val _messages = MutableLiveData<List<Message>>()
    val messages: LiveData<List<Message>> = _messages

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _tokenInvalid = MutableLiveData(false)
    val tokenInvalid: LiveData<Boolean> = _tokenInvalid

    private val _messageSent = MutableLiveData(false)
    val messageSent: LiveData<Boolean> = _messageSent

    fun loadConversations(token: String) = load({ repository.getConversations(token) }) {
        _conversations.value = it
    }

    fun loadMessages(token: String, conversationId: Int) =
        load({ repository.getMessages(token, conversationId) }) { _messages.value = it }

    /**
     * Leaves isLoading untouched. On success the new message is added to the local list instead of
     * reloading the conversation.
     */
    fun sendMessage(token: String, conversationId: Int?, subject: String? = null, content: String) {
        viewModelScope.launch {
            repository.sendMessage(conversationId, null, subject, content, token)
                .onSuccess {
                    // orEmpty covers sending before any messages were loaded. For example, a list
                    // of 3 messages becomes 4, with the sent one last.
                    _messages.value = _messages.value.orEmpty() + it
                    _messageSent.value = true
                }
                .onFailure { fail(it) }
        }
    }

    private fun <T> load(request: suspend () -> Result<T>, show: (T) -> Unit) {
        // Set before launching, so the loading state shows at once, even before the coroutine
        // starts.
        _isLoading.value = true
        viewModelScope.launch {
            // An error left from an earlier failure is cleared only when a request succeeds.
            request().onSuccess { _error.value = null; show(it) }.onFailure { fail(it) }
            // Runs after both outcomes, because failures come back as a Result instead of being
            // thrown.
            _isLoading.value = false
        }
    }

    /** The server's expired-token answer also asks for a new login. */
    private fun fail(error: Throwable) {
        // A Throwable without a message gets a generic fallback text.
        val message = error.message ?: "Ein Fehler ist aufgetreten"
        // The check is a substring match, so the server's text only has to contain this phrase.
        // The error is still published next to the flag.
        if (message.contains("Token ungültig oder abgelaufen")) {
            _tokenInvalid.value = true
        }
        _error.value = message
    }

    fun clearError() {
        _error.value = null
    }

    fun resetMessageSent() {
        _messageSent.value = false
    }
}
