package de.fenratro.umzug.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Marks that the first launch is complete. */
internal fun MutablePreferences.setFirstLaunchComplete() {
    // Inverted flag: storing false records that first launch is done.
    this[UserPreferences.FIRST_LAUNCH_KEY] = false
}
