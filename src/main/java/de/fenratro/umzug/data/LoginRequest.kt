/*
 * Sends login credentials, with an optional push token named fcm_token.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val email: String,
    val password: String,
    @SerializedName("fcm_token") val fcmToken: String? = null
)
