/*
 * Drives AuthActivity through its login, register and skip paths against the API stub. Each test
 * checks what ends up in UserPreferences and which activity is started next. A test types into the
 * fields and clicks, then uses waitFor from AppTest to run the main looper until the server's
 * answer arrives. Validation tests check the TextInputLayout errors and that the AuthViewModel
 * state stays Idle, which shows that no request began. The last test clears the data store to undo
 * the first-launch flag, and checks that only the first MainActivity start redirects to login.
 */
package de.fenratro.umzug.auth

import android.widget.EditText
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import de.fenratro.umzug.AppTest
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R
import de.fenratro.umzug.utils.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AuthTest : AppTest() {

    private val activity: AuthActivity by lazy { launch(AuthActivity::class.java).get() }

    private fun type(id: Int, text: String) = activity.view<EditText>(id).setText(text)

    /**
     * Each call takes the next started intent. Inside waitFor it must turn true on the same read
     * that sees MainActivity.
     */
    private fun startedMain() = shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name

    /**
     * Reads the current uiState of the activity-scoped AuthViewModel; Idle here means that no
     * login or register call was started.
     */
    private fun state() = ViewModelProvider(activity)[AuthViewModel::class.java].uiState.value

    @Test
    fun logInStoresTheSessionAndOpensMain() {
        type(R.id.et_email, EMAIL)
        type(R.id.et_password, PASSWORD)
        activity.view<android.view.View>(R.id.btn_login).performClick()
        waitFor { startedMain() }
        runBlocking {
            assertEquals("Max Mustermann", preferences.userNameFlow.first())
            assertEquals(true, preferences.isLoggedInFlow.first())
        }
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        type(R.id.et_email, EMAIL)
        type(R.id.et_password, "falsch")
        activity.view<android.view.View>(R.id.btn_login).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "E-Mail oder Passwort ist falsch" }
        assertFalse(runBlocking { preferences.isLoggedInFlow.first() })
    }

    @Test
    fun emptyOrInvalidEmailIsRefusedBeforeAnyRequest() {
        type(R.id.et_password, PASSWORD)
        activity.view<android.view.View>(R.id.btn_login).performClick()
        // No waitFor is needed: the empty-email check runs inside the click, so the error is
        // already set when performClick returns.
        assertEquals(activity.getString(R.string.error_email_required), activity.view<TextInputLayout>(R.id.til_email).error)
        // An address with no domain passes the empty check but fails the format check, which sets
        // a different message.
        type(R.id.et_email, "max@")
        activity.view<android.view.View>(R.id.btn_login).performClick()
        assertEquals(activity.getString(R.string.error_email_invalid), activity.view<TextInputLayout>(R.id.til_email).error)
        assertEquals(AuthViewModel.UiState.Idle, state())
    }

    private fun openRegister(name: String, password: String, confirm: String) {
        activity.view<android.view.View>(R.id.btn_register).performClick()
        // The fragment switch is committed on the main looper, so waitFor runs it before the
        // register fields are looked up.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is RegisterFragment }
        type(R.id.et_name, name)
        type(R.id.et_email, "neu@example.com")
        type(R.id.et_phone, "0170 2")
        type(R.id.et_password, password)
        type(R.id.et_confirm_password, confirm)
        activity.view<android.view.View>(R.id.btn_register).performClick()
    }

    @Test
    fun registerStoresTheNewSession() {
        openRegister("Nina Neu", "passwort1", "passwort1")
        waitFor { startedMain() }
        assertEquals("neu@example.com", runBlocking { preferences.userEmailFlow.first() })
    }

    @Test
    fun shortOrMismatchedPasswordIsRefused() {
        // Both fields fail in one click: four characters is too short and the confirmation
        // differs, so each layout shows its own error.
        openRegister("Nina Neu", "kurz", "anders")
        assertEquals(activity.getString(R.string.error_password_short), activity.view<TextInputLayout>(R.id.til_password).error)
        assertEquals(activity.getString(R.string.error_password_mismatch), activity.view<TextInputLayout>(R.id.til_confirm_password).error)
        assertEquals(AuthViewModel.UiState.Idle, state())
    }

    @Test
    fun skipOpensMainWithoutSession() {
        activity.view<android.view.View>(R.id.tv_skip).performClick()
        // Skip starts MainActivity at once, with no wait, and stores no token.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(runBlocking { preferences.userTokenFlow.first() })
    }

    @Test
    fun firstStartOpensLoginOnce() {
        // Clearing the store again removes the first-launch flag set in @Before, so MainActivity
        // treats this as a first start.
        runBlocking { app.dataStore.edit { it.clear() } }
        val first = mainActivity()
        waitFor { startedLogin(first) }
        // The first start is expected to have stored the flag, so this second launch must not
        // redirect.
        val second = mainActivity()
        // The second start's first-launch check is the one coroutine of its lifecycleScope.
        waitFor { second.lifecycleScope.coroutineContext.job.children.none() }
        // A null only proves something once the check coroutine has finished, which the wait above
        // makes sure of.
        assertNull(shadowOf(second).nextStartedActivity)
    }
}
