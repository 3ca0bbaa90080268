package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

/**
 * App-Konfiguration für Versionskontrolle
 */
data class AppConfig(
    @SerializedName("min_version")
    val minVersion: String = "1.0.0",
    
    @SerializedName("current_version")
    val currentVersion: String = "1.0.0",
    
    @SerializedName("maintenance_mode")
    val maintenanceMode: Boolean = false,
    
    @SerializedName("maintenance_message")
    val maintenanceMessage: String = "",
    
    @SerializedName("force_update")
    val forceUpdate: Boolean = false,
    
    @SerializedName("update_url")
    val updateUrl: String = ""
)
