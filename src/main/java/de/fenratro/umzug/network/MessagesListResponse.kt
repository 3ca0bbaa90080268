/*
 * Pairs a success flag with a list of Message items, empty by default.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.Message

data class MessagesListResponse(
    val success: Boolean,
    val messages: List<Message> = emptyList()
)
