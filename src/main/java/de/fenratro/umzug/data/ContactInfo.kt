package de.fenratro.umzug.data

/**
 * Model für die Kontaktinformationen
 */
data class ContactInfo(
    val phone: String = "",
    val email: String = "",
    val whatsapp: String = "",
    val address: String = "",
    val hours: String = ""
)
