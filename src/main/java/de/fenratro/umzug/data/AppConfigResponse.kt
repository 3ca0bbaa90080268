package de.fenratro.umzug.data

/**
 * API-Response für App-Konfiguration
 */
data class AppConfigResponse(
    val success: Boolean,
    val config: AppConfig? = null
)
