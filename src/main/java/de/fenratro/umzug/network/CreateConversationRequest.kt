/*
 * Carries a required subject and content; order_id is optional and defaults to null.
 */
package de.fenratro.umzug.network

data class CreateConversationRequest(
    val subject: String,
    val content: String,
    val order_id: Int? = null
)
