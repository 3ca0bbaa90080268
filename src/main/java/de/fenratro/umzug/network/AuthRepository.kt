/*
 * Sends login and registration requests through ApiRepository's shared fetch helper, so both run
 * on the IO dispatcher and return a Result. A reply counts as success only when it is 2xx and its
 * body's success flag is set.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.AuthResponse
import de.fenratro.umzug.data.LoginRequest
import de.fenratro.umzug.data.RegisterRequest

/**
 * Login and registration against the auth endpoints; failures carry the server's message.
 */
class AuthRepository {

    private val api = RetrofitClient.apiService

    suspend fun login(email: String, password: String, fcmToken: String?): Result<AuthResponse> =
        ApiRepository.instance.fetch("Login fehlgeschlagen", { api.login(LoginRequest(email, password, fcmToken)) }) {
            // A 2xx body with success false is reported with the fallback text, since only non-2xx
            // responses have an error body to read a message from.
            it.takeIf { body -> body.success }
        }

    suspend fun register(
        name: String,
        email: String,
        password: String,
        phone: String,
        fcmToken: String?
    ): Result<AuthResponse> = ApiRepository.instance.fetch(
        "Registrierung fehlgeschlagen",
        { api.register(RegisterRequest(name, email, password, phone, fcmToken)) }
    ) { it.takeIf { body -> body.success } }
}
