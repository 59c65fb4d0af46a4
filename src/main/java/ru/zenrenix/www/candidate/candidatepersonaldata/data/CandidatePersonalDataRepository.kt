/*
 * Contract for loading and saving a candidate's personal data, checking the entered date and city,
 * converting dates to Unix time, and saying which fields the form shows.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.data

import io.reactivex.Single

import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalData
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.Router

interface CandidatePersonalDataRepository {

    fun getPersonalData(driverId: Long): Single<CandidatePersonalData>

    /**
     * The Single emits the driver row id, so a caller learns the id of a newly created row.
     */
    fun savePersonalData(
        id: Long,
        name: String,
        address: String,
        city: String,
        phone: String,
        unixBirthdate: Int,
        isMale: Boolean
    ): Single<Long>

    fun getUnixTimeOfDate(year: Int, month: Int, day: Int): Int

    fun getNextStep(driverId: Long): Router

    fun isCorrectDate(dateStringWithMask: String): Boolean

    fun isCorrectCity(city: String): Boolean

    /**
     * These flags and the city list let the form hide or offer fields per candidate.
     */
    val genderIsVisible: Boolean

    val addressIsVisible: Boolean

    val birthdateIsVisible: Boolean

    val phoneMask: String

    val cityList: List<String>

    val cityIsVisible: Boolean
}
