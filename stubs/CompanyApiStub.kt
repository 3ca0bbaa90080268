// Stand-in for the moving company's PHP REST API, which can't be had here: a small in-memory
// server on the JDK's HTTP server that answers the app's endpoints in the app's JSON shapes.
// Accounts, bearer tokens, orders, conversations, messages and password-reset tokens live in
// memory; home texts, news, contact, config and the seed accounts come from stubs/content.json.
// Start: see README.md ("The API stand-in").
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class CompanyApiStub(contentFile: File = File("stubs/content.json")) {

    /** home, about, news, contact and config as the data file holds them; tests may change it. */
    val content: JsonObject = JsonParser.parseString(contentFile.readText()).asJsonObject

    private class ApiError(val status: Int, override val message: String, val plainText: Boolean = false) : Exception(message)

    private class Session(val userId: Int, var expiresAt: Long)

    private val gson = Gson()
    private val users = mutableListOf<JsonObject>()
    private val sessions = mutableMapOf<String, Session>()
    private val resetTokens = mutableMapOf<String, Int>()
    private val orders = mutableListOf<JsonObject>()
    private val conversations = mutableListOf<JsonObject>()
    private val messages = mutableListOf<JsonObject>()
    private var server: HttpServer? = null

    init {
        content.getAsJsonArray("users").forEach { users.add(it.asJsonObject.deepCopy()) }
    }

    val port: Int get() = server!!.address.port

    fun start(port: Int = 0): CompanyApiStub {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> synchronized(this@CompanyApiStub) { handle(exchange) } }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0)

    /** Lets every issued token run out, as after a long pause. */
    @Synchronized
    fun expireTokens() = sessions.values.forEach { it.expiresAt = 0 }

    /** The company's side of a conversation: an answer to the customer. */
    @Synchronized
    fun reply(conversationId: Int, text: String) = addMessage(conversationId, "admin", text)

    /** The company's side of an order: its status moves on. */
    @Synchronized
    fun setOrderStatus(orderId: Int, status: String) = orders.first { it["id"].asInt == orderId }.addProperty("status", status)

    /** The reset token mailed to [email]'s owner; null when none was requested. */
    @Synchronized
    fun resetTokenFor(email: String): String? =
        resetTokens.entries.firstOrNull { e -> users.any { it["id"].asInt == e.value && it["email"].asString == email } }?.key

    private fun handle(exchange: HttpExchange) {
        val (status, body, contentType) = try {
            Triple(200, route(exchange), "application/json; charset=utf-8")
        } catch (e: ApiError) {
            if (e.plainText) Triple(e.status, e.message, "text/plain; charset=utf-8")
            else Triple(e.status, gson.toJson(mapOf("success" to false, "message" to e.message)), "application/json; charset=utf-8")
        } catch (e: Exception) {
            Triple(500, "Interner Serverfehler", "text/plain; charset=utf-8")
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): String {
        val path = ex.requestURI.path.trimStart('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val method = ex.requestMethod
        val body by lazy {
            val text = ex.requestBody.readBytes().decodeToString()
            if (text.isBlank()) JsonObject() else try {
                JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                throw ApiError(400, "Ungültiges JSON", plainText = true)
            }
        }
        val auth = ex.requestHeaders.getFirst("Authorization")
        val result: Any = when ("$method $path") {
            "POST api/auth/login.php" -> login(body)
            "POST api/auth/register.php" -> register(body)
            "POST api/auth/logout.php" -> { sessions.remove(auth?.removePrefix("Bearer ")); ok("Abgemeldet") }
            "GET api/auth/profile.php" -> ok(null, "user" to publicUser(user(auth)))
            "PUT api/auth/profile.php" -> updateProfile(user(auth), body)
            "POST api/auth/password_reset.php" -> passwordReset(query["action"], body)
            "POST api/auth/fcm_token.php" -> { user(auth).addProperty("fcm_token", str(body, "fcm_token")); ok("Token gespeichert") }
            "GET api/messages/conversations.php" -> listConversations(user(auth))
            "GET api/messages/messages.php" -> ok(null, "messages" to messagesOf(conversation(user(auth), query["conversation_id"])))
            "POST api/messages/send.php" -> send(user(auth), body)
            "POST api/messages/mark_read.php" -> markRead(user(auth), body)
            "GET api/messages/unread_count.php" -> ok(null, "unread_count" to unreadOf(user(auth)))
            "GET api/orders/my_orders.php" -> myOrders(user(auth), query["status"])
            "POST api/orders/submit.php" -> submitOrder(auth?.let { user(it) }, body)
            "GET api/orders/detail.php" -> orderDetail(user(auth), query["id"])
            "GET api/app/content.php" -> appContent(query["action"])
            "GET api/app/news.php" -> news(query)
            else -> throw ApiError(404, "Not Found", plainText = true)
        }
        return gson.toJson(result)
    }

    private fun ok(message: String?, vararg fields: Pair<String, Any?>) =
        linkedMapOf<String, Any?>("success" to true).apply {
            if (message != null) put("message", message)
            putAll(fields)
        }

    private fun str(body: JsonObject, key: String): String =
        body[key]?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()

    private fun require(body: JsonObject, vararg keys: String) = keys.forEach {
        if (str(body, it).isEmpty()) throw ApiError(400, "Pflichtfeld fehlt: $it")
    }

    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    private fun nextId(list: List<JsonObject>) = (list.maxOfOrNull { it["id"].asInt } ?: 0) + 1

    // --- accounts ---

    private fun hash(password: String, salt: String): String =
        MessageDigest.getInstance("SHA-256").digest("$salt:$password".toByteArray()).joinToString("") { "%02x".format(it) }

    /** Seed accounts may hold a plain password; registered ones hold "sha256$salt$hash". */
    private fun passwordMatches(user: JsonObject, password: String): Boolean {
        val stored = user["password"].asString
        if (!stored.startsWith("sha256$")) return stored == password
        val (_, salt, digest) = stored.split('$')
        return hash(password, salt) == digest
    }

    private fun setPassword(user: JsonObject, password: String) {
        val salt = UUID.randomUUID().toString().take(8)
        user.addProperty("password", "sha256$$salt$${hash(password, salt)}")
    }

    private fun publicUser(user: JsonObject) = user.deepCopy().apply {
        remove("password")
        remove("fcm_token")
    }

    private fun issueToken(user: JsonObject): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = Session(user["id"].asInt, System.currentTimeMillis() + TOKEN_LIFETIME_MS)
        return token
    }

    /** The user of a valid bearer token; anything else is the 401 that the app looks for. */
    private fun user(auth: String?): JsonObject {
        val session = auth?.removePrefix("Bearer ")?.let { sessions[it] }
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            throw ApiError(401, "Token ungültig oder abgelaufen")
        }
        return users.first { it["id"].asInt == session.userId }
    }

    private fun login(body: JsonObject): Any {
        require(body, "email", "password")
        val user = users.firstOrNull { it["email"].asString.equals(str(body, "email"), ignoreCase = true) }
        if (user == null || !passwordMatches(user, str(body, "password"))) {
            throw ApiError(401, "E-Mail oder Passwort ist falsch")
        }
        if (str(body, "fcm_token").isNotEmpty()) user.addProperty("fcm_token", str(body, "fcm_token"))
        return ok("Anmeldung erfolgreich", "user" to publicUser(user), "token" to issueToken(user))
    }

    private fun register(body: JsonObject): Any {
        require(body, "name", "email", "password", "phone")
        val email = str(body, "email")
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiError(400, "Ungültige E-Mail-Adresse")
        if (str(body, "password").length < 6) throw ApiError(400, "Das Passwort muss mindestens 6 Zeichen haben")
        if (users.any { it["email"].asString.equals(email, ignoreCase = true) }) {
            throw ApiError(409, "Diese E-Mail-Adresse ist bereits registriert")
        }
        val user = JsonObject().apply {
            addProperty("id", nextId(users))
            addProperty("name", str(body, "name"))
            addProperty("email", email)
            addProperty("phone", str(body, "phone"))
            add("profile_image", null)
        }
        setPassword(user, str(body, "password"))
        users.add(user)
        return ok("Registrierung erfolgreich", "user" to publicUser(user), "token" to issueToken(user))
    }

    private fun updateProfile(user: JsonObject, body: JsonObject): Any {
        require(body, "name", "phone")
        user.addProperty("name", str(body, "name"))
        user.addProperty("phone", str(body, "phone"))
        return ok("Profil aktualisiert", "user" to publicUser(user))
    }

    private fun passwordReset(action: String?, body: JsonObject): Any = when (action) {
        "request" -> {
            require(body, "email")
            // The same answer whether or not the address exists, so accounts can't be probed.
            users.firstOrNull { it["email"].asString.equals(str(body, "email"), ignoreCase = true) }
                ?.let { resetTokens[UUID.randomUUID().toString()] = it["id"].asInt }
            ok("Falls die E-Mail registriert ist, wurde ein Link gesendet")
        }
        "reset" -> {
            require(body, "token", "password")
            val userId = resetTokens.remove(str(body, "token")) ?: throw ApiError(400, "Ungültiger oder abgelaufener Link")
            setPassword(users.first { it["id"].asInt == userId }, str(body, "password"))
            sessions.entries.removeIf { it.value.userId == userId }
            ok("Passwort geändert")
        }
        else -> throw ApiError(400, "Unbekannte Aktion")
    }

    // --- messages ---

    private fun conversation(user: JsonObject, id: String?): JsonObject =
        conversations.firstOrNull { it["id"].asString == id && it["user_id"].asInt == user["id"].asInt }
            ?: throw ApiError(404, "Konversation nicht gefunden")

    private fun messagesOf(conversation: JsonObject) =
        messages.filter { it["conversation_id"].asInt == conversation["id"].asInt }.sortedBy { it["id"].asInt }

    private fun unreadIn(conversation: JsonObject) =
        messagesOf(conversation).count { it["sender_type"].asString == "admin" && !it["is_read"].asBoolean }

    private fun unreadOf(user: JsonObject) =
        conversations.filter { it["user_id"].asInt == user["id"].asInt }.sumOf { unreadIn(it) }

    private fun addMessage(conversationId: Int, senderType: String, text: String): JsonObject {
        val message = JsonObject().apply {
            addProperty("id", nextId(messages))
            addProperty("conversation_id", conversationId)
            addProperty("sender_type", senderType)
            addProperty("content", text)
            addProperty("is_read", false)
            addProperty("created_at", now())
        }
        messages.add(message)
        conversations.first { it["id"].asInt == conversationId }.addProperty("updated_at", message["created_at"].asString)
        return message
    }

    private fun listConversations(user: JsonObject): Any {
        val list = conversations.filter { it["user_id"].asInt == user["id"].asInt }
            .sortedByDescending { it["updated_at"].asString }
            .map { conversation ->
                val last = messagesOf(conversation).lastOrNull()
                conversation.deepCopy().apply {
                    addProperty("last_message", last?.get("content")?.asString)
                    addProperty("last_message_at", last?.get("created_at")?.asString)
                    addProperty("unread_count", unreadIn(conversation))
                }
            }
        return ok(null, "conversations" to list, "unread_count" to unreadOf(user))
    }

    /** Without conversation_id a new conversation starts under the given subject. */
    private fun send(user: JsonObject, body: JsonObject): Any {
        require(body, "content")
        val conversation = if (body["conversation_id"]?.isJsonNull == false) {
            conversation(user, body["conversation_id"].asString)
        } else {
            require(body, "subject")
            JsonObject().apply {
                addProperty("id", nextId(conversations))
                addProperty("user_id", user["id"].asInt)
                body["order_id"]?.takeUnless { it.isJsonNull }?.let { add("order_id", it) }
                addProperty("subject", str(body, "subject"))
                addProperty("status", "open")
                addProperty("created_at", now())
                addProperty("updated_at", now())
                conversations.add(this)
            }
        }
        return ok("Nachricht gesendet", "message" to addMessage(conversation["id"].asInt, "user", str(body, "content")))
    }

    private fun markRead(user: JsonObject, body: JsonObject): Any {
        val own = conversations.filter { it["user_id"].asInt == user["id"].asInt }.map { it["id"].asInt }
        messages.filter {
            it["conversation_id"].asInt in own && it["sender_type"].asString == "admin" &&
                (it["conversation_id"].asString == body["conversation_id"]?.asString || it["id"].asString == body["message_id"]?.asString)
        }.forEach { it.addProperty("is_read", true) }
        return ok("Als gelesen markiert")
    }

    // --- orders ---

    private fun statusLabel(status: String) = when (status) {
        "pending" -> "In Prüfung"
        "contacted" -> "Kontaktiert"
        "quoted" -> "Angebot erstellt"
        "confirmed" -> "Bestätigt"
        "in_progress" -> "In Durchführung"
        "completed" -> "Abgeschlossen"
        "cancelled" -> "Storniert"
        else -> status
    }

    private fun withLabels(order: JsonObject) = order.deepCopy().apply {
        addProperty("status_label", statusLabel(order["status"].asString))
        val date = order["moving_date"]?.takeUnless { it.isJsonNull }?.asString
        val formatted = date?.let {
            runCatching { LocalDate.parse(it).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }.getOrNull()
        }
        addProperty("moving_date_formatted", formatted ?: date)
    }

    /** Guests (no Authorization header) may submit; a given token must still be valid. */
    private fun submitOrder(user: JsonObject?, body: JsonObject): Any {
        require(body, "name", "email", "phone", "from_address", "to_address")
        val order = JsonObject().apply {
            addProperty("id", nextId(orders))
            if (user != null) addProperty("user_id", user["id"].asInt) else add("user_id", null)
            for (key in TEXT_FIELDS) addProperty(key, str(body, key).ifEmpty { null })
            addProperty("preferred_time", str(body, "preferred_time").ifEmpty { "flexible" })
            for (key in FLAGS) addProperty(key, body[key]?.takeUnless { it.isJsonNull }?.asBoolean ?: false)
            addProperty("status", "pending")
            add("quoted_price", null)
            add("final_price", null)
            addProperty("created_at", now())
            addProperty("updated_at", now())
        }
        orders.add(order)
        return ok("Ihre Anfrage wurde erfolgreich gesendet", "order_id" to order["id"].asInt)
    }

    private fun myOrders(user: JsonObject, status: String?): Any {
        val list = orders.filter { it["user_id"]?.takeUnless(JsonElement::isJsonNull)?.asInt == user["id"].asInt }
            .filter { status == null || it["status"].asString == status }
            .sortedByDescending { it["id"].asInt }
            .map(::withLabels)
        return ok(null, "orders" to list, "count" to list.size)
    }

    private fun orderDetail(user: JsonObject, id: String?): Any {
        val order = orders.firstOrNull {
            it["id"].asString == id && it["user_id"]?.takeUnless(JsonElement::isJsonNull)?.asInt == user["id"].asInt
        } ?: throw ApiError(404, "Auftrag nicht gefunden")
        val related = conversations.filter { it["order_id"]?.asString == id }.flatMap { messagesOf(it) }
        return ok(null, "order" to withLabels(order), "messages" to related)
    }

    // --- app content ---

    private fun appContent(action: String?): Any = when (action) {
        "home" -> ok(null, "home" to content["home"], "about" to content["about"], "recent_news" to sortedNews().take(5))
        "contact" -> ok(null, "contact" to content["contact"])
        "config" -> ok(null, "config" to content["config"])
        else -> throw ApiError(400, "Unbekannte Aktion")
    }

    /** Pinned news first, then the newest. */
    private fun sortedNews(): List<JsonObject> = content.getAsJsonArray("news").map { it.asJsonObject }
        .sortedWith(compareByDescending<JsonObject> { it["is_pinned"].asBoolean }.thenByDescending { it["created_at"].asString })

    private fun news(query: Map<String, String>): Any {
        val type = query["type"]
        if (type != null && type !in NEWS_TYPES) throw ApiError(400, "Unbekannter News-Typ: $type", plainText = true)
        val limit = query["limit"]?.toIntOrNull() ?: 10
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val all = sortedNews().filter { type == null || it["news_type"].asString == type }
        val page = all.drop(offset).take(limit)
        return ok(
            null,
            "news" to JsonArray().apply { page.forEach(::add) },
            "pagination" to mapOf("total" to all.size, "limit" to limit, "offset" to offset, "has_more" to (offset + page.size < all.size))
        )
    }

    companion object {
        private const val TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000
        private val TEXT_FIELDS = listOf(
            "name", "email", "phone", "from_address", "from_floor", "to_address", "to_floor",
            "moving_date", "room_count", "living_space", "notes", "special_items"
        )
        private val FLAGS = listOf(
            "from_elevator", "to_elevator", "service_packing", "service_assembly",
            "service_disposal", "service_storage", "service_cleaning"
        )
        private val NEWS_TYPES = setOf("news", "update", "alert", "promo")

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = CompanyApiStub().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Company API stand-in on http://127.0.0.1:${stub.port}/")
        }
    }
}
