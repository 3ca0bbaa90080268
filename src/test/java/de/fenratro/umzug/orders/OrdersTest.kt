/*
 * Covers the order screens in MainActivity against the API stub. These are the order tab with its
 * list and in-place form, the separate order form that leads to a status screen, and the my-orders
 * list with its login, empty, error and detail states. Tests reach the screens through the bottom
 * navigation or MainActivity's navigation methods. They type into the forms and wait on the main
 * looper for each server round trip. Orders are checked on screen and also read back through
 * ApiRepository, which shows that a form showing errors sent nothing. Stopping the stub or
 * expiring its tokens exercises the failure and re-login paths.
 */
package de.fenratro.umzug.orders

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import de.fenratro.umzug.AppTest
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R
import de.fenratro.umzug.auth.AuthActivity
import de.fenratro.umzug.ui.OrderFragment
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OrdersTest : AppTest() {

    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    private fun MainActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * The order tab opens OrderDetailFragment, which shows the empty state and, after a click, the
     * order form.
     */
    private fun orderTab(): MainActivity = mainActivity().apply {
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_order
        waitFor { screen() is OrderDetailFragment }
    }

    /**
     * Reads the user's orders straight from the server, apart from what the screen shows.
     */
    private fun myOrders(token: String) = runBlocking { de.fenratro.umzug.network.ApiRepository.instance.getMyOrders(token).getOrThrow() }

    @Test
    fun tabFormSubmitsAndTheListShowsTheNewOrder() {
        val token = logIn()
        val activity = orderTab()
        waitFor { activity.view<View>(R.id.layout_empty_state).shown() }
        activity.view<View>(R.id.btn_create_first_order).performClick()
        // The form opens with the stored user name filled in, which also marks it as ready for
        // typing.
        waitFor { activity.text(R.id.et_name) == "Max Mustermann" }
        activity.type(R.id.et_from_address, "A-Straße 1")
        activity.type(R.id.et_to_address, "B-Weg 2")
        // West of UTC too the field shows the day picked (the picker's selection is midnight UTC).
        val zone = TimeZone.getDefault()
        // Midnight UTC is evening of the previous day in New York, so formatting the selection in
        // local time would show yesterday.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            activity.view<View>(R.id.et_date).performClick()
            // Looked up on each wait, because the picker is added to the fragment's child manager
            // only after the click has been processed.
            val picker = { activity.screen()!!.childFragmentManager.findFragmentByTag("datePicker") as MaterialDatePicker<*>? }
            waitFor { picker()?.dialog?.isShowing == true }
            // Confirming without choosing a day accepts the picker's default selection, which the
            // assertion below expects to be today in UTC.
            picker()!!.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        } finally {
            TimeZone.setDefault(zone)
        }
        val today = LocalDate.now(ZoneOffset.UTC)
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), activity.text(R.id.et_date))
        activity.view<View>(R.id.btn_submit).performClick()
        // Success shows an alert dialog with the new order number; a fresh stub numbers the first
        // order 1.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("Ihre Auftragsnummer: #1"))
        // The server stores the ISO form of the date, while the field shows day.month.year.
        assertEquals(today.toString(), myOrders(token).single().movingDate)

        // Closing the dialog returns to the list, which reloads and shows the singular count text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        waitFor { activity.text(R.id.tv_order_count) == "1 Auftrag" }
        assertEquals(1, activity.view<RecyclerView>(R.id.rv_orders).adapter!!.itemCount)
    }

    @Test
    fun tabFormShowsEveryErrorAndSendsNothing() {
        val token = logIn()
        val activity = orderTab()
        waitFor { activity.view<View>(R.id.layout_empty_state).shown() }
        activity.view<View>(R.id.btn_create_first_order).performClick()
        waitFor { activity.text(R.id.et_name).isNotEmpty() }
        activity.type(R.id.et_email, "kein-mail")
        // One submit with an invalid email and an empty address and date reports every error at
        // once.
        activity.view<View>(R.id.btn_submit).performClick()
        assertEquals("Ungültige E-Mail-Adresse", activity.view<TextInputLayout>(R.id.til_email).error)
        assertEquals("Abholadresse ist erforderlich", activity.view<TextInputLayout>(R.id.til_from_address).error)
        assertEquals("Lieferadresse ist erforderlich", activity.view<TextInputLayout>(R.id.til_to_address).error)
        assertEquals("Wunschtermin ist erforderlich", activity.view<TextInputLayout>(R.id.til_date).error)
        // The name was filled from the session, so it has no error.
        assertNull(activity.view<TextInputLayout>(R.id.til_name).error)
        // Nothing reached the server.
        assertTrue(myOrders(token).isEmpty())
    }

    @Test
    fun loggedOutTabAsksForLogin() {
        val activity = orderTab()
        // Without a session the tab shows its login panel, and that panel's button opens
        // AuthActivity.
        waitFor { activity.view<View>(R.id.layout_login_required).shown() }
        activity.view<View>(R.id.btn_login_to_order).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun orderFormSubmitsThroughTheViewModelToTheStatusScreen() {
        logIn()
        val activity = mainActivity()
        // onNavigateToOrder opens the standalone OrderFragment; waiting for the email field makes
        // sure it has been filled from the session.
        activity.onNavigateToOrder()
        waitFor { activity.screen() is OrderFragment && activity.text(R.id.et_email) == EMAIL }
        activity.view<View>(R.id.btn_submit).performClick()
        // This form words a missing address differently from the tab form.
        assertEquals("Bitte geben Sie die Abholadresse ein", activity.view<TextInputLayout>(R.id.til_from_address).error)

        activity.type(R.id.et_from_address, "A-Straße 1")
        activity.type(R.id.et_to_address, "B-Weg 2")
        activity.view<View>(R.id.btn_submit).performClick()
        // A new order leads to the status screen with the initial status label.
        waitFor { activity.screen() is OrderStatusFragment && activity.text(R.id.tv_order_status) == "In Prüfung" }
        assertEquals("Auftrag #1", activity.text(R.id.tv_order_id))
        // From the status screen, the my-orders button opens OrdersFragment.
        activity.view<View>(R.id.btn_view_my_orders).performClick()
        waitFor { activity.screen() is OrdersFragment }
    }

    @Test
    fun myOrdersShowsNotLoggedInEmptyAndTheList() {
        val activity = mainActivity()
        activity.onNavigateToOrders()
        // Logged out, the list shows its not-logged-in panel; after logIn, calling the navigation
        // again reloads it with the session.
        waitFor { activity.view<View>(R.id.layout_not_logged_in).shown() }

        val token = logIn()
        activity.onNavigateToOrders()
        waitFor { activity.view<View>(R.id.layout_no_orders).shown() }

        val id = runBlocking {
            // The server accepts an order with an empty date; only the contact and address fields
            // are filled.
            de.fenratro.umzug.network.OrderRepository().submitOrder(
                token, de.fenratro.umzug.data.MovingOrder("Max", EMAIL, "0170", fromAddress = "A", toAddress = "B", movingDate = "")
            ).getOrThrow().order_id!!
        }
        // Confirmed before the list loads, so the detail screen must show the matching label.
        stub.setOrderStatus(id, "confirmed")
        activity.onNavigateToOrders()
        val row = { activity.view<RecyclerView>(R.id.rv_orders).findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { row()?.shown() == true }
        // A tap while a pull reloads: the stub holds its reply until the list's view is gone.
        synchronized(stub) {
            activity.view<SwipeRefreshLayout>(R.id.swipe_refresh).pull()
            row()!!.performClick()
            // waitFor runs the main looper while the lock is still held, so the detail screen is
            // in place before the reload's reply arrives.
            waitFor { activity.screen() is OrderStatusFragment }
        }
        waitFor { activity.text(R.id.tv_order_status) == "Bestätigt" }
        // Back returns to the list, whose row must show again after the reload that arrived while
        // the detail screen was open.
        activity.onBackPressed()
        waitFor { row()?.shown() == true }
    }

    @Test
    fun expiredTokenAsksForLogin() {
        logIn()
        stub.expireTokens()
        val controller = launch(MainActivity::class.java)
        val activity = controller.get()
        // The first request with the expired token clears the session and starts AuthActivity.
        activity.onNavigateToOrders()
        waitFor { startedLogin(activity) }
        assertFalse(runBlocking { preferences.isLoggedInFlow.first() })

        // On the order tab too the stale session goes: after "skip" the tab shows its login panel.
        logIn()
        stub.expireTokens()
        // The order tab's own load also hits the expired token and asks for login again.
        activity.view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_order
        waitFor { startedLogin(activity) }
        // Returning through newIntent, as after a skip, the tab finds no session and shows its
        // login panel.
        controller.newIntent(Intent(activity, MainActivity::class.java))
        waitFor { activity.view<View>(R.id.layout_login_required).shown() }
        // No further start follows: the redirect is not repeated once the session is gone.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun failedSubmitKeepsTheInputAndRetryReloadsAFailedList() {
        logIn()
        val activity = orderTab()
        waitFor { activity.view<View>(R.id.layout_empty_state).shown() }
        activity.view<View>(R.id.btn_create_first_order).performClick()
        waitFor { activity.text(R.id.et_name).isNotEmpty() }
        activity.type(R.id.et_from_address, "A-Straße 1")
        activity.type(R.id.et_to_address, "B-Weg 2")
        // The date is typed instead of picked, so no picker is needed.
        activity.type(R.id.et_date, "01.05.2027")
        // Stopped after the form is filled, so only the submit fails.
        stub.stop()
        activity.view<View>(R.id.btn_submit).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The failure dialog is titled Fehler, and the form keeps its input and its submit button
        // for another try.
        assertEquals("Fehler", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("A-Straße 1", activity.text(R.id.et_from_address))
        assertTrue(activity.view<View>(R.id.btn_submit).shown())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // Going back to the orders loads the list while the server is still down, which shows the
        // error layout.
        activity.view<View>(R.id.btn_back_to_orders).performClick()
        waitFor { activity.view<View>(R.id.layout_error).shown() }
        assertTrue(activity.text(R.id.tv_error_message).isNotEmpty())

        // The server is back (a new instance, so a new login) and retry reloads.
        stub = stubs.CompanyApiStub().start(port)
        logIn()
        // Retry loads again from the new stub, which has no orders for this user yet.
        activity.view<View>(R.id.btn_retry).performClick()
        waitFor { activity.view<View>(R.id.layout_empty_state).shown() }
    }

    @Test
    fun orderFormErrorShowsItsMessageAndKeepsTheInput() {
        logIn()
        val activity = mainActivity()
        activity.onNavigateToOrder()
        waitFor { activity.screen() is OrderFragment && activity.text(R.id.et_email) == EMAIL }
        activity.type(R.id.et_from_address, "A-Straße 1")
        activity.type(R.id.et_to_address, "B-Weg 2")
        // With the server stopped, the submit fails at the network level; a toast reports it and
        // the fields keep their input.
        stub.stop()
        activity.view<View>(R.id.btn_submit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Netzwerkfehler") == true }
        assertEquals("A-Straße 1", activity.text(R.id.et_from_address))
        assertTrue(activity.view<View>(R.id.btn_submit).shown())
    }
}
