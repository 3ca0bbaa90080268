/*
 * Has the same shape as a Flow catch action: a FlowCollector receiver and the caught Throwable as
 * its argument.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * An IOException leads to one emission of empty Preferences; every other exception type is thrown
 * again here.
 */
internal suspend fun FlowCollector<Preferences>.userIdFlowCatch(e: Throwable) {
    when(e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
