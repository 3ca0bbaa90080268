/*
 * Declares the Retrofit interface for the backend's PHP endpoints: authentication, messages,
 * orders and public app content. Each method is a suspend call that returns Retrofit's Response
 * wrapper, so HTTP error statuses come back as values to check with isSuccessful instead of as
 * exceptions. Calls that need a login take the Authorization header value as a parameter, and the
 * callers shown build it as "Bearer " plus the token. Several paths are shared, and the backend
 * tells them apart only by an action query value or by the body type.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.AppConfigResponse
import de.fenratro.umzug.data.AppNewsResponse
import de.fenratro.umzug.data.AuthResponse
import de.fenratro.umzug.data.ContactInfoResponse
import de.fenratro.umzug.data.HomeDataResponse
import de.fenratro.umzug.data.LoginRequest
import de.fenratro.umzug.data.RegisterRequest
import de.fenratro.umzug.data.SendMessageRequest
import de.fenratro.umzug.data.UpdateProfileRequest

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit API Service Interface
 *
 * Alle Endpoints verwenden die PHP REST-API des Backends.
 */
interface ApiService {

    // === Authentication ===

    @POST(ApiConfig.Endpoints.LOGIN)
    suspend fun login(
        @Body request: LoginRequest
    ): Response<AuthResponse>

    @POST(ApiConfig.Endpoints.REGISTER)
    suspend fun register(
        @Body request: RegisterRequest
    ): Response<AuthResponse>

    /**
     * Logout returns the raw ResponseBody, so no JSON shape is assumed for its reply.
     */
    @POST(ApiConfig.Endpoints.LOGOUT)
    suspend fun logout(
        @Header("Authorization") token: String
    ): Response<ResponseBody>

    @GET(ApiConfig.Endpoints.PROFILE)
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): Response<AuthResponse>

    /**
     * Uses the same path as getProfile: GET reads the profile, and PUT with a body updates it.
     */
    @PUT(ApiConfig.Endpoints.PROFILE)
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body request: UpdateProfileRequest
    ): Response<AuthResponse>

    /**
     * The default action values let callers skip the query argument: requestPasswordReset sends
     * action=request and resetPassword sends action=reset to the same path, each with its own body
     * type.
     */
    @POST(ApiConfig.Endpoints.PASSWORD_RESET)
    suspend fun requestPasswordReset(
        @Query("action") action: String = "request",
        @Body request: PasswordResetRequest
    ): Response<BaseResponse>

    @POST(ApiConfig.Endpoints.PASSWORD_RESET)
    suspend fun resetPassword(
        @Query("action") action: String = "reset",
        @Body request: PasswordResetConfirm
    ): Response<BaseResponse>

    @POST(ApiConfig.Endpoints.FCM_TOKEN)
    suspend fun updateFcmToken(
        @Header("Authorization") token: String,
        @Body request: FcmTokenRequest
    ): Response<BaseResponse>

    // === Messages ===

    @GET(ApiConfig.Endpoints.CONVERSATIONS)
    suspend fun getConversations(
        @Header("Authorization") token: String
    ): Response<ConversationsResponse>

    /**
     * conversation_id is appended to the URL as a query parameter, so an id of 42 gives
     * ?conversation_id=42.
     */
    @GET(ApiConfig.Endpoints.MESSAGES)
    suspend fun getMessages(
        @Header("Authorization") token: String,
        @Query("conversation_id") conversationId: Int
    ): Response<MessagesListResponse>

    /**
     * Posts a reply into a conversation. createConversation posts to this same path with a
     * different body type and gets the same SendMessageResponse.
     */
    @POST(ApiConfig.Endpoints.SEND_MESSAGE)
    suspend fun sendMessage(
        @Header("Authorization") token: String,
        @Body request: SendMessageRequest
    ): Response<SendMessageResponse>

    /**
     * Create new conversation with first message
     * Uses the same endpoint as sendMessage
     */
    @POST(ApiConfig.Endpoints.SEND_MESSAGE)
    suspend fun createConversation(
        @Header("Authorization") token: String,
        @Body request: CreateConversationRequest
    ): Response<SendMessageResponse>

    @POST(ApiConfig.Endpoints.MARK_READ)
    suspend fun markAsRead(
        @Header("Authorization") token: String,
        @Body request: MarkReadRequest
    ): Response<BaseResponse>

    @GET(ApiConfig.Endpoints.UNREAD_COUNT)
    suspend fun getUnreadCount(
        @Header("Authorization") token: String
    ): Response<UnreadCountResponse>

    // === Orders ===

    @GET(ApiConfig.Endpoints.MY_ORDERS)
    suspend fun getMyOrders(
        @Header("Authorization") token: String,
        @Query("status") status: String? = null
    ): Response<OrdersListResponse>

    /**
     * The header is nullable because Retrofit omits a header whose value is null, which is how the
     * order extension sends guest orders without Authorization. getMyOrders likewise drops the
     * status query when status is null.
     */
    @POST(ApiConfig.Endpoints.SUBMIT_ORDER)
    suspend fun submitOrder(
        @Header("Authorization") token: String?,
        @Body order: SubmitOrderRequest
    ): Response<SubmitOrderResponse>

    @GET(ApiConfig.Endpoints.ORDER_DETAIL)
    suspend fun getOrderDetail(
        @Header("Authorization") token: String,
        @Query("id") orderId: Int
    ): Response<OrderDetailResponse>

    // === App Content (Dynamic) ===

    /**
     * Alle dynamischen Inhalte der Startseite in einem Aufruf
     */
    @GET("api/app/content.php")
    suspend fun getHomeData(
        @Query("action") action: String = "home"
    ): Response<HomeDataResponse>

    /**
     * Kontaktdaten abrufen
     */
    @GET("api/app/content.php")
    suspend fun getContactInfo(
        @Query("action") action: String = "contact"
    ): Response<ContactInfoResponse>

    /**
     * Aktuelle News-Beiträge
     */
    @GET("api/app/news.php")
    suspend fun getNews(
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0,
        @Query("type") type: String? = null
    ): Response<AppNewsResponse>

    /**
     * App-Konfiguration
     */
    @GET("api/app/content.php")
    suspend fun getAppConfig(
        @Query("action") action: String = "config"
    ): Response<AppConfigResponse>
}
