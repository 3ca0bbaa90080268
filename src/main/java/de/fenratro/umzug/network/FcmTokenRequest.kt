/*
 * Holds a single fcm_token string, the only field of this request.
 */
package de.fenratro.umzug.network

data class FcmTokenRequest(
    val fcm_token: String
)
