/*
 * Body of an order submission, serialized by Gson with snake_case keys from SerializedName
 * wherever the Kotlin name differs. Floors, date, room count and living space travel as strings,
 * while the two elevators and five services travel as booleans. preferred_time defaults to
 * flexible. special_items defaults to null, and the default Gson setup in RetrofitClient leaves
 * null fields out of the JSON.
 */
package de.fenratro.umzug.network

import com.google.gson.annotations.SerializedName

data class SubmitOrderRequest(
    val name: String,
    val email: String,
    val phone: String,
    @SerializedName("from_address") val fromAddress: String,
    @SerializedName("from_floor") val fromFloor: String,
    @SerializedName("from_elevator") val fromElevator: Boolean,
    @SerializedName("to_address") val toAddress: String,
    @SerializedName("to_floor") val toFloor: String,
    @SerializedName("to_elevator") val toElevator: Boolean,
    @SerializedName("moving_date") val movingDate: String,
    @SerializedName("preferred_time") val preferredTime: String = "flexible",
    @SerializedName("room_count") val roomCount: String,
    @SerializedName("living_space") val livingSpace: String,
    @SerializedName("service_packing") val servicePacking: Boolean,
    @SerializedName("service_assembly") val serviceAssembly: Boolean,
    @SerializedName("service_disposal") val serviceDisposal: Boolean,
    @SerializedName("service_storage") val serviceStorage: Boolean,
    @SerializedName("service_cleaning") val serviceCleaning: Boolean,
    val notes: String,
    @SerializedName("special_items") val specialItems: String? = null
)
