/*
 * Names the two worksheet cards and lists, by the server's field names, which required fields
 * belong to each; a name found in neither list belongs to no card.
 */
package ru.zenrenix.www.candidate

/**
 * Card of the worksheet whose required fields are checked.
 */
enum class CandidateItem {
    Driver,
    Car
}

/**
 * Required field names (as the server names them) that belong to the driver card.
 */
internal val driverFields = listOf(
    "name", "city", "birthday", "gender", "passport", "driver_license", "driver_license_type",
    "driver_license_expire_date", "address", "phone", "referral_code"
)

/**
 * Required field names that belong to the car card.
 */
internal val carFields = listOf("brand", "model", "color", "plate", "production_year")
