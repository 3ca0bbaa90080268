/*
 * Describes one order by id, both addresses, moving date, status, quoted and final price, and
 * timestamps, several of which may be null.
 */
package de.fenratro.umzug.network

data class OrderSummary(
    val id: Int,
    val from_address: String,
    val to_address: String,
    val moving_date: String?,
    val moving_date_formatted: String?,
    val status: String,
    val status_label: String?,
    val quoted_price: Double?,
    val final_price: Double?,
    val created_at: String,
    val updated_at: String?
)
