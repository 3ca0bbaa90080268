/*
 * Pairs a reset token with the new password to send together.
 */
package de.fenratro.umzug.network

data class PasswordResetConfirm(
    val token: String,
    val password: String
)
