/*
 * Builds one OkHttp client and one Retrofit ApiService when the object is first used, so every
 * caller shares the same connection settings. Requests pass through ErrorResponseInterceptor and
 * use the timeouts from ApiConfig, counted in seconds. JSON is converted with Gson.
 */
package de.fenratro.umzug.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Shared Retrofit client. The system property api.base.url, when set, replaces ApiConfig.BASE_URL.
 */
object RetrofitClient {

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(ErrorResponseInterceptor())
        .connectTimeout(ApiConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(ApiConfig.READ_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(ApiConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
        .build()

    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url") ?: ApiConfig.BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
