package de.fenratro.umzug.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserPreferences(private val context: Context) {

    companion object {
        private val USER_TOKEN_KEY = stringPreferencesKey("user_token")
        private val USER_NAME_KEY = stringPreferencesKey("user_name")
        private val USER_EMAIL_KEY = stringPreferencesKey("user_email")
        private val USER_PHONE_KEY = stringPreferencesKey("user_phone")
        private val USER_IMAGE_KEY = stringPreferencesKey("user_image")
        private val LAST_SYNC_KEY = longPreferencesKey("last_sync")
    }

    val userToken: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_TOKEN_KEY]
    }

    /**
     * Absent values read as an empty string, while token and image stay null when absent.
     */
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

    suspend fun updateLastSync() {
        // Stores wall-clock epoch milliseconds, so changing the device clock shifts it.
        context.dataStore.edit { preferences ->
            preferences[LAST_SYNC_KEY] = System.currentTimeMillis()
        }
    }
    
    suspend fun updateUserProfile(name: String, phone: String, image: String?) {
        // Name, phone and image are written in one edit, so collectors never see a partly updated
        // profile.
        context.dataStore.edit { preferences ->
            preferences[USER_NAME_KEY] = name
            preferences[USER_PHONE_KEY] = phone
            // A null image keeps the stored image; this method never removes it.
            if (image != null) {
                preferences[USER_IMAGE_KEY] = image
            }
        }
    }
}
