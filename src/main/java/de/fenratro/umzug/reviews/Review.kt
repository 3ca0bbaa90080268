/*
 * One review as a data class; equality compares every field.
 */
package de.fenratro.umzug.reviews

data class Review(
    val id: Int,
    val userName: String,
    val rating: Int,
    val date: String,
    val text: String,
    val verified: Boolean = false
)
