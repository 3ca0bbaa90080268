/*
 * Body for sending a message; conversation, order and subject may be null, content is required.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class SendMessageRequest(
    @SerializedName("conversation_id") val conversationId: Int? = null,
    @SerializedName("order_id") val orderId: Int? = null,
    val subject: String? = null,
    val content: String
)
