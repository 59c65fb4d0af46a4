/*
 * Reads the referral code from the latest local driver row and, once the network accepts a code,
 * writes it to the local driver table. Both public calls return the driver id paired with their
 * result, so callers can track which row holds the code.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatereferralcode.data.networksource.CandidateNetworkSource
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverEntity

class CandidateReferralCodeRepositoryImpl @Inject constructor(
    private val networkSource: CandidateNetworkSource,
    private val candidateDriverDao: CandidateDriverDao
) : CandidateReferralCodeRepository {

    override fun getReferralCode(): Single<Pair<Long, String>> {
        // Empty or null lists are skipped, and the last driver of the first non-empty list is
        // used; if the stream completes without one, the default of 0 and an empty code is
        // emitted.
        return candidateDriverDao.driverListObservable
            .filter { !it.isNullOrEmpty() }
            .map { it.last().id to it.last().referralCode }
            .first(0L to "")
    }

    fun saveReferralCode(driverId: Long, referralCode: String): Long {
        // A positive id updates that existing row and returns the same id, and requireNotNull
        // throws if no row has it. Otherwise a new row is inserted and the Long returned by insert
        // is passed back as the driver id.
        return if (driverId > 0L) {
            val currentDriver = requireNotNull(candidateDriverDao.getDriver(driverId))
            val newDriver = currentDriver.copy(referralCode = referralCode)

            candidateDriverDao.update(newDriver)
            driverId
        } else {
            val newDriver = CandidateDriverEntity(referralCode = referralCode)

            candidateDriverDao.insert(newDriver)
        }
    }

    /**
     * An accepted code is saved on the given driver (a new driver row when there is none yet).
     */
    override fun checkReferralCode(driverId: Long, referralCode: String): Single<Pair<Long, Boolean>> {
        return networkSource
            .checkReferralCode(referralCode)
            .flatMap {
                // saveReferralCode runs synchronously inside flatMap, while a rejected code saves
                // nothing and yields id 0.
                if (it) Single.just(saveReferralCode(driverId, referralCode) to it)
                else Single.just(0L to false)
            }
    }
}
