/*
 * Wraps the ApiService calls for app configuration, home data, contact info and news into Result
 * values, running each request on the IO dispatcher. Each method counts a response as successful
 * only when the HTTP status is successful and the body's success flag is true. It then returns
 * either a nested field or the whole body. A non-success response or a missing payload becomes a
 * failure with a German message, and a thrown exception becomes the failure itself.
 */
package de.fenratro.umzug.network

import de.fenratro.umzug.data.AppConfig
import de.fenratro.umzug.data.AppConfigResponse
import de.fenratro.umzug.data.AppNewsResponse
import de.fenratro.umzug.data.ContactInfo
import de.fenratro.umzug.data.ContactInfoResponse
import de.fenratro.umzug.data.HomeDataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository für App-Inhalte (News, Konfiguration, Home-Daten, Kontakt)
 */
class AppContentRepository {
    private val apiService: ApiService = RetrofitClient.apiService
    
    suspend fun getAppConfig(): Result<AppConfig> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getAppConfig()
            // A null body or null flag compares unequal to true, so an HTTP 200 with success false
            // or absent falls to the generic error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // The body can pass the check while config is null; that case gets its own "no
                // configuration" failure.
                response.body()?.config?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Keine Konfiguration erhalten"))
            } else {
                Result.failure(Exception("Fehler beim Laden der Konfiguration"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun getHomeData(): Result<HomeDataResponse> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getHomeData()
            if (response.isSuccessful && response.body()?.success == true) {
                // Returns the whole body rather than one field, so callers read HomeDataResponse's
                // contents themselves.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Keine Daten erhalten"))
            } else {
                Result.failure(Exception("Fehler beim Laden der Home-Daten"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun getContactInfo(): Result<ContactInfo> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getContactInfo()
            if (response.isSuccessful && response.body()?.success == true) {
                response.body()?.contact?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Keine Kontaktdaten erhalten"))
            } else {
                Result.failure(Exception("Fehler beim Laden der Kontaktdaten"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun getNews(
        limit: Int = 10,
        offset: Int = 0,
        type: String? = null
    ): Result<AppNewsResponse> = withContext(Dispatchers.IO) {
        try {
            // limit, offset and type pass through unchanged; the defaults request the first ten
            // items of any type.
            val response = apiService.getNews(limit, offset, type)
            if (response.isSuccessful && response.body()?.success == true) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Keine News erhalten"))
            } else {
                Result.failure(Exception("Fehler beim Laden der News"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    companion object {
        /**
         * Volatile makes an assignment from one thread visible to the unlocked first read in other
         * threads.
         */
        @Volatile
        private var instance: AppContentRepository? = null
        
        fun getInstance(): AppContentRepository {
            // The second null check inside the lock stops two threads that both saw null from
            // creating separate instances.
            return instance ?: synchronized(this) {
                instance ?: AppContentRepository().also { instance = it }
            }
        }
    }
}
