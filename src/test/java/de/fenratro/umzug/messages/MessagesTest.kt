/*
 * Exercises the messages tab and the chat screen of MainActivity against the API stub. It covers
 * the logged-out prompt, the conversation list with its empty and error states, session expiry,
 * the new-message dialog and sending inside a chat. Sessions come from logIn in AppTest.
 * Conversations and admin replies are created directly through MessagesRepository and the stub, so
 * the screens have server data to load. Each check runs the main looper through waitFor until the
 * asynchronous load or send shows on screen. Stopping the stub or expiring its tokens drives the
 * failure paths.
 */
package de.fenratro.umzug.messages

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.fenratro.umzug.AppTest
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R
import de.fenratro.umzug.network.MessagesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MessagesTest : AppTest() {

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Each call makes a fresh MainActivity, so the tab loads the conversations from the server
     * again; selecting the item switches fragments asynchronously, hence the wait.
     */
    private fun messagesTab(): MainActivity = mainActivity().apply {
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_messages
        waitFor { screen() is MessagesFragment }
    }

    /**
     * Looks up the Material snackbar text in the decor view; null means that no snackbar is
     * attached at the moment.
     */
    private fun snackbar(activity: MainActivity) = activity.window.decorView
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun conversation(token: String) = runBlocking {
        // Creates a conversation and its first message on the server and returns its id; the test
        // fails if the call fails.
        MessagesRepository().createConversation(token, "Termin", "Passt der 1. Mai?").getOrThrow().conversationId!!
    }

    @Test
    fun loggedOutShowsTheLoginPromptAndAfterLoginTheContent() {
        val controller = launch(MainActivity::class.java)
        val activity = controller.get()
        activity.view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_messages
        // The logged-out layout appears only after the session state has been read, so this waits
        // instead of asserting at once.
        waitFor { activity.view<View>(R.id.layout_logged_out).shown() }
        activity.view<View>(R.id.btn_login).performClick()
        assertEquals(true, startedLogin(activity))

        // Login ends by starting MainActivity again, which comes back with the new session.
        logIn()
        // newIntent delivers the intent to the running activity instead of creating a new one, so
        // the tab itself must react to the stored session.
        controller.newIntent(android.content.Intent(activity, MainActivity::class.java))
        waitFor { activity.view<View>(R.id.layout_content).shown() && activity.view<View>(R.id.layout_empty).shown() }
    }

    @Test
    fun loggedInListsTheServersConversationsOrTheEmptyState() {
        val token = logIn()
        var activity = messagesTab()
        waitFor { activity.view<View>(R.id.layout_empty).shown() }

        conversation(token)
        // Relaunching reloads the list now that one conversation exists.
        activity = messagesTab()
        // Evaluated afresh on each wait, because the row exists only after the adapter has bound
        // it.
        val row = { activity.view<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { row()?.shown() == true }
        assertEquals("Termin", row()!!.findViewById<TextView>(R.id.tv_subject).text.toString())
        assertEquals("Passt der 1. Mai?", row()!!.findViewById<TextView>(R.id.tv_last_message).text.toString())
    }

    @Test
    fun failedLoadShowsTheError() {
        logIn()
        // Stopped before the tab opens, so the first load fails.
        stub.stop()
        val activity = messagesTab()
        waitFor { activity.view<View>(R.id.layout_error).shown() }
        assertEquals(true, activity.view<TextView>(R.id.tv_error).text.isNotEmpty())

        // The server is back (a new instance, so a new login) and pull to refresh hides the error.
        stub = stubs.CompanyApiStub().start(port)
        logIn()
        activity.view<SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        waitFor { activity.view<View>(R.id.layout_empty).shown() }
        assertFalse(activity.view<View>(R.id.layout_error).shown())
    }

    @Test
    fun expiredTokenClearsTheSessionAndAsksForLogin() {
        logIn()
        // Expired before the tab opens, so the first request gets the token error; the app answers
        // it by clearing the session and starting AuthActivity.
        stub.expireTokens()
        val activity = messagesTab()
        waitFor { startedLogin(activity) }
        assertFalse(runBlocking { preferences.isLoggedInFlow.first() })
    }

    @Test
    fun newMessageDialogChecksSendsAndOpensTheChat() {
        logIn()
        val activity = messagesTab()
        waitFor { activity.view<View>(R.id.fab_new_message).shown() }
        activity.view<View>(R.id.fab_new_message).performClick()
        // The click shows the dialog at once, so the latest dialog is this one without any wait.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        val subject = dialog.findViewById<EditText>(R.id.edit_subject)
        val message = dialog.findViewById<EditText>(R.id.edit_message)
        val send = dialog.findViewById<View>(R.id.btn_send)
        // Each empty field is refused in turn, the subject first and then the message, before
        // anything is sent.
        send.performClick()
        assertEquals("Bitte geben Sie einen Betreff ein", subject.error)
        subject.setText("Umzug im Mai")
        send.performClick()
        assertEquals("Bitte geben Sie eine Nachricht ein", message.error)
        message.setText("Haben Sie am 1. Mai Zeit?")
        send.performClick()
        // After a valid send the dialog closes, a toast confirms it, and the chat for the new
        // conversation opens holding that one message.
        waitFor { activity.screen() is ChatFragment }
        assertEquals("Nachricht gesendet!", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        waitFor { activity.view<RecyclerView>(R.id.recycler_messages).adapter!!.itemCount == 1 }
    }

    @Test
    fun chatShowsSendsAndGoesBack() {
        val token = logIn()
        val id = conversation(token)
        // The admin reply follows the user's first message, so the chat lists two messages, with
        // the reply at position 1.
        stub.reply(id, "Ja, gerne.")
        val activity = mainActivity()
        activity.onConversationClick(id)
        val list = { activity.view<RecyclerView>(R.id.recycler_messages) }
        waitFor { list().adapter?.itemCount == 2 && list().findViewHolderForAdapterPosition(1) != null }
        val newest = list().findViewHolderForAdapterPosition(1)!!
        assertEquals("Ja, gerne.", newest.itemView.findViewById<TextView>(R.id.tv_content).text.toString())
        // The view types are layout ids: the server's reply uses the received layout and the
        // user's own message uses the sent one.
        assertEquals(R.layout.item_message_received, newest.itemViewType)
        assertEquals(R.layout.item_message_sent, list().findViewHolderForAdapterPosition(0)!!.itemViewType)

        val input = activity.view<EditText>(R.id.et_message)
        // Whitespace-only input is clicked first; the count below grows by only one, for the real
        // text.
        input.setText("   ")
        activity.view<View>(R.id.btn_send).performClick()
        input.setText("Danke!")
        activity.view<View>(R.id.btn_send).performClick()
        waitFor { list().adapter!!.itemCount == 3 && input.text.isEmpty() }
        // The server holds three messages: the first one, the reply and the one just sent.
        assertEquals(3, runBlocking { MessagesRepository().getMessages(token, id).getOrThrow().size })
        // A blank text that was sent would be refused by the server, and the refusal would show.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(snackbar(activity))

        // From here the session is invalid, so the next send fails and the server's message shows
        // in a snackbar.
        stub.expireTokens()
        input.setText("Noch da?")
        activity.view<View>(R.id.btn_send).performClick()
        waitFor { snackbar(activity) == "Token ungültig oder abgelaufen" }
        // The snackbar times out before the next failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(snackbar(activity))

        // With the server gone, the send fails at the network level and the text stays in the
        // input for a retry.
        stub.stop()
        activity.view<View>(R.id.btn_send).performClick()
        waitFor { snackbar(activity) != null }
        assertEquals("Noch da?", input.text.toString())

        // Going back removes the chat, so its message list leaves the view hierarchy.
        activity.view<View>(R.id.btn_back).tap()
        waitFor { activity.screen() !is ChatFragment }
        assertNull(activity.findViewById(R.id.recycler_messages))
    }
}
