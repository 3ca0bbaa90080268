/*
 * Holds the paging counts of a list response, with has_more read into hasMore.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class Pagination(
    val total: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
