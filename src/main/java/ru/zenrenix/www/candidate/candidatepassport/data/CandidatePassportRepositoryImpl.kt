/*
 * Backs the passport step. It reads a driver's passport from the local DAO and writes edited
 * passport fields back onto the stored driver row. It picks the following screen from the network
 * source's required fields and its driver-attribute flag. Date checks and date-to-unix conversion
 * go to CandidateUtils.
 */
package ru.zenrenix.www.candidate.candidatepassport.data

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassport
import ru.zenrenix.www.candidate.candidatepassport.domain.Router
import ru.zenrenix.www.candidate.utils.CandidateUtils
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao

class CandidatePassportRepositoryImpl @Inject constructor(
    private val candidateSource: CandidateNetworkSource,
    private val candidateDriverDao: CandidateDriverDao
) : CandidatePassportRepository {

    /**
     * Read once when the repository is built, so hasLicense checks the collection the source held
     * at that moment.
     */
    private val requiredFields = candidateSource.requiredFields

    /**
     * Unlike the required fields, this flag is read from the source on every call.
     */
    private fun hasAttributes(): Boolean {
        return candidateSource.hasDriverAttributes
    }

    /**
     * True if any one of the three license keys is required.
     */
    private fun hasLicense(): Boolean {
        return requiredFields.contains("driver_license")
                || requiredFields.contains("driver_license_type")
                || requiredFields.contains("driver_license_expire_date")
    }

    override fun getPassportData(driverId: Long): Single<CandidatePassport> {
        // The DAO query runs only when the Single is subscribed. The map then turns the stored
        // unix date into a display string.
        return Single.fromCallable { candidateDriverDao.getDriverPassport(driverId) }
            .map { it.toCandidatePassport(CandidateUtils.getDateStrFromUnix(it.unixPassDate)) }
    }

    override fun getNextStep(driverId: Long): Router {
        // The license screen wins over the attributes screen. For example, if
        // "driver_license_type" is required and attributes exist, the result is RouteToLicense.
        // With neither, the route goes straight to the car screen.
        return when {
            hasLicense() -> Router.RouteToLicense(driverId)
            hasAttributes() -> Router.RouteToAttribute(driverId)
            else -> Router.RouteToCar(driverId)
        }
    }

    override fun savePassportData(passport: CandidatePassport, driverId: Long): Completable {
        return Completable.fromAction {
            // A missing driver row makes requireNotNull throw, which fails the Completable instead
            // of writing anything.
            val driver = requireNotNull(candidateDriverDao.getDriver(driverId))
            // Only number, unix date and issue are replaced. The other driver fields are kept, and
            // the passport's display date string is not stored.
            candidateDriverDao.update(driver.copy(
                driverId,
                passNumber = passport.passNumber,
                unixPassDate = passport.unixPassDate,
                passIssue = passport.passIssue
            ))
        }
    }

    override fun isCorrectDate(dateStringWithMask: String): Boolean {
        return CandidateUtils.isCorrectDateFromMaskString(dateStringWithMask)
    }

    override fun getUnixTimeOfDate(year: Int, month: Int, day: Int): Int {
        return CandidateUtils.yearMonthDay2UnixTime(year, month, day)
    }

}
