/*
 * Launches MainActivity with the shared setup from AppTest and checks the first screen. Once
 * HomeFragment fills the container, the bottom navigation must hold four items in a fixed order
 * with German titles, and the new-order card must be visible.
 */
package de.fenratro.umzug

import com.google.android.material.bottomnavigation.BottomNavigationView
import de.fenratro.umzug.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {

    @Test
    fun startShowsHomeAndFourTabs() {
        val activity = mainActivity()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment }
        val menu = activity.view<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(
            listOf(R.id.nav_home, R.id.nav_order, R.id.nav_messages, R.id.nav_profile),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        // Titles are compared as strings because menu titles are CharSequence.
        assertEquals(listOf("Start", "Auftrag", "Nachrichten", "Profil"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertTrue(activity.view<android.view.View>(R.id.card_new_order).shown())
    }
}
