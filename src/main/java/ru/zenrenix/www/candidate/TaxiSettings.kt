/*
 * Taxi settings parsed by Gson from snake_case JSON keys: referral flag, dispatcher phone, cities,
 * required candidate field names, manual text and a maximum photo size.
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

internal data class TaxiSettings(

        @SerializedName("use_driver_referral_system")
        val useReferralSystem: Boolean,

        @SerializedName("dispatcher_phone")
        val dispPhone: String,

        @SerializedName("cities")
        val cities: List<String>,

        @SerializedName("required_fields")
        val candidateRequiredFields: List<String>,

        @SerializedName("manual")
        val manual: String,

        @SerializedName("max_photo_size")
        val maxPhotoSize: Float
)
