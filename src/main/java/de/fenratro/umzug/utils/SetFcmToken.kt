package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Stores FCM token in preferences. */
internal fun MutablePreferences.setFcmToken(token: String) {
    // Overwrites any token already stored under this key.
    this[UserPreferences.FCM_TOKEN_KEY] = token
}
