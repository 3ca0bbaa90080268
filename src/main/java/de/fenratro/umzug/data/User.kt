package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

/**
 * Logged-in customer as the auth endpoints return it.
 */
data class User(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String? = null,
    @SerializedName("profile_image") val profileImage: String? = null
)
