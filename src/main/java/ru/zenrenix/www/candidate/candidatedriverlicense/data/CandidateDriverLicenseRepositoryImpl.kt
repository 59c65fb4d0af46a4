/*
 * Reads and writes a candidate driver's license data in the local driver table, and answers form
 * questions from the network source's settings. Field visibility comes from the list of required
 * fields, which is read once at construction. The next step depends on the attribute flag, which
 * is read on every call. Loading turns the stored Unix expiry date into a display string, and
 * saving copies the stored driver with the new number, date and category before updating the row.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.data

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicense
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.Router
import ru.zenrenix.www.candidate.utils.CandidateUtils
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao

internal class CandidateDriverLicenseRepositoryImpl @Inject constructor(
    private val candidateSource: CandidateNetworkSource,
    private val candidateDriverDao: CandidateDriverDao
) : CandidateDriverLicenseRepository {

    /**
     * Read once here, unlike hasAttributes below, whose getter reads the source again each time.
     */
    private val requiredFields: List<String?> = candidateSource.requiredFields
    private val hasAttributes: Boolean
        get() = candidateSource.hasDriverAttributes

    override fun getDriverLicense(driverId: Long): Single<CandidateDriverLicense> =
        Single.fromCallable { candidateDriverDao.getDriverLicense(driverId) }
            .map { it.toDriverLicense(CandidateUtils.getDateStrFromUnix(it.unixDriverLicenseExpireDate)) }


    override val licenseNumberIsVisible: Boolean
        get() = requiredFields.contains("driver_license")

    override val licenseExpireDateIsVisible: Boolean
        get() = requiredFields.contains("driver_license_expire_date")

    override val categoryIsVisible: Boolean
        get() = requiredFields.contains("driver_license_type")

    override fun getCategoryList() = getLicenseTypeList()

    /**
     * For example, with attributes enabled and driverId 7 the result is RouteToAttribute(7);
     * otherwise it is RouteToCar(7).
     */
    override fun getNextStep(driverId: Long): Router = if (hasAttributes) {
        Router.RouteToAttribute(driverId)
    } else {
        Router.RouteToCar(driverId)
    }

    override fun saveDriverLicense(license: CandidateDriverLicense, driverId: Long) = Completable.fromAction {
        // A missing driver makes requireNotNull throw, and the Completable reports that as an
        // error instead of updating.
        val currentDriver = requireNotNull(candidateDriverDao.getDriver(driverId))
        val newDriverLicense = license.unixLicenseExpireDate
        val newLicenseType = license.category

        // Dashes become spaces, so "12-34 567890" is stored as "12 34 567890".
        val newDriver = currentDriver.copy(
            id = driverId,
            driverLicense = license.licenseNumber.replace("-", " "),
            unixDriverLicenseExpireDate = newDriverLicense,
            driverLicenseType = newLicenseType
        )

        candidateDriverDao.update(newDriver)
    }

    override fun getUnixTimeOfDate(year: Int, month: Int, day: Int): Int = CandidateUtils.yearMonthDay2UnixTime(year, month, day)

    override fun isCorrectDate(dateStringWithMask: String): Boolean =
        CandidateUtils.isCorrectDateFromMaskString(dateStringWithMask)


    /**
     * Exact, case-sensitive match against the same list that getCategoryList returns.
     */
    override fun isCorrectCategory(category: String): Boolean {
        return getLicenseTypeList().contains(category)
    }
}
