/*
 * Recovers a Preferences flow from an IOException by emitting empty Preferences; any other error
 * still propagates to the caller.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every key read from the emitted empty Preferences returns null, so downstream mapping must
 * supply its own default.
 */
internal suspend fun FlowCollector<Preferences>.userEmailFlowCatch(e: Throwable) {
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
