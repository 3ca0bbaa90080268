/*
 * Carries a contact lookup result with a success flag and an optional contact.
 */
package de.fenratro.umzug.data

data class ContactInfoResponse(
    val success: Boolean,
    val contact: ContactInfo? = null
)
