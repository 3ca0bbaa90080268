/*
 * Pairs a success flag with an optional order and messages that default to null and empty.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.Message

data class OrderDetailResponse(
    val success: Boolean,
    val order: OrderDetail? = null,
    val messages: List<Message> = emptyList()
)
