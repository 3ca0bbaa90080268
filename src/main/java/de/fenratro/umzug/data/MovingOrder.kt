/*
 * Holds one moving request (contact data, both addresses and floors, a date, flat details,
 * elevator flags, five service flags and notes) and renders it as German plain text. The
 * @SerializedName annotations let Gson map snake_case JSON keys onto the camelCase properties.
 * toFormattedMessage builds a sectioned body from the route, flat, services and notes, and
 * toSubject builds a one-line summary. Both only read the immutable properties, so they can be
 * called in any order.
 */
package de.fenratro.umzug.data

import com.google.gson.annotations.SerializedName

data class MovingOrder(
    val name: String,
    val email: String,
    val phone: String,
    
    @SerializedName("from_address")
    val fromAddress: String,
    
    @SerializedName("from_floor")
    val fromFloor: String = "",
    
    @SerializedName("to_address")
    val toAddress: String,
    
    @SerializedName("to_floor")
    val toFloor: String = "",
    
    @SerializedName("moving_date")
    val movingDate: String,
    
    @SerializedName("room_count")
    val roomCount: String = "",
    
    @SerializedName("living_space")
    val livingSpace: String = "",
    
    @SerializedName("elevator_from")
    val elevatorFrom: Boolean = false,
    
    @SerializedName("elevator_to")
    val elevatorTo: Boolean = false,
    
    // Zusatzleistungen
    @SerializedName("service_packing")
    val servicePacking: Boolean = false,
    
    @SerializedName("service_assembly")
    val serviceAssembly: Boolean = false,
    
    @SerializedName("service_disposal")
    val serviceDisposal: Boolean = false,
    
    @SerializedName("service_storage")
    val serviceStorage: Boolean = false,
    
    @SerializedName("service_cleaning")
    val serviceCleaning: Boolean = false,
    
    val notes: String = ""
) {
    /**
     * Builds the body section by section. Optional text fields are written only when they are not
     * blank, so a floor of " " produces no line. Both elevator lines are always written, as Ja or
     * Nein.
     */
    fun toFormattedMessage(): String {
        return buildString {
            appendLine("=== UMZUGSANFRAGE ===")
            appendLine()
            appendLine("📍 UMZUGSDETAILS:")
            appendLine("Von: $fromAddress")
            if (fromFloor.isNotBlank()) {
                appendLine("Etage (von): $fromFloor")
            }
            appendLine("Nach: $toAddress")
            if (toFloor.isNotBlank()) {
                appendLine("Etage (nach): $toFloor")
            }
            appendLine("Wunschtermin: $movingDate")
            appendLine()
            
            appendLine("🏠 WOHNUNGSDETAILS:")
            // This heading is written even when room count and living space are both blank,
            // because the two elevator lines always follow it.
            if (roomCount.isNotBlank()) {
                appendLine("Zimmeranzahl: $roomCount")
            }
            if (livingSpace.isNotBlank()) {
                // livingSpace is printed as given with m² appended, so "65" becomes "Wohnfläche:
                // 65 m²".
                appendLine("Wohnfläche: $livingSpace m²")
            }
            appendLine("Fahrstuhl Abholort: ${if (elevatorFrom) "Ja" else "Nein"}")
            appendLine("Fahrstuhl Zielort: ${if (elevatorTo) "Ja" else "Nein"}")
            appendLine()
            
            // Collects the labels of the set service flags in a fixed order. With servicePacking
            // and serviceCleaning set, the list is Verpackungsservice, then Endreinigung.
            val services = mutableListOf<String>()
            if (servicePacking) services.add("Verpackungsservice")
            if (serviceAssembly) services.add("Möbelmontage/-demontage")
            if (serviceDisposal) services.add("Entrümpelung")
            if (serviceStorage) services.add("Zwischenlagerung")
            if (serviceCleaning) services.add("Endreinigung")
            
            // The whole services section, including its heading and trailing blank line, is left
            // out when no flag is set.
            if (services.isNotEmpty()) {
                appendLine("✨ ZUSATZLEISTUNGEN:")
                services.forEach { appendLine("• $it") }
                appendLine()
            }
            
            // Notes are copied verbatim, so any line breaks inside them carry into the message.
            if (notes.isNotBlank()) {
                appendLine("📝 ZUSÄTZLICHE INFORMATIONEN:")
                appendLine(notes)
            }
        }
    }
    
    /**
     * Puts the raw movingDate in parentheses without reformatting it. Blank addresses still leave
     * the arrow in place.
     */
    fun toSubject(): String {
        return "Umzugsanfrage: $fromAddress → $toAddress ($movingDate)"
    }
}
