/*
 * Drives the profile tab of MainActivity under Robolectric and checks what it shows and starts.
 * The checks cover user data and logout when logged in, the login panel when logged out, the theme
 * switches and theme dialog, the notification and about dialogs, the support cards, the navigation
 * cards and the edit-profile form. Most tests reach the screen through profileTab, and they read
 * dialogs back through Robolectric's latest ShadowDialog. The theme test instead launches its own
 * activity for each step, and the After hook resets the global night mode so that later tests
 * start from the system setting.
 */
package de.fenratro.umzug.profile

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import de.fenratro.umzug.AppTest
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R
import de.fenratro.umzug.auth.AuthActivity
import de.fenratro.umzug.messages.MessagesFragment
import de.fenratro.umzug.orders.OrdersFragment
import de.fenratro.umzug.reviews.ReviewsFragment
import de.fenratro.umzug.utils.ThemeManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {

    /**
     * setDefaultNightMode is static and global, so without this reset a mode left by the theme
     * test would carry into the next test's activity.
     */
    @After
    fun followSystemTheme() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * This is the fragment now in R.id.fragment_container, and the navigation checks compare its
     * class.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    private fun profileTab(): MainActivity = mainActivity().apply {
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_profile
        // The check also waits for a non-empty theme status, not only the fragment type, so the
        // fragment has filled its views before a test reads or clicks them.
        waitFor { screen() is ProfileFragment && view<TextView>(R.id.tv_theme_status).text.isNotEmpty() }
    }

    /**
     * Casting null to AlertDialog throws, so callers that may run before a dialog exists first
     * wait on getLatestDialog()?.isShowing.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Gives the intent a resolving activity from another package in Robolectric's package manager,
     * so that with checkActivities(true) on, starting it counts as having a handler.
     */
    private fun canOpen(intent: Intent) = shadowOf(app.packageManager).addResolveInfoForIntent(
        intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "Other" } }
    )

    @Test
    fun loggedInShowsTheUserAndLogoutReturnsToLoggedOut() {
        // Logging in first makes the tab open in its logged-in state.
        logIn()
        val activity = profileTab()
        // The name arrives asynchronously, so it is awaited, and the other fields are asserted
        // only once it is shown.
        waitFor { activity.text(R.id.tv_user_name) == "Max Mustermann" }
        assertEquals(EMAIL, activity.text(R.id.tv_user_email))
        assertEquals("+49 170 1234567", activity.text(R.id.tv_user_phone))
        assertEquals("MM", activity.text(R.id.tv_initials))

        activity.view<View>(R.id.btn_logout).performClick()
        // Confirms the logout dialog. The last assertion reads the stored login flag, so hiding
        // the panel alone would not pass.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        waitFor { activity.findViewById<View>(R.id.layout_logged_out)?.shown() == true }
        assertFalse(runBlocking { preferences.isLoggedInFlow.first() })
    }

    @Test
    fun loggedOutPanelAsksForLogin() {
        // There is no logIn here, so the tab opens logged out.
        val activity = profileTab()
        assertTrue(activity.view<View>(R.id.layout_logged_out).shown())
        assertFalse(activity.view<View>(R.id.btn_logout).shown())
        activity.view<View>(R.id.btn_login).performClick()
        // nextStartedActivity consumes the recorded intent, and component!! fails the test if that
        // intent was implicit.
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * One theme action on a fresh profile screen. A new night mode recreates the activity, so each
     * action gets its own screen, which is closed once the choice is stored and applied.
     */
    private fun themeStep(label: String, action: (MainActivity) -> Unit, applied: () -> Boolean) {
        val controller = launch(MainActivity::class.java)
        controller.get().view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_profile
        // The expected label names the mode chosen by the previous step, or the system setting in
        // the first step, so each step also checks that a newly started activity reads back the
        // stored choice.
        waitFor { controller.get().findViewById<TextView>(R.id.tv_theme_status)?.text?.toString() == label }
        action(controller.get())
        waitFor(applied)
        // Failures while tearing the activity down are ignored, so a step fails only on its own
        // assertions.
        runCatching { controller.pause().stop().destroy() }
        waitFor { true }
    }

    private fun nightMode() = AppCompatDelegate.getDefaultNightMode()

    @Test
    fun themeSwitchesAndDialogStoreAndApplyTheChoice() {
        // System theme is on at the start, so the dark switch is disabled. Turning system theme
        // off while dark mode is unset gives MODE_NIGHT_NO.
        themeStep("Systemeinstellung", {
            assertFalse(it.view<View>(R.id.switch_dark_mode).isEnabled)
            it.view<View>(R.id.switch_system_theme).performClick()
        }) { nightMode() == AppCompatDelegate.MODE_NIGHT_NO && runBlocking { !preferences.useSystemThemeFlow.first() } }

        // With system theme off the dark switch becomes enabled, and clicking it stores dark mode
        // and gives MODE_NIGHT_YES.
        themeStep("Helles Design", {
            assertTrue(it.view<View>(R.id.switch_dark_mode).isEnabled)
            it.view<View>(R.id.switch_dark_mode).performClick()
        }) { nightMode() == AppCompatDelegate.MODE_NIGHT_YES && runBlocking { preferences.darkModeFlow.first() } }

        // The test expects item 0 of the theme dialog's list to return to the system setting,
        // which means FOLLOW_SYSTEM and useSystemTheme true.
        themeStep("Dunkles Design", {
            it.view<View>(R.id.card_theme).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            shadowOf(dialog().listView).performItemClick(0)
        }) { nightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && runBlocking { preferences.useSystemThemeFlow.first() } }

        // The next start applies the stored choice.
        runBlocking { preferences.setUseSystemTheme(false) }
        // darkModeFlow is still true from the second step, so with system theme switched off,
        // applying the stored choice gives MODE_NIGHT_YES.
        ThemeManager.applyTheme(app, preferences)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, nightMode())
    }

    @Test
    fun notificationsAndAboutDialogs() {
        val activity = profileTab()
        activity.view<View>(R.id.card_notifications).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Item 1 of the notifications list is expected to store notifications as off.
        shadowOf(dialog().listView).performItemClick(1)
        waitFor { runBlocking { !preferences.notificationsEnabledFlow.first() } }

        activity.view<View>(R.id.card_about).performClick()
        assertEquals(
            "Über Musterfirma Transporte",
            dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        )
    }

    @Test
    fun supportCardsCallWriteAndOfferACallWithoutWhatsapp() {
        val activity = profileTab()
        // From here on, Robolectric starts an activity only if the package manager resolves its
        // intent.
        shadowOf(app).checkActivities(true)
        // Without a dialer the call card does nothing.
        activity.view<View>(R.id.card_support_call).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+49301234567"))
        // Registering the dial and mailto intents lets both support cards start them.
        canOpen(dial)
        canOpen(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@musterfirma.example")))
        activity.view<View>(R.id.card_support_call).performClick()
        assertEquals(dial.dataString, shadowOf(activity).nextStartedActivity.dataString)
        activity.view<View>(R.id.card_support_email).performClick()
        assertEquals("mailto:info@musterfirma.example", shadowOf(activity).nextStartedActivity.dataString)

        // No handler is registered for the messenger link yet, so the card shows a dialog instead.
        // Its positive button starts the same dial intent.
        activity.view<View>(R.id.card_support_whatsapp).performClick()
        assertEquals(
            "WhatsApp nicht verfügbar",
            dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        )
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(dial.dataString, shadowOf(activity).nextStartedActivity.dataString)

        // Once the link resolves, the card opens it directly and no dialog is shown.
        canOpen(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/49301234567")))
        activity.view<View>(R.id.card_support_whatsapp).performClick()
        assertEquals("https://wa.me/49301234567", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun cardsOpenMessagesOrdersEditProfileAndReviews() {
        logIn()
        val activity = profileTab()
        waitFor { activity.view<View>(R.id.layout_logged_in).shown() }
        // Each card opens its fragment, the test waits for it, and then presses back.
        listOf(
            R.id.card_orders to OrdersFragment::class.java,
            R.id.card_edit_profile to EditProfileFragment::class.java,
            R.id.card_reviews to ReviewsFragment::class.java,
            R.id.card_messages to MessagesFragment::class.java
        ).forEach { (card, screen) ->
            activity.view<View>(card).performClick()
            waitFor { screen.isInstance(activity.screen()) }
            activity.onBackPressed()
            // Back after the messages card may land on MessagesFragment instead of the profile, so
            // either one is accepted. The assertion after the loop shows that the bottom bar ends
            // on the messages item.
            waitFor { activity.screen() is ProfileFragment || activity.screen() is MessagesFragment }
        }
        assertEquals(R.id.nav_messages, activity.view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun editProfileChecksSavesAndShowsTheNewName() {
        // The token from logIn is used below to read the profile directly from the API, bypassing
        // the app.
        val token = logIn()
        val activity = profileTab()
        activity.onNavigateToEditProfile()
        waitFor { activity.screen() is EditProfileFragment && activity.text(R.id.et_name) == "Max Mustermann" }
        // A name of one space counts as missing, and the error appears on the TextInputLayout.
        activity.view<EditText>(R.id.et_name).setText(" ")
        activity.view<View>(R.id.btn_save).performClick()
        assertEquals(activity.getString(R.string.error_name_required), activity.view<TextInputLayout>(R.id.til_name).error)

        activity.view<EditText>(R.id.et_name).setText("Moritz Muster")
        activity.view<View>(R.id.btn_save).performClick()
        waitFor { activity.screen() is ProfileFragment && activity.text(R.id.tv_user_name) == "Moritz Muster" }
        // The server copy is checked as well, so the new name has to have been saved through the
        // API, not only shown locally.
        val server = runBlocking { de.fenratro.umzug.network.RetrofitClient.apiService.getProfile("Bearer $token") }
        assertEquals("Moritz Muster", server.body()!!.user!!.name)

        // Expiring the tokens makes the save fail on the server. The toast expected below carries
        // the same text as the 401 that CompanyApiStub.user throws for a missing or expired
        // session.
        stub.expireTokens()
        activity.onNavigateToEditProfile()
        waitFor { activity.screen() is EditProfileFragment }
        activity.view<View>(R.id.btn_save).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Token ungültig oder abgelaufen" }
    }
}
