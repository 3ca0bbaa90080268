/*
 * Turns a read failure on a Preferences flow into a single empty Preferences, letting collection
 * continue instead of failing.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.useSystemThemeFlowCatch(e: Throwable) {
    // Only IOException is absorbed; any other Throwable, including cancellation, is rethrown
    // unchanged to the collector.
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
