/*
 * Checks the reviews screen of MainActivity against the seeded reviews: the list with its rating
 * summary and first entry, the back button, and the write-review dialog. The dialog asks for login
 * when logged out. When logged in, it rejects a missing star rating or blank text and thanks the
 * user for a valid review. reviews() opens the screen through onNavigateToReviews and waits for
 * ReviewsFragment in the container before a test touches it.
 */
package de.fenratro.umzug.reviews

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import androidx.recyclerview.widget.RecyclerView
import de.fenratro.umzug.AppTest
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReviewsTest : AppTest() {

    private fun reviews(): MainActivity = mainActivity().apply {
        onNavigateToReviews()
        waitFor { supportFragmentManager.findFragmentById(R.id.fragment_container) is ReviewsFragment }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun listsTheSevenReviewsWithStatsAndGoesBack() {
        val activity = reviews()
        val list = activity.view<RecyclerView>(R.id.rv_reviews)
        assertEquals(7, list.adapter!!.itemCount)
        // Either decimal separator is accepted, so the assertion does not depend on the formatting
        // locale.
        assertTrue(activity.view<TextView>(R.id.tv_average_rating).text.toString() in setOf("4,7", "4.7"))
        assertEquals("7 Bewertungen", activity.view<TextView>(R.id.tv_total_reviews).text.toString())
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Lena W.", first.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("L", first.findViewById<TextView>(R.id.tv_initial).text.toString())
        assertEquals(5, first.findViewById<LinearLayout>(R.id.stars_container).childCount)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_verified).visibility)

        activity.view<View>(R.id.btn_back).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) !is ReviewsFragment }
    }

    @Test
    fun writingNeedsLoginAStarRatingAndText() {
        // This is a var because after logIn the screen is opened again, and that new activity is
        // the one the write helper uses.
        var activity = reviews()
        activity.view<View>(R.id.fab_write_review).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Anmeldung erforderlich", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        logIn()
        activity = reviews()
        // Each call opens a fresh dialog, sets the stars and text, confirms, and returns the
        // latest toast, which carries the app's verdict.
        fun write(stars: Float, text: String): String? {
            activity.view<View>(R.id.fab_write_review).performClick()
            waitFor { dialog().findViewById<View>(R.id.et_review) != null && dialog().isShowing }
            dialog().findViewById<RatingBar>(R.id.rating_bar)!!.rating = stars
            dialog().findViewById<TextInputEditText>(R.id.et_review)!!.setText(text)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
            return ShadowToast.getTextOfLatestToast()
        }
        // Zero stars is rejected before the text is looked at. Four stars with only spaces is
        // rejected on the text, so blank text counts as empty.
        assertEquals("Bitte wählen Sie eine Sternebewertung", write(0f, "Gut"))
        assertEquals("Bitte schreiben Sie einen Kommentar", write(4f, "  "))
        assertEquals("Vielen Dank für Ihre Bewertung!", write(5f, "Alles bestens"))
    }
}
