/*
 * Turns each preferences snapshot into a dark-mode boolean and re-emits it to the wrapped
 * collector.
 */
package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DarkModeCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false.
        val darkMode = value[UserPreferences.DARK_MODE_KEY] ?: false
        collector.emit(darkMode)
    }
}
