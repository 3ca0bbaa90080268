/*
 * Replaces an IOException on a Preferences flow with an emission of empty Preferences, and
 * rethrows any other Throwable.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Since the emitted Preferences contain no entries, any key looked up in them reads as null.
 */
internal suspend fun FlowCollector<Preferences>.userTokenFlowCatch(e: Throwable) {
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
