/*
 * Holds one driver candidate's personal, license and car details for Gson mapping. JSON keys
 * differ from several property names, such as name to fullName, brand to carMark and plate to
 * gosNumber.
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

data class CandidateData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("city") val city: String = "",
    @SerializedName("name") val fullName: String = "",
    @SerializedName("birthday") val birthdate: String = "",
    @SerializedName("gender") val gender: String = "",
    @SerializedName("passport") val passport: String = "",
    @SerializedName("driver_license") val driver_license: String = "",
    @SerializedName("driver_license_type") val driver_license_type: String = "",
    @SerializedName("driver_license_expire_date") val driver_license_expire_date: String = "",
    @SerializedName("address") val address: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("brand") val carMark: String = "",
    @SerializedName("color") val carColor: String = "",
    @SerializedName("model") val carModel: String = "",
    @SerializedName("plate") val gosNumber: String = "",
    @SerializedName("production_year") val productionYear: Int = 0,
    @SerializedName("referral_code") val referralCode: String = "",
    val carId: Long = 0,
    val driverId: Long = 0,
    val photoCount: Int = 0,
)
