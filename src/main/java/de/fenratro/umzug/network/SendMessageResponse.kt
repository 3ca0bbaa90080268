/*
 * Holds a success flag and a Message, which is null unless given.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.Message

data class SendMessageResponse(
    val success: Boolean,
    val message: Message? = null
)
