package de.fenratro.umzug

import android.app.Application
import de.fenratro.umzug.utils.ThemeManager
import de.fenratro.umzug.utils.UserPreferences

class FenraTroApp : Application() {

    lateinit var userPreferences: UserPreferences
        private set

    override fun onCreate() {
        super.onCreate()
        userPreferences = UserPreferences(this)
        // The stored theme is set before the first activity draws.
        ThemeManager.applyTheme(this, userPreferences)
    }
}
