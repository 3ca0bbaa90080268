package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

// ============================================================
// CHAT MODELS
// ============================================================

data class Conversation(
    val id: Int,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("order_id") val orderId: Int? = null,
    val subject: String,
    @SerializedName("last_message") val lastMessage: String? = null,
    @SerializedName("last_message_at") val lastMessageAt: String? = null,
    @SerializedName("unread_count") val unreadCount: Int = 0,
    @SerializedName("unread_user") val unreadUser: Int = 0,
    @SerializedName("unread_admin") val unreadAdmin: Int = 0,
    val status: String = "open",
    @SerializedName("order_info") val orderInfo: OrderInfo? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
