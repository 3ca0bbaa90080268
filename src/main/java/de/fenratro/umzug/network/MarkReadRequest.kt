/*
 * Both ids are nullable and default to null, so callers may set either, both or neither.
 */
package de.fenratro.umzug.network

data class MarkReadRequest(
    val conversation_id: Int? = null,
    val message_id: Int? = null
)
