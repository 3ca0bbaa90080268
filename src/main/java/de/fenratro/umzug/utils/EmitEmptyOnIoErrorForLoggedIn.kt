package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/** Emits empty preferences on IOException for the logged-in flow; any other error is rethrown. */
internal suspend fun FlowCollector<Preferences>.emitEmptyOnIoErrorForLoggedIn(exception: Throwable) {
    // Read failures become empty preferences, so readers see defaults; any other error propagates.
    when (exception) {
        is IOException -> emit(emptyPreferences())
        else -> throw exception
    }
}
