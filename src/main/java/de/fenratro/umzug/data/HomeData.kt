/*
 * Holds the home screen's welcome texts and stats, read from the snake_case JSON keys
 * welcome_title and welcome_subtitle.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class HomeData(
    @SerializedName("welcome_title") val welcomeTitle: String = "Willkommen",
    @SerializedName("welcome_subtitle") val welcomeSubtitle: String = "",
    val stats: HomeStats = HomeStats()
)
