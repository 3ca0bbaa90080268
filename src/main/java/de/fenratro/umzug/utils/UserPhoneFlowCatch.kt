/*
 * Converts an IOException in a Preferences stream into empty Preferences, so readers see every key
 * as absent.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * When called from a catch block, a rethrown non-I/O exception terminates collection with that
 * same exception.
 */
internal suspend fun FlowCollector<Preferences>.userPhoneFlowCatch(e: Throwable) {
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
