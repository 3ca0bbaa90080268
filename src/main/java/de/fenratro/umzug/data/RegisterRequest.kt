/*
 * Carries the registration form data; the device token is sent under the key fcm_token.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val name: String,
    val email: String,
    val password: String,
    val phone: String,
    @SerializedName("fcm_token") val fcmToken: String? = null
)
