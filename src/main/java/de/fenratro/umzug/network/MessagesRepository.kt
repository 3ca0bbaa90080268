/*
 * Wraps the messaging endpoints of the API service in suspend functions. Each one switches to
 * Dispatchers.IO, passes the token as a "Bearer " string and returns a Kotlin Result. The load,
 * send and create calls succeed only when the HTTP status is successful, a body is present and its
 * success flag is set; otherwise they fail with a fixed message, and a thrown exception becomes a
 * failure prefixed with "Netzwerkfehler". The mark-as-read calls report the HTTP outcome as a
 * Boolean, and the unread count falls back to zero. The only state is the service reference, so
 * the calls need no particular order.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.Conversation
import de.fenratro.umzug.data.Message
import de.fenratro.umzug.data.SendMessageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessagesRepository {

    /**
     * Taken from RetrofitClient when the repository is constructed, then reused by every call
     * below.
     */
    private val api = RetrofitClient.apiService

    suspend fun getConversations(token: String): Result<List<Conversation>> = withContext(Dispatchers.IO) {
        try {
            val response = api.getConversations("Bearer $token")
            // A missing body and a body with success set to false lead to the same failure
            // message, so callers cannot tell an HTTP error from a refusal reported in the body.
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                if (data.success) {
                    Result.success(data.conversations)
                } else {
                    Result.failure(Exception("Konversationen konnten nicht geladen werden"))
                }
            } else {
                Result.failure(Exception("Konversationen konnten nicht geladen werden"))
            }
        } catch (e: Exception) {
            // Only the caught exception's message is kept; for example, a timeout becomes
            // "Netzwerkfehler: " followed by that exception's text, and its type and stack trace
            // are dropped.
            Result.failure(Exception("Netzwerkfehler: ${e.message}"))
        }
    }

    suspend fun getMessages(token: String, conversationId: Int): Result<List<Message>> = withContext(Dispatchers.IO) {
        try {
            val response = api.getMessages("Bearer $token", conversationId)
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                if (data.success) {
                    Result.success(data.messages)
                } else {
                    Result.failure(Exception("Nachrichten konnten nicht geladen werden"))
                }
            } else {
                Result.failure(Exception("Nachrichten konnten nicht geladen werden"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Netzwerkfehler: ${e.message}"))
        }
    }

    suspend fun sendMessage(
        token: String,
        conversationId: Int? = null,
        orderId: Int? = null,
        subject: String? = null,
        content: String
    ): Result<Message> = withContext(Dispatchers.IO) {
        try {
            val request = SendMessageRequest(
                conversationId = conversationId,
                orderId = orderId,
                subject = subject ?: "",
                content = content
            )
            val response = api.sendMessage("Bearer $token", request)
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                // A successful response that lacks a message object still counts as a failure,
                // because Result<Message> needs a value to return.
                if (data.success && data.message != null) {
                    Result.success(data.message)
                } else {
                    Result.failure(Exception("Nachricht konnte nicht gesendet werden"))
                }
            } else {
                Result.failure(Exception("Nachricht konnte nicht gesendet werden"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Netzwerkfehler: ${e.message}"))
        }
    }

    suspend fun markAsRead(token: String, conversationId: Int): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val request = MarkReadRequest(conversation_id = conversationId)
            val response = api.markAsRead("Bearer $token", request)
            // A non-2xx status yields success(false) rather than a failure; only a thrown
            // exception, passed on unchanged, produces a failure.
            Result.success(response.isSuccessful)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun markMessageAsRead(token: String, messageId: Int): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            // Uses the same endpoint as markAsRead, but the request names a single message instead
            // of a whole conversation.
            val request = MarkReadRequest(message_id = messageId)
            val response = api.markAsRead("Bearer $token", request)
            Result.success(response.isSuccessful)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getUnreadCount(token: String): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val response = api.getUnreadCount("Bearer $token")
            // Unlike the other loaders, this does not check a success flag; unread_count is read
            // whenever a body exists.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!.unread_count)
            } else {
                // An HTTP error and a thrown exception both report zero unread, so this method
                // never returns a failure.
                Result.success(0)
            }
        } catch (e: Exception) {
            Result.success(0)
        }
    }

    suspend fun createConversation(
        token: String,
        subject: String,
        content: String,
        orderId: Int? = null
    ): Result<Message> = withContext(Dispatchers.IO) {
        try {
            val request = CreateConversationRequest(
                subject = subject,
                content = content,
                order_id = orderId
            )
            val response = api.createConversation("Bearer $token", request)
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                // Applies the same checks as sendMessage; the result is the Message from the
                // response, not a Conversation object.
                if (data.success && data.message != null) {
                    Result.success(data.message)
                } else {
                    Result.failure(Exception("Konversation konnte nicht erstellt werden"))
                }
            } else {
                Result.failure(Exception("Konversation konnte nicht erstellt werden"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Netzwerkfehler: ${e.message}"))
        }
    }
}
