/*
 * Data access for the candidate passport page: load and save a driver's passport, pick the next
 * page, and handle dd.MM.yyyy dates and unix time.
 */
package ru.zenrenix.www.candidate.candidatepassport.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassport
import ru.zenrenix.www.candidate.candidatepassport.domain.Router

interface CandidatePassportRepository {

    fun getPassportData(driverId: Long): Single<CandidatePassport>

    /**
     * Returns the route directly rather than through Rx, unlike the load and save calls.
     */
    fun getNextStep(driverId: Long): Router

    fun savePassportData(passport: CandidatePassport, driverId: Long): Completable

    /**
     * A full dd.MM.yyyy date of the past.
     */
    fun isCorrectDate(dateStringWithMask: String): Boolean

    /**
     * Month from 1.
     */
    fun getUnixTimeOfDate(year: Int, month: Int, day: Int): Int
}
