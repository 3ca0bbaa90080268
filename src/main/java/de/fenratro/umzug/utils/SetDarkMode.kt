/*
 * Writes the dark-mode flag into mutable preferences, replacing any earlier value.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Stores dark mode preference. */
internal fun MutablePreferences.setDarkMode(enabled: Boolean) {
    this[UserPreferences.DARK_MODE_KEY] = enabled
}
