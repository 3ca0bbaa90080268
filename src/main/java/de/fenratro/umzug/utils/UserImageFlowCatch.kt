/*
 * Swaps an IOException from the Preferences source for empty Preferences, so collectors still
 * receive one value.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * The rethrow branch keeps programming errors visible; only I/O failures are converted into an
 * emission.
 */
internal suspend fun FlowCollector<Preferences>.userImageFlowCatch(e: Throwable) {
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
