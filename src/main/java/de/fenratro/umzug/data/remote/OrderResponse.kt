/*
 * Gson target for the submitOrder reply; order_id maps to orderId.
 */
package de.fenratro.umzug.data.remote

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    val success: Boolean,
    val message: String,
    @SerializedName("order_id") val orderId: Int
)
