/*
 * Carries the name and phone that a profile update sends.
 */
package de.fenratro.umzug.data

data class UpdateProfileRequest(
    val name: String,
    val phone: String
)
