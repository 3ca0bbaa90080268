package de.fenratro.umzug.data

/**
 * Model für die "Über Uns" Informationen
 */
data class AboutData(
    val title: String = "",
    val description: String = ""
)
