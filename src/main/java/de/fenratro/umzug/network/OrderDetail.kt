/*
 * Holds one moving order as a flat record: contact details, origin and destination with floor and
 * elevator flags, date and size, five service flags, notes, status and prices.
 */
package de.fenratro.umzug.network

/**
 * Non-null properties must be given at construction, while floors, dates, room count, notes,
 * status label and both prices may be null. Date and status each come as a raw string plus an
 * optional second form.
 */
data class OrderDetail(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String,
    val from_address: String,
    val from_floor: String?,
    val from_elevator: Boolean,
    val to_address: String,
    val to_floor: String?,
    val to_elevator: Boolean,
    val moving_date: String?,
    val moving_date_formatted: String?,
    val preferred_time: String?,
    val room_count: String?,
    val living_space: String?,
    val service_packing: Boolean,
    val service_assembly: Boolean,
    val service_disposal: Boolean,
    val service_storage: Boolean,
    val service_cleaning: Boolean,
    val notes: String?,
    val special_items: String?,
    val status: String,
    val status_label: String?,
    val quoted_price: Double?,
    val final_price: Double?,
    val created_at: String,
    val updated_at: String?
)
