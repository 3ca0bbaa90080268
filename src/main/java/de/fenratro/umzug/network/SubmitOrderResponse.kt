/*
 * Reply to an order submission; message and order_id are nullable because the server may leave
 * them out.
 */
package de.fenratro.umzug.network

data class SubmitOrderResponse(
    val success: Boolean,
    val message: String? = null,
    val order_id: Int? = null
)
