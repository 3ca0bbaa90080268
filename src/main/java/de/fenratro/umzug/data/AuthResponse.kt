package de.fenratro.umzug.data

/**
 * API Response Models
 */
data class AuthResponse(
    val success: Boolean,
    val message: String? = null,
    val user: User? = null,
    val token: String? = null
)
