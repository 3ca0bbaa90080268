/*
 * Maps the user's stored theme choice onto AppCompat's process-wide default night mode, and writes
 * new choices back into UserPreferences. applyTheme and getCurrentThemeMode read the first value
 * of the two preference flows, and the "use system theme" flag always wins over the dark flag.
 * setThemeMode and toggleDarkMode first persist the new choice and then set the matching night
 * mode. Both writing methods share one busy flag, so a call that overlaps another is dropped.
 */
package de.fenratro.umzug.utils

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

object ThemeManager {
    
    enum class ThemeMode {
        LIGHT, DARK, SYSTEM
    }
    
    /**
     * Busy flag shared by setThemeMode and toggleDarkMode; it is reset in finally, so a failed
     * preference write does not leave it set.
     */
    private var isChangingTheme = false
    
    fun applyTheme(context: Context, userPreferences: UserPreferences) {
        // runBlocking holds the calling thread until both preference reads finish.
        runBlocking {
            val targetMode = when {
                userPreferences.useSystemThemeFlow.first() -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                userPreferences.darkModeFlow.first() -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_NO
            }
            
            // Changing the default night mode can recreate running activities, so it is set only
            // when it differs.
            if (AppCompatDelegate.getDefaultNightMode() != targetMode) {
                AppCompatDelegate.setDefaultNightMode(targetMode)
            }
        }
    }
    
    suspend fun setThemeMode(mode: ThemeMode, userPreferences: UserPreferences) {
        // An overlapping call returns at once without saving or applying its mode.
        if (isChangingTheme) return
        
        isChangingTheme = true
        try {
            val targetMode = when (mode) {
                // The stored dark flag is kept, so a later toggle flips from the last explicit
                // choice.
                ThemeMode.SYSTEM -> {
                    userPreferences.setUseSystemTheme(true)
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
                ThemeMode.DARK -> {
                    userPreferences.setUseSystemTheme(false)
                    userPreferences.setDarkMode(true)
                    AppCompatDelegate.MODE_NIGHT_YES
                }
                ThemeMode.LIGHT -> {
                    userPreferences.setUseSystemTheme(false)
                    userPreferences.setDarkMode(false)
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            }
            
            if (AppCompatDelegate.getDefaultNightMode() != targetMode) {
                AppCompatDelegate.setDefaultNightMode(targetMode)
            }
        } finally {
            isChangingTheme = false
        }
    }
    
    fun isDarkTheme(context: Context): Boolean {
        // Reads the context's current configuration, not the stored preference.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == 
               Configuration.UI_MODE_NIGHT_YES
    }
    
    suspend fun toggleDarkMode(userPreferences: UserPreferences) {
        if (isChangingTheme) return
        
        isChangingTheme = true
        try {
            // For example, stored dark true is saved as false with system following turned off,
            // and the mode becomes MODE_NIGHT_NO.
            val currentDarkMode = userPreferences.darkModeFlow.first()
            userPreferences.setUseSystemTheme(false)
            userPreferences.setDarkMode(!currentDarkMode)
            
            val targetMode = if (currentDarkMode) {
                AppCompatDelegate.MODE_NIGHT_NO
            } else {
                AppCompatDelegate.MODE_NIGHT_YES
            }
            
            if (AppCompatDelegate.getDefaultNightMode() != targetMode) {
                AppCompatDelegate.setDefaultNightMode(targetMode)
            }
        } finally {
            isChangingTheme = false
        }
    }
    
    suspend fun getCurrentThemeMode(userPreferences: UserPreferences): ThemeMode {
        return when {
            userPreferences.useSystemThemeFlow.first() -> ThemeMode.SYSTEM
            userPreferences.darkModeFlow.first() -> ThemeMode.DARK
            else -> ThemeMode.LIGHT
        }
    }
}
