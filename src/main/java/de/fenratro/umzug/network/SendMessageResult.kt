/*
 * Sends a chat message through ApiService on the IO dispatcher and turns the HTTP reply, or any
 * thrown Exception, into a Result for the caller.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.Message
import de.fenratro.umzug.data.SendMessageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Send a message and return Result
 */
suspend fun ApiRepository.sendMessage(
    conversationId: Int?,
    orderId: Int?,
    subject: String?,
    content: String,
    token: String
): Result<Message> {
    return withContext(Dispatchers.IO) {
        try {
            val request = SendMessageRequest(
                conversationId = conversationId,
                orderId = orderId,
                subject = subject,
                content = content
            )
            val response = api.sendMessage("Bearer $token", request)
            val body = response.body()
            // Success needs both a 2xx status and success == true in the body. A null body fails
            // this check, and a successful reply without a message object still ends as a failure.
            if (response.isSuccessful && body?.success == true) {
                body.message?.let { Result.success(it) }
                    ?: Result.failure(Exception("Nachricht konnte nicht gesendet werden"))
            } else {
                Result.failure(Exception(parseErrorMessage(response, "Senden fehlgeschlagen")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
