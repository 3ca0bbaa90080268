/*
 * Holds one stored order as Gson reads it, mapping snake_case JSON keys onto properties. Only
 * movingDate is nullable, so code reading it must handle null.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class Order(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String,
    
    @SerializedName("from_address")
    val fromAddress: String,
    
    @SerializedName("to_address")
    val toAddress: String,
    
    @SerializedName("moving_date")
    val movingDate: String?,
    
    val status: String,
    
    @SerializedName("created_at")
    val createdAt: String
)
