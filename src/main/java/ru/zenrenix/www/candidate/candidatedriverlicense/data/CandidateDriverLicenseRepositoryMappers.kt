/*
 * Maps a stored licence entity to the domain licence and gives the list of licence categories.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.data

import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicense
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverLicenseEntity

/**
 * Of the entity, only the Unix expiry of the date is read, so the caller supplies the dd.MM.yyyy
 * text; the entity's id becomes driverId.
 */
fun CandidateDriverLicenseEntity.toDriverLicense(licenseExpireDate: String) = CandidateDriverLicense(
    driverId = id,
    licenseNumber = driverLicense,
    category = driverLicenseType,
    unixLicenseExpireDate = unixDriverLicenseExpireDate,
    licenseExpireDate = licenseExpireDate
)

/**
 * Categories of a Russian driver's licence; the licence type must be one of them.
 */
fun getLicenseTypeList(): List<String> =
    listOf("A", "A1", "B", "B1", "BE", "C", "C1", "CE", "C1E", "D", "D1", "DE", "D1E", "M", "Tm", "Tb")
