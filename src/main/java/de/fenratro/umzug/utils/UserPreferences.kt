/*
 * Persists the signed-in user's session, profile fields and app settings (theme, notifications,
 * messaging token, first-launch flag, last sync time) in one Preferences DataStore. Reads go
 * through Flow properties that map the shared data stream to a single key with a default value.
 * Each suspend setter writes inside one edit transaction. Properties and setters share the keys in
 * the companion object, so a value written by a setter appears on the matching flow once the edit
 * commits.
 */
package de.fenratro.umzug.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every Context uses the same delegate, which opens one store for the
 * "user_preferences" file; DataStore rejects a second active store on that file in the same
 * process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

class UserPreferences(private val context: Context) {

    // All keys except last sync are public, so other code can read or write these entries directly
    // under the same names and types.
    companion object {
        val USER_TOKEN_KEY = stringPreferencesKey("user_token")
        val USER_NAME_KEY = stringPreferencesKey("user_name")
        val USER_EMAIL_KEY = stringPreferencesKey("user_email")
        val USER_PHONE_KEY = stringPreferencesKey("user_phone")
        val USER_IMAGE_KEY = stringPreferencesKey("user_image")
        private val LAST_SYNC_KEY = longPreferencesKey("last_sync")
        val DARK_MODE_KEY = booleanPreferencesKey("dark_mode")
        val FCM_TOKEN_KEY = stringPreferencesKey("fcm_token")
        val FIRST_LAUNCH_KEY = booleanPreferencesKey("first_launch")
        val NOTIFICATIONS_ENABLED_KEY = booleanPreferencesKey("notifications_enabled")
        val SYSTEM_THEME_KEY = booleanPreferencesKey("use_system_theme")
        val IS_LOGGED_IN_KEY = booleanPreferencesKey("is_logged_in")
        val USER_ID_KEY = intPreferencesKey("user_id")
    }

    // The data stream emits the whole preferences snapshot whenever any key changes, so this flow
    // can repeat equal values; an absent key yields false.
    val isLoggedInFlow: Flow<Boolean> = context.dataStore.data
        .catch { emitEmptyOnIoErrorForLoggedIn(it) }
        .map { it[IS_LOGGED_IN_KEY] ?: false }

    val userTokenFlow: Flow<String?> = context.dataStore.data
        .catch { userTokenFlowCatch(it) }
        .map { it[USER_TOKEN_KEY] }

    val userNameFlow: Flow<String> = context.dataStore.data
        .catch { userNameFlowCatch(it) }
        .map { it[USER_NAME_KEY] ?: "" }

    val userEmailFlow: Flow<String> = context.dataStore.data
        .catch { userEmailFlowCatch(it) }
        .map { it[USER_EMAIL_KEY] ?: "" }

    val userPhoneFlow: Flow<String> = context.dataStore.data
        .catch { userPhoneFlowCatch(it) }
        .map { it[USER_PHONE_KEY] ?: "" }

    val userIdFlow: Flow<Int?> = context.dataStore.data
        .catch { userIdFlowCatch(it) }
        .map { it[USER_ID_KEY] }

    val userImageFlow: Flow<String?> = context.dataStore.data
        .catch { userImageFlowCatch(it) }
        .map { it[USER_IMAGE_KEY] }

    val darkModeFlow: Flow<Boolean> = DarkModeFlow(context.dataStore.data)

    /** Follows the system theme until the user picks one. */
    val useSystemThemeFlow: Flow<Boolean> = context.dataStore.data
        .catch { useSystemThemeFlowCatch(it) }
        .map { it[SYSTEM_THEME_KEY] ?: true }

    // Notifications count as enabled until they are explicitly turned off.
    val notificationsEnabledFlow: Flow<Boolean> = context.dataStore.data
        .catch { emitEmptyOnIoErrorForNotifications(it) }
        .map { it[NOTIFICATIONS_ENABLED_KEY] ?: true }

    // Unlike the flows above, it has no catch step, so a read failure from the store reaches the
    // collector; a missing flag means true, that is, first launch.
    val isFirstLaunchFlow: Flow<Boolean> = context.dataStore.data.map { it[FIRST_LAUNCH_KEY] ?: true }

    suspend fun setUserSession(
        userId: Int,
        token: String,
        name: String,
        email: String,
        phone: String,
        profileImage: String?
    ) {
        // One edit call commits all session fields together, so collectors never observe a
        // half-written session.
        context.dataStore.edit { it.setUserSession(userId, token, name, email, phone, profileImage) }
    }

    // Removes only the login and profile keys, so theme, notification, messaging token,
    // first-launch and last-sync entries survive logout. Afterwards the session flows fall back to
    // their defaults of false, null or "".
    suspend fun clearUserSession() {
        context.dataStore.edit {
            it.remove(IS_LOGGED_IN_KEY)
            it.remove(USER_ID_KEY)
            it.remove(USER_TOKEN_KEY)
            it.remove(USER_NAME_KEY)
            it.remove(USER_EMAIL_KEY)
            it.remove(USER_PHONE_KEY)
            it.remove(USER_IMAGE_KEY)
        }
    }

    suspend fun setDarkMode(enabled: Boolean) {
        context.dataStore.edit { it.setDarkMode(enabled) }
    }

    suspend fun setUseSystemTheme(enabled: Boolean) {
        context.dataStore.edit { it.setUseSystemTheme(enabled) }
    }

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        context.dataStore.edit { it.setNotificationsEnabled(enabled) }
    }

    suspend fun setFcmToken(token: String) {
        context.dataStore.edit { it.setFcmToken(token) }
    }

    suspend fun setFirstLaunchComplete() {
        context.dataStore.edit { it.setFirstLaunchComplete() }
    }

    // These plain maps read the same keys as the matching Flow properties above but have no catch
    // step, so an exception from the store propagates to whoever collects them.
    val userToken: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_TOKEN_KEY]
    }

    val userName: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[USER_NAME_KEY] ?: ""
    }

    val userEmail: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[USER_EMAIL_KEY] ?: ""
    }

    val userPhone: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[USER_PHONE_KEY] ?: ""
    }
    
    val userImage: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_IMAGE_KEY]
    }

    // Stores wall-clock milliseconds since the epoch, overwriting the previous value.
    suspend fun updateLastSync() {
        context.dataStore.edit { preferences ->
            preferences[LAST_SYNC_KEY] = System.currentTimeMillis()
        }
    }
    
    suspend fun updateUserProfile(name: String, phone: String, image: String?) {
        context.dataStore.edit { preferences ->
            preferences[USER_NAME_KEY] = name
            preferences[USER_PHONE_KEY] = phone
            // A null image leaves any stored image untouched rather than clearing it; for example,
            // updateUserProfile("A", "123", null) changes the name and phone but keeps the old
            // image.
            if (image != null) {
                preferences[USER_IMAGE_KEY] = image
            }
        }
    }
}
