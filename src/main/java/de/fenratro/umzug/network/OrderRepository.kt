/*
 * Wraps the remote order API in kotlin Result values for three jobs: submitting a moving order,
 * listing the caller's orders and loading one order's details. Each network call runs on
 * Dispatchers.IO and sends the token as a Bearer header. A response becomes Result.success only
 * when the HTTP status is successful, the body is present and its success flag is true. Every
 * other outcome, including thrown exceptions, becomes Result.failure with a German message for the
 * user. The MovingOrder overload delegates to the long-parameter form, so both submission paths
 * share one request and error path.
 */
package de.fenratro.umzug.network

import com.google.gson.Gson
import de.fenratro.umzug.data.MovingOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for moving order operations
 */
class OrderRepository {
    
    private val api = RetrofitClient.apiService
    
    /**
     * Submit a new moving order
     */
    suspend fun submitOrder(
        token: String?,
        name: String,
        email: String,
        phone: String,
        fromAddress: String,
        fromFloor: String,
        fromElevator: Boolean,
        toAddress: String,
        toFloor: String,
        toElevator: Boolean,
        movingDate: String,
        preferredTime: String = "flexible",
        roomCount: String,
        livingSpace: String,
        servicePacking: Boolean,
        serviceAssembly: Boolean,
        serviceDisposal: Boolean,
        serviceStorage: Boolean,
        serviceCleaning: Boolean,
        notes: String,
        specialItems: String?
    ): Result<SubmitOrderResponse> = withContext(Dispatchers.IO) {
        try {
            val request = SubmitOrderRequest(
                name = name,
                email = email,
                phone = phone,
                fromAddress = fromAddress,
                fromFloor = fromFloor,
                fromElevator = fromElevator,
                toAddress = toAddress,
                toFloor = toFloor,
                toElevator = toElevator,
                movingDate = movingDate,
                preferredTime = preferredTime,
                roomCount = roomCount,
                livingSpace = livingSpace,
                servicePacking = servicePacking,
                serviceAssembly = serviceAssembly,
                serviceDisposal = serviceDisposal,
                serviceStorage = serviceStorage,
                serviceCleaning = serviceCleaning,
                notes = notes,
                specialItems = specialItems
            )
            
            // A null token gives a null header argument rather than the string "Bearer null".
            val authHeader = if (token != null) "Bearer $token" else null
            val response = api.submitOrder(authHeader, request)
            
            // Both checks are needed because a 2xx response can still have no body, and body()
            // then returns null.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.success) {
                    Result.success(body)
                } else {
                    // A message supplied by the server is preferred; the fixed text is used only
                    // when the body has none.
                    Result.failure(Exception(body.message ?: "Auftrag konnte nicht gesendet werden"))
                }
            } else {
                // string() consumes the error stream, so the error body can be read only once.
                val errorBody = response.errorBody()?.string()
                // parseError returns null for an empty or non-JSON error body, which makes the
                // fixed fallback text apply.
                Result.failure(Exception(parseError(errorBody) ?: "Auftrag konnte nicht gesendet werden"))
            }
        } catch (e: Exception) {
            // Any exception, including I/O and deserialization errors, is turned into a failure.
            // Only its message is kept, behind a prefix; its type is lost.
            Result.failure(Exception("Netzwerkfehler: ${e.message}"))
        }
    }
    
    /**
     * Submit a moving order built from a MovingOrder
     */
    suspend fun submitOrder(
        token: String?,
        order: MovingOrder
    ): Result<SubmitOrderResponse> {
        // preferredTime is not passed, so it takes the default "flexible". specialItems is always
        // null on this path, and elevatorFrom/elevatorTo map onto fromElevator/toElevator.
        return submitOrder(
            token = token,
            name = order.name,
            email = order.email,
            phone = order.phone,
            fromAddress = order.fromAddress,
            fromFloor = order.fromFloor,
            fromElevator = order.elevatorFrom,
            toAddress = order.toAddress,
            toFloor = order.toFloor,
            toElevator = order.elevatorTo,
            movingDate = order.movingDate,
            roomCount = order.roomCount,
            livingSpace = order.livingSpace,
            servicePacking = order.servicePacking,
            serviceAssembly = order.serviceAssembly,
            serviceDisposal = order.serviceDisposal,
            serviceStorage = order.serviceStorage,
            serviceCleaning = order.serviceCleaning,
            notes = order.notes,
            specialItems = null
        )
    }
    
    /**
     * Get list of my orders
     */
    suspend fun getMyOrders(token: String, status: String? = null): Result<List<OrderSummary>> = 
        withContext(Dispatchers.IO) {
            try {
                val response = api.getMyOrders("Bearer $token", status)
                
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        // Only the orders list is returned; any other fields of the list response
                        // are dropped.
                        Result.success(body.orders)
                    } else {
                        // This uses the same text as the HTTP-failure branch below, so callers
                        // cannot tell the two cases apart.
                        Result.failure(Exception("Aufträge konnten nicht geladen werden"))
                    }
                } else {
                    Result.failure(Exception("Aufträge konnten nicht geladen werden"))
                }
            } catch (e: Exception) {
                Result.failure(Exception("Netzwerkfehler: ${e.message}"))
            }
        }
    
    /**
     * Get order details
     */
    suspend fun getOrderDetail(token: String, orderId: Int): Result<OrderDetailResponse> = 
        withContext(Dispatchers.IO) {
            try {
                val response = api.getOrderDetail("Bearer $token", orderId)
                
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        Result.success(body)
                    } else {
                        Result.failure(Exception("Auftrag konnte nicht geladen werden"))
                    }
                } else {
                    // Any non-2xx status or empty body is reported as not found. For example, a
                    // 500 response also yields this message.
                    Result.failure(Exception("Auftrag nicht gefunden"))
                }
            } catch (e: Exception) {
                Result.failure(Exception("Netzwerkfehler: ${e.message}"))
            }
        }
    
    /**
     * Parse error message from error body
     */
    private fun parseError(errorBody: String?): String? {
        // Null and "" both short-circuit to null without invoking Gson.
        if (errorBody.isNullOrEmpty()) return null
        return try {
            val gson = Gson()
            // The ?. covers a body that deserializes to null, such as the JSON literal null.
            gson.fromJson(errorBody, BaseResponse::class.java)?.message
        } catch (e: Exception) {
            // Malformed JSON lands here, so submitOrder falls back to its fixed message instead of
            // failing.
            null
        }
    }
}
