package de.fenratro.umzug.network

import de.fenratro.umzug.data.Conversation

// Response Models für Messages
data class ConversationsResponse(
    val success: Boolean,
    val conversations: List<Conversation> = emptyList(),
    val unread_count: Int = 0
)
