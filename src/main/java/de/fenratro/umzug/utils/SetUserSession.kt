/*
 * Writes a logged-in session into mutable preferences: sets the logged-in flag, then stores each
 * user field under its own key.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Stores user session data in preferences. */
internal fun MutablePreferences.setUserSession(
    userId: Int,
    token: String,
    name: String,
    email: String,
    phone: String,
    profileImage: String?
) {
    this[UserPreferences.IS_LOGGED_IN_KEY] = true
    this[UserPreferences.USER_ID_KEY] = userId
    this[UserPreferences.USER_TOKEN_KEY] = token
    this[UserPreferences.USER_NAME_KEY] = name
    this[UserPreferences.USER_EMAIL_KEY] = email
    this[UserPreferences.USER_PHONE_KEY] = phone
    // A null image leaves any previously stored image untouched rather than clearing it.
    profileImage?.let { this[UserPreferences.USER_IMAGE_KEY] = it }
}
