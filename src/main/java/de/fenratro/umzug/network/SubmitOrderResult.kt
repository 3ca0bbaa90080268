/*
 * Submits a moving order by copying the form data from OrderRequest into the API's
 * SubmitOrderRequest and posting it on the IO dispatcher. The reply is mapped into an
 * OrderResponse wrapped in a Result. The token is optional, so logged-out users can submit too.
 * Error replies and thrown exceptions both become a Result failure.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.remote.OrderRequest
import de.fenratro.umzug.data.remote.OrderResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Submit order and return Result with OrderResponse
 */
suspend fun ApiRepository.submitOrder(
    orderRequest: OrderRequest,
    token: String
): Result<OrderResponse> {
    return withContext(Dispatchers.IO) {
        try {
            val submitRequest = SubmitOrderRequest(
                name = orderRequest.name,
                email = orderRequest.email,
                phone = orderRequest.phone,
                fromAddress = orderRequest.fromAddress,
                fromFloor = orderRequest.fromFloor,
                fromElevator = orderRequest.fromElevator,
                toAddress = orderRequest.toAddress,
                toFloor = orderRequest.toFloor,
                toElevator = orderRequest.toElevator,
                movingDate = orderRequest.movingDate,
                roomCount = orderRequest.roomCount,
                livingSpace = orderRequest.livingSpace,
                servicePacking = orderRequest.servicePacking,
                serviceAssembly = orderRequest.serviceAssembly,
                serviceDisposal = orderRequest.serviceDisposal,
                serviceStorage = orderRequest.serviceStorage,
                serviceCleaning = orderRequest.serviceCleaning,
                notes = orderRequest.notes
            )
            // Guest orders are sent without an Authorization header
            val auth = if (token.isNotEmpty()) "Bearer $token" else null
            // When auth is null, Retrofit sends no Authorization header at all rather than an
            // empty one.
            val response = api.submitOrder(auth, submitRequest)
            val body = response.body()
            // A null body, or a success value other than true, goes to the error branch, where
            // parseErrorMessage gets the response and a German fallback text.
            if (response.isSuccessful && body?.success == true) {
                // Missing fields get defaults: a null message becomes "Auftrag erstellt" and a
                // null order_id becomes 0, so a caller cannot tell an id of 0 from a missing one.
                Result.success(OrderResponse(
                    success = true,
                    message = body.message ?: "Auftrag erstellt",
                    orderId = body.order_id ?: 0
                ))
            } else {
                Result.failure(Exception(parseErrorMessage(response, "Anfrage konnte nicht gesendet werden")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
