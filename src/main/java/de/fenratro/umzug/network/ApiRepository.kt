package de.fenratro.umzug.network

import com.google.gson.Gson
import de.fenratro.umzug.data.Conversation
import de.fenratro.umzug.data.Message
import de.fenratro.umzug.data.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Calls of the screens that need the server's own error message, e.g. "Token ungültig oder
 * abgelaufen", to react to an expired session.
 */
class ApiRepository {

    val api: ApiService = RetrofitClient.apiService

    /** The message of a JSON error body, else [fallback]. */
    fun parseErrorMessage(response: Response<*>, fallback: String): String = try {
        response.errorBody()?.string()
            ?.let { Gson().fromJson(it, BaseResponse::class.java)?.message }
            ?.takeIf { it.isNotBlank() } ?: fallback
    } catch (e: Exception) {
        fallback
    }

    /** Runs [request] on the IO dispatcher; [value] gives the result of a 2xx body, or null. */
    internal suspend fun <B : Any, T : Any> fetch(
        fallback: String,
        request: suspend () -> Response<B>,
        value: (B) -> T?
    ): Result<T> = withContext(Dispatchers.IO) {
        try {
            val response = request()
            val result = response.body()?.takeIf { response.isSuccessful }?.let(value)
            if (result != null) {
                Result.success(result)
            } else {
                Result.failure(Exception(parseErrorMessage(response, fallback)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getMyOrders(token: String): Result<List<Order>> =
        fetch("Aufträge konnten nicht geladen werden", { api.getMyOrders("Bearer $token") }) { body ->
            body.orders.map {
                Order(it.id, "", "", "", it.from_address, it.to_address, it.moving_date, it.status, it.created_at)
            }.takeIf { body.success }
        }

    suspend fun getConversations(token: String): Result<List<Conversation>> =
        fetch("Konversationen konnten nicht geladen werden", { api.getConversations("Bearer $token") }) {
            it.conversations.takeIf { _ -> it.success }
        }

    suspend fun getMessages(token: String, conversationId: Int): Result<List<Message>> =
        fetch("Nachrichten konnten nicht geladen werden", { api.getMessages("Bearer $token", conversationId) }) {
            it.messages.takeIf { _ -> it.success }
        }

    companion object {
        @JvmField
        val instance = ApiRepository()

        fun getInstance(): ApiRepository = instance
    }
}
