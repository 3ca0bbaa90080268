/*
 * Holds one news entry read from JSON, with Gson annotations mapping the snake_case keys to
 * properties; newsType alone decides which emoji and label are shown for the entry.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

/**
 * News-Eintrag von der API
 */
data class AppNews(
    val id: Int,
    val title: String,
    
    @SerializedName("content")
    val content: String,
    
    @SerializedName("image_url")
    val imageUrl: String? = null,
    
    @SerializedName("news_type")
    val newsType: String = "news", // news, update, alert, promo
    
    @SerializedName("action_url")
    val actionUrl: String? = null,
    
    @SerializedName("action_text")
    val actionText: String? = null,
    
    @SerializedName("is_pinned")
    val isPinned: Boolean = false,
    
    @SerializedName("created_at")
    val createdAt: String
) {
    /**
     * Ermittelt das Emoji basierend auf dem News-Typ
     */
    fun getTypeIcon(): String {
        // Matching is exact and case-sensitive, so "Update" or an empty string falls to the else
        // branch and yields the generic megaphone.
        return when (newsType) {
            "update" -> "🔄"
            "news" -> "📰"
            "alert" -> "⚠️"
            "promo" -> "🎉"
            else -> "📢"
        }
    }
    
    /**
     * Ermittelt den Label-Text basierend auf dem News-Typ
     */
    fun getTypeLabel(): String {
        // Uses the same four type keys as getTypeIcon, so both must change together; any other
        // type becomes "Info".
        return when (newsType) {
            "update" -> "Update"
            "news" -> "News"
            "alert" -> "Wichtig"
            "promo" -> "Aktion"
            else -> "Info"
        }
    }
}
