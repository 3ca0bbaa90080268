/*
 * Writes the use-system-theme flag into mutable preferences, replacing any previous value.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Stores the use-system-theme preference. */
internal fun MutablePreferences.setUseSystemTheme(enabled: Boolean) {
    this[UserPreferences.SYSTEM_THEME_KEY] = enabled
}
