package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps preferences to the dark mode flag, defaulting to false. */
class DarkModeFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each upstream emission is mapped and forwarded in order; upstream errors propagate
        // unchanged.
        upstream.collect(DarkModeCollector(collector))
    }
}
