package de.fenratro.umzug.data

/**
 * API-Response für News-Liste
 */
data class AppNewsResponse(
    val success: Boolean,
    val news: List<AppNews> = emptyList(),
    val pagination: Pagination? = null
)
