/*
 * Holds a success flag and optional message, matching the JSON ErrorResponseInterceptor builds.
 */
package de.fenratro.umzug.network

data class BaseResponse(
    val success: Boolean,
    val message: String? = null
)
