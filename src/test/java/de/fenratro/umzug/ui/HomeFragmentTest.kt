/*
 * Runs the home screen of MainActivity against the content in stub.content. It checks the news
 * list and its detail dialog, the hidden news section when there are no news, the call and
 * messenger cards with the server's numbers and the built-in one, the maintenance and update
 * dialogs driven by the config, and the new-order and show-all actions. Tests edit stub.content
 * before home() starts the activity, so the app loads the edited data. home() waits until the news
 * adapter has items or the stub's news array is empty, so it does not hang when a test removed the
 * news.
 */
package de.fenratro.umzug.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import de.fenratro.umzug.AppTest
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeFragmentTest : AppTest() {

    private fun home(): MainActivity = mainActivity().also { activity ->
        waitFor { activity.view<RecyclerView>(R.id.recycler_news).adapter!!.itemCount > 0 || stub.content["news"].asJsonArray.size() == 0 }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogTitle() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Clicks the view and pops the next started intent, which is null when the click started
     * nothing.
     */
    private fun click(activity: MainActivity, id: Int): Intent? {
        activity.view<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun newsAppearAndATapOpensTheDetailWithItsAction() {
        val activity = home()
        val recycler = activity.view<RecyclerView>(R.id.recycler_news)
        // Three items are expected, matching the seeded news. Position 0 is expected to be pinned,
        // in line with the pinned-first order of CompanyApiStub.sortedNews.
        assertEquals(3, recycler.adapter!!.itemCount)
        assertTrue(activity.view<View>(R.id.layout_news).shown())
        waitFor { recycler.findViewHolderForAdapterPosition(0) != null }
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("🎉 Aktion", first.findViewById<TextView>(R.id.txt_news_type).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.img_pinned).visibility)
        first.performClick()
        assertEquals("🎉 Frühlingsaktion", dialogTitle())
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).tap()
        assertEquals("https://musterfirma.example/aktion", shadowOf(activity).nextStartedActivity.dataString)

        // Without both action URL and text there is no action button.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The neutral button still exists but is GONE, so getButton returns a view here and not
        // null.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEUTRAL).visibility)
    }

    @Test
    fun newsSectionHidesWithoutNews() {
        stub.content.add("news", JsonArray())
        val activity = home()
        // Waiting for the progress view to hide makes the assertion run after loading, not before
        // it.
        waitFor { !activity.view<View>(R.id.progress_news).shown() }
        assertFalse(activity.view<View>(R.id.layout_news).shown())
    }

    @Test
    fun callAndWhatsappUseTheServersNumbers() {
        val activity = home()
        // A click that comes before the contact data has loaded may dial another number, so the
        // test clicks again until the server's number is used. Each click consumes its own intent.
        waitFor { click(activity, R.id.card_call)?.dataString == "tel:+49309876543" }
        assertEquals(Intent.ACTION_DIAL, click(activity, R.id.card_call)!!.action)
        assertEquals("https://wa.me/491705550101", click(activity, R.id.card_whatsapp)!!.dataString)
    }

    @Test
    fun callFallsBackToTheAppsNumberWithoutContactData() {
        stub.content.remove("contact")
        val activity = home()
        assertEquals("tel:+49301234567", click(activity, R.id.card_call)!!.dataString)
        shadowOf(app).checkActivities(true)
        // Once activity checking is on and no dialer is registered, the same click starts nothing.
        assertNull(click(activity, R.id.card_call))
    }

    @Test
    fun maintenanceDialogClosesTheApp() {
        // These properties are added to the shared config object that the stub returns for the
        // config action.
        stub.content["config"].asJsonObject.addProperty("maintenance_mode", true)
        stub.content["config"].asJsonObject.addProperty("maintenance_message", "Bis 12 Uhr gesperrt")
        val activity = home()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("⚠️ Wartungsarbeiten", dialogTitle())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // isFinishing shows that the positive button finished the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun higherMinimumVersionAsksForAnUpdateForcedWhenSet() {
        // The test expects 2.1 to be above the app's own version, which brings up the optional
        // update dialog.
        stub.content["config"].asJsonObject.addProperty("min_version", "2.1")
        home()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("🆕 Update verfügbar", dialogTitle())

        stub.content["config"].asJsonObject.addProperty("force_update", true)
        val activity = home()
        // With force_update set on the same config, the title changes, and the positive button
        // opens the update link and finishes the activity.
        waitFor { dialogTitle() == "🔄 Update erforderlich" }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals("https://musterfirma.example/app", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newOrderCardOpensTheOrderFormAndShowAllNewsToasts() {
        val activity = home()
        activity.view<View>(R.id.txt_show_all_news).performClick()
        assertEquals("Alle News werden geladen...", ShadowToast.getTextOfLatestToast())
        activity.view<View>(R.id.card_new_order).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is OrderFragment }
        // No dialog is expected on the way to OrderFragment.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
