/*
 * Holds the backend base URL, the relative paths of the auth, message and order endpoints, and
 * three network timeout values, all as compile-time constants so they can be used inside Retrofit
 * annotations.
 */
package de.fenratro.umzug.network

/**
 * API-Konfiguration
 *
 * BASE_URL zeigt auf die PHP REST-API des Backends.
 */
object ApiConfig {

    // API Base URL
    const val BASE_URL = "https://moving-company.example/"

    // API Endpoints
    object Endpoints {
        // Auth
        const val LOGIN = "api/auth/login.php"
        /**
         * The paths have no leading slash, so Retrofit resolves them under the base URL's path
         * instead of replacing it.
         */
        const val REGISTER = "api/auth/register.php"
        const val LOGOUT = "api/auth/logout.php"
        const val PROFILE = "api/auth/profile.php"
        const val PASSWORD_RESET = "api/auth/password_reset.php"
        const val FCM_TOKEN = "api/auth/fcm_token.php"

        // Messages
        const val CONVERSATIONS = "api/messages/conversations.php"
        /**
         * ApiService passes the conversation as a query parameter to MESSAGES, while SEND_MESSAGE
         * serves both replies and new conversations.
         */
        const val MESSAGES = "api/messages/messages.php"
        const val SEND_MESSAGE = "api/messages/send.php"
        const val MARK_READ = "api/messages/mark_read.php"
        const val UNREAD_COUNT = "api/messages/unread_count.php"

        // Orders
        const val MY_ORDERS = "api/orders/my_orders.php"
        const val SUBMIT_ORDER = "api/orders/submit.php"
        const val ORDER_DETAIL = "api/orders/detail.php"
    }

    // Network timeouts
    const val CONNECT_TIMEOUT = 30L
    const val READ_TIMEOUT = 30L
    const val WRITE_TIMEOUT = 30L
}
