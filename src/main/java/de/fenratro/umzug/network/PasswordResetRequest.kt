/*
 * Request body that carries only the email address for a password reset.
 */
package de.fenratro.umzug.network

data class PasswordResetRequest(
    val email: String
)
