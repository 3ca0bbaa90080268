/*
 * Holds a success flag with a list of OrderSummary entries and a count, which default to empty and
 * zero.
 */
package de.fenratro.umzug.network

data class OrdersListResponse(
    val success: Boolean,
    val orders: List<OrderSummary> = emptyList(),
    val count: Int = 0
)
