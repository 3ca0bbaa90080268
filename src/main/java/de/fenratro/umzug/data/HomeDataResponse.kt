/*
 * Groups the home, about and recent news sections under one success flag, with recent news read
 * from recent_news.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class HomeDataResponse(
    val success: Boolean,
    val home: HomeData? = null,
    val about: AboutData? = null,
    @SerializedName("recent_news") val recentNews: List<AppNews> = emptyList()
)
