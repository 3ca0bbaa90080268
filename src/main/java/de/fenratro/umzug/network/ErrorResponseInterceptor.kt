package de.fenratro.umzug.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor der plain text Fehler vom Server in JSON umwandelt
 *
 * Nicht-JSON Fehlerantworten werden umgewandelt in:
 * {"success": false, "message": "..."}
 */
class ErrorResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Successful responses and JSON error bodies pass through unchanged.
        val response = chain.proceed(chain.request())

        // Nur bei nicht-erfolgreichen Responses prüfen
        if (!response.isSuccessful) {
            val body = response.body
            // peek() reads a copy without consuming the source, so a JSON body stays readable
            // downstream.
            val bodyString = body?.source()?.peek()?.readUtf8()

            // Prüfen ob die Antwort bereits JSON ist
            if (bodyString != null) {
                val trimmedBody = bodyString.trim()
                // Only the first non-blank character is checked, so an empty body counts as plain
                // text.
                val isJson = trimmedBody.startsWith("{") || trimmedBody.startsWith("[")

                if (!isJson) {
                    // Plain text Fehler gefunden - in JSON umwandeln
                    val plainTextError = body!!.string()
                    val jsonObject = JsonObject().apply {
                        addProperty("success", false)
                        addProperty("message", plainTextError)
                    }
                    // Gson escapes quotes and newlines in the message.
                    val newJsonBody = Gson().toJson(jsonObject)

                    val newResponseBody = newJsonBody.toResponseBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )

                    // Neue Response mit JSON Body zurückgeben
                    return response.newBuilder()
                        .body(newResponseBody)
                        .header("Content-Type", "application/json")
                        .build()
                }
            }
        }

        return response
    }
}
