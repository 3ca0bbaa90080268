/*
 * Retrofit suspend calls for orders; each returns a Response, so non-2xx statuses arrive as values
 * to check, not exceptions.
 */
package de.fenratro.umzug.data.remote

import de.fenratro.umzug.data.Order
import de.fenratro.umzug.data.model.AppOrder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    
    @GET("orders.php")
    suspend fun getOrders(): Response<List<Order>>
    
    @POST("orders/submit.php")
    suspend fun submitOrder(@Body orderRequest: OrderRequest): Response<OrderResponse>
    
    /**
     * Shares its path with getAppOrders; only POST versus GET separates create from list.
     */
    @POST("app_orders.php")
    suspend fun createAppOrder(@Body appOrder: AppOrder): Response<AppOrder>
    
    @GET("app_orders.php")
    suspend fun getAppOrders(): Response<List<AppOrder>>
}
