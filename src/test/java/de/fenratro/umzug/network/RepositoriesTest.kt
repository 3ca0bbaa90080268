/*
 * Calls the network repositories and the Retrofit service directly against the API stub, with no
 * screen involved. Each test class covers one repository and extends AppTest, so every test gets a
 * fresh stub with only the seed account and an empty preference store. The tests check three
 * things: successful results carry the stub's data; failures reach the caller as Result failures
 * whose message is the server's own text; and stub hooks such as expireTokens, reply and
 * setOrderStatus show up in later calls.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.AppTest
import de.fenratro.umzug.data.MovingOrder
import de.fenratro.umzug.data.UpdateProfileRequest
import de.fenratro.umzug.data.remote.OrderRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthRepositoryTest : AppTest() {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own repository.
     */
    private val repository = AuthRepository()

    @Test
    fun registerThenLogInWithTheNewAccount() = runBlocking {
        val registered = repository.register("Erika Muster", "erika@example.com", "passwort1", "0170 1", null).getOrThrow()
        assertEquals("Erika Muster", registered.user!!.name)
        assertTrue(registered.token!!.isNotEmpty())

        val loggedIn = repository.login("erika@example.com", "passwort1", null).getOrThrow()
        assertEquals(registered.user!!.id, loggedIn.user!!.id)
        // Each login issues a new token, so the registered token and the login token differ while
        // the user id stays the same.
        assertTrue(loggedIn.token!! != registered.token)
    }

    @Test
    fun wrongPasswordAndTakenEmailFailWithTheServersMessage() = runBlocking {
        // The failure message is the server's text, not a generic HTTP error.
        assertEquals("E-Mail oder Passwort ist falsch", repository.login(EMAIL, "falsch", null).exceptionOrNull()!!.message)
        assertEquals(
            "Diese E-Mail-Adresse ist bereits registriert",
            repository.register("Max", EMAIL, "passwort1", "0170", null).exceptionOrNull()!!.message
        )
    }

    @Test
    fun updateProfileChangesNameAndPhone() = runBlocking {
        val token = logIn()
        // This goes through the raw service, so the Bearer prefix is added by hand and the body is
        // read from the Response.
        val response = RetrofitClient.apiService.updateProfile("Bearer $token", UpdateProfileRequest("Max Neu", "030 1"))
        assertEquals("Max Neu", response.body()!!.user!!.name)
        // A separate profile read confirms that the change was stored and not only echoed back.
        assertEquals("030 1", RetrofitClient.apiService.getProfile("Bearer $token").body()!!.user!!.phone)
    }
}

class OrderRepositoryTest : AppTest() {
    private val order = MovingOrder(
        name = "Gast", email = "gast@example.com", phone = "0170", fromAddress = "A-Straße 1",
        toAddress = "B-Weg 2", movingDate = "2027-05-01"
    )

    @Test
    fun guestSubmitGetsAnOrderId() = runBlocking {
        // A fresh stub numbers the first order 1, and a null token submits the order as a guest.
        assertEquals(1, OrderRepository().submitOrder(null, order).getOrThrow().order_id)
    }

    @Test
    fun loggedInOrderIsListedAndDetailedWithItsStatusLabel() = runBlocking {
        val token = logIn()
        val request = OrderRequest(
            "Max", EMAIL, "0170", "A-Straße 1", "2", true, "B-Weg 2", "", false, "2027-05-01",
            "3", "70", true, false, false, false, true, "Klavier"
        )
        val id = ApiRepository.instance.submitOrder(request, token).getOrThrow().orderId

        assertEquals(listOf(id), ApiRepository.instance.getMyOrders(token).getOrThrow().map { it.id })
        // Changing the status on the stub shows that the detail's label follows the current
        // status: confirmed reads as Bestätigt.
        stub.setOrderStatus(id, "confirmed")
        val detail = OrderRepository().getOrderDetail(token, id).getOrThrow().order!!
        assertEquals("Bestätigt", detail.status_label)
        // The ISO date that was sent comes back also in day.month.year form.
        assertEquals("01.05.2027", detail.moving_date_formatted)
        assertTrue(detail.from_elevator && detail.service_cleaning)
    }

    @Test
    fun expiredTokenGivesTheMessageTheScreensLookFor() = runBlocking {
        val token = logIn()
        stub.expireTokens()
        // Expired tokens give the same message here as on the screens' calls, and the screens'
        // tests wait for that message.
        assertEquals("Token ungültig oder abgelaufen", ApiRepository.instance.getMyOrders(token).exceptionOrNull()!!.message)
        // A token given with an order must be valid too; guests send none.
        assertEquals("Token ungültig oder abgelaufen", OrderRepository().submitOrder(token, order).exceptionOrNull()!!.message)
    }
}

class MessagesRepositoryTest : AppTest() {
    private val repository = MessagesRepository()

    @Test
    fun conversationMessagesAndUnreadCount() = runBlocking {
        val token = logIn()
        val first = repository.createConversation(token, "Termin", "Passt der 1. Mai?").getOrThrow()
        val conversationId = first.conversationId!!
        // A second user message, followed by an admin reply through the stub, gives three messages
        // with the senders user, user, admin.
        repository.sendMessage(token, conversationId = conversationId, content = "Und der 2.?").getOrThrow()
        stub.reply(conversationId, "Beide Tage gehen.")

        val conversation = repository.getConversations(token).getOrThrow().single()
        assertEquals("Termin", conversation.subject)
        assertEquals("Beide Tage gehen.", conversation.lastMessage)
        // Only the admin reply counts as unread; the user's own messages do not.
        assertEquals(1, conversation.unreadCount)
        assertEquals(
            listOf("user", "user", "admin"),
            repository.getMessages(token, conversationId).getOrThrow().map { it.senderType }
        )
        assertEquals(1, repository.getUnreadCount(token).getOrThrow())
        // markAsRead reports success and drops the total unread count to zero.
        assertTrue(repository.markAsRead(token, conversationId).getOrThrow())
        assertEquals(0, repository.getUnreadCount(token).getOrThrow())
    }
}

class AppContentRepositoryTest : AppTest() {
    private val repository = AppContentRepository.getInstance()

    @Test
    fun homeContactConfigAndNews() = runBlocking {
        val home = repository.getHomeData().getOrThrow()
        assertEquals("Willkommen bei Musterfirma Transporte", home.home!!.welcomeTitle)
        assertEquals("Frühlingsaktion", home.recentNews.first().title)
        assertEquals("+49 30 987-6543", repository.getContactInfo().getOrThrow().phone)
        assertEquals("1.0.0", repository.getAppConfig().getOrThrow().minVersion)
        // The type filter leaves one item, and the pagination reports that same total.
        val news = repository.getNews(limit = 1, type = "news").getOrThrow()
        assertEquals(listOf("Neue Lagerräume"), news.news.map { it.title })
        assertEquals(1, news.pagination!!.total)
    }

    @Test
    fun plainTextErrorReachesTheCallerAsJson() = runBlocking {
        // An unknown type makes the stub answer 400 with a plain-text body; parseErrorMessage
        // returns that text, not the fallback.
        val response = RetrofitClient.apiService.getNews(type = "unbekannt")
        assertEquals(400, response.code())
        assertEquals("Unbekannter News-Typ: unbekannt", ApiRepository.instance.parseErrorMessage(response, "fallback"))
    }
}
