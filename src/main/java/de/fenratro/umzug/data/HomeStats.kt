/*
 * Keeps the home screen figures as strings, and each one has a fallback value.
 */
package de.fenratro.umzug.data

data class HomeStats(
    val years: String = "25",
    val customers: String = "5000",
    val rating: String = "4.9"
)
