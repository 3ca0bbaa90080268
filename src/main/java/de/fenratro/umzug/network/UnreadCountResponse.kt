/*
 * Reply holding the number of unread messages; unread_count is 0 when absent.
 */
package de.fenratro.umzug.network

data class UnreadCountResponse(
    val success: Boolean,
    val unread_count: Int = 0
)
