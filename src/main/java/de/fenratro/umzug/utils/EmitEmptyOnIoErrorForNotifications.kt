package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/** Emits empty preferences on IOException for the notifications flow; any other error is rethrown. */
internal suspend fun FlowCollector<Preferences>.emitEmptyOnIoErrorForNotifications(exception: Throwable) {
    // An IOException yields empty preferences instead of failing the flow; other exceptions still
    // propagate.
    when (exception) {
        is IOException -> emit(emptyPreferences())
        else -> throw exception
    }
}
