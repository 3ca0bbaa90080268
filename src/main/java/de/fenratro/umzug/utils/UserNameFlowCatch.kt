/*
 * Handles a Preferences flow error: I/O failures become an emission of empty Preferences, and all
 * other errors escape.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emitting after an error ends the upstream, so this empty Preferences is the last value
 * collectors receive.
 */
internal suspend fun FlowCollector<Preferences>.userNameFlowCatch(e: Throwable) {
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
