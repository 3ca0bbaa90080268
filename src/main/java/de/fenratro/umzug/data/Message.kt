package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

/**
 * One chat message; senderType is "user" for the customer and "admin" for the company.
 */
data class Message(
    val id: Int,
    @SerializedName("conversation_id") val conversationId: Int? = null,
    @SerializedName("sender_type") val senderType: String = "user",
    val content: String,
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)
