package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

/**
 * Short order summary attached to a conversation about that order.
 */
data class OrderInfo(
    val id: Int,
    @SerializedName("from_address") val fromAddress: String? = null,
    @SerializedName("to_address") val toAddress: String? = null,
    val status: String? = null
)
