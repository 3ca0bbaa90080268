package de.fenratro.umzug

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.fenratro.umzug.utils.UserPreferences
import de.fenratro.umzug.utils.dataStore
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.CompanyApiStub

/**
 * Base of the tests: a fresh API stand-in per test on one port (the app reads api.base.url once),
 * empty preferences with the first start already done, and helpers to wait for the app's work.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var stub: CompanyApiStub
    val app: FenraTroApp get() = RuntimeEnvironment.getApplication() as FenraTroApp
    val preferences: UserPreferences get() = app.userPreferences

    /** An exception that escaped a coroutine on the main thread, which ends the app on a device. */
    private var crash: Throwable? = null

    @Before
    fun startStub() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        stub = CompanyApiStub().start(port)
        runBlocking {
            app.dataStore.edit { it.clear() }
            preferences.setFirstLaunchComplete()
        }
    }

    /**
     * DataStore runs an edit's transform in the caller's context, often the main looper, and holds
     * its lock meanwhile; a transform left queued when the looper is reset would block every later
     * edit. An edit from another thread waits behind the queued ones while the looper runs them.
     */
    @After
    fun settle() {
        val done = AtomicBoolean(false)
        thread { runBlocking { app.dataStore.edit { } }; done.set(true) }
        waitFor { done.get() }
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        // Coroutines that waited for those edits resume on the main looper.
        repeat(10) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        stub.stop()
    }

    /** Logs the seed account in through the server and stores its session, as LoginFragment does. */
    fun logIn(): String = runBlocking {
        val response = de.fenratro.umzug.network.AuthRepository().login(EMAIL, PASSWORD, null).getOrThrow()
        val user = response.user!!
        preferences.setUserSession(user.id, response.token!!, user.name, user.email, user.phone ?: "", null)
        response.token!!
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    /** Starts [type]; @After closes it, so no stale activity answers a later night-mode change. */
    fun <T : Activity> launch(type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type).setup().also { controllers.add(it) }

    fun mainActivity(): MainActivity = launch(MainActivity::class.java).get()

    /** Runs the main looper until [condition] holds, or rethrows a crash; the network and DataStore work on other threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            crash?.let { crash = null; throw it }
            if (runCatching(condition).getOrDefault(false)) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(20)
        }
    }

    /** Clicks and runs what the click posted, such as a dialog button's handler. */
    fun View.tap() {
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** Runs the refresh listener, as a pull does. */
    fun SwipeRefreshLayout.pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Whether [activity]'s next started activity is the login screen; reading it takes it. */
    fun startedLogin(activity: Activity) =
        shadowOf(activity).nextStartedActivity?.component?.className == de.fenratro.umzug.auth.AuthActivity::class.java.name

    fun View.shown() = isShown

    companion object {
        const val EMAIL = "max@example.com"
        const val PASSWORD = "geheim123"

        val port: Int by lazy {
            val free = ServerSocket(0).use { it.localPort }
            System.setProperty("api.base.url", "http://127.0.0.1:$free/")
            free
        }
    }
}
