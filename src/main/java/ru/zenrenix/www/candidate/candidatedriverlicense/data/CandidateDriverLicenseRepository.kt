/*
 * Data source of the driver's licence step. It loads and saves a candidate's licence by driver id
 * and tells which fields are shown. It also lists the allowed categories, checks typed dates and
 * categories, turns a date into Unix time and names the next step.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicense
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.Router

interface CandidateDriverLicenseRepository {

    fun getDriverLicense(driverId: Long): Single<CandidateDriverLicense>

    val licenseNumberIsVisible: Boolean

    val licenseExpireDateIsVisible: Boolean

    val categoryIsVisible: Boolean

    fun getCategoryList(): List<String>

    fun getNextStep(driverId: Long): Router

    fun saveDriverLicense(license: CandidateDriverLicense, driverId: Long): Completable

    /**
     * Month from 1.
     */
    fun getUnixTimeOfDate(year: Int, month: Int, day: Int): Int

    fun isCorrectDate(dateStringWithMask: String): Boolean

    fun isCorrectCategory(category: String): Boolean
}
