/*
 * Writes the notifications-enabled flag into mutable preferences, overwriting any value stored
 * before under that key.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Stores notifications-enabled preference. */
internal fun MutablePreferences.setNotificationsEnabled(enabled: Boolean) {
    this[UserPreferences.NOTIFICATIONS_ENABLED_KEY] = enabled
}
