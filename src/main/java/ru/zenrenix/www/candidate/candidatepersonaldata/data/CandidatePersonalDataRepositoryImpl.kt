/*
 * Reads and writes a candidate driver's personal details in the local database and derives form
 * settings from the network source's required-field list. getPersonalData and savePersonalData
 * each wrap DAO calls in Single.fromCallable, so the work runs only when subscribed and any
 * exception reaches the subscriber as an error. Loading creates an empty driver row when none
 * exists, so the caller gets an id to save against. Which fields are visible and which step
 * follows both depend on requiredFields.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.data

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalData
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.Router
import ru.zenrenix.www.candidate.utils.CandidateUtils
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverEntity

class CandidatePersonalDataRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val candidateDriverDao: CandidateDriverDao,
    private val candidateDao: CandidateDao,
    private val candidateSource: CandidateNetworkSource
) : CandidatePersonalDataRepository {

    /**
     * Captured once when the repository is built; every visibility flag and the routing checks
     * look up keys in it.
     */
    private val requiredFields = candidateSource.requiredFields

    private val hasPassport get() = requiredFields.contains("passport")

    /**
     * True if any of the three licence keys is required, so needing only the licence type still
     * counts.
     */
    private val hasLicense
        get() = requiredFields.contains("driver_license") || requiredFields.contains(
            "driver_license_type"
        ) || requiredFields.contains("driver_license_expire_date")

    private val hasAttributes get() = candidateSource.hasDriverAttributes

    override val cityList: List<String> = candidateSource.cities

    override fun getPersonalData(driverId: Long): Single<CandidatePersonalData> {
        return Single.fromCallable {
            // A positive id loads that driver; zero or a negative id falls back to the DAO's
            // no-argument lookup.
            val personalData = if (driverId > 0) {
                candidateDriverDao.getPersonalData(driverId)
            } else {
                candidateDriverDao.getPersonalData()
            }

            // With no stored row, an empty entity is inserted and only its new id is returned,
            // other fields left at the model's defaults (isMale true).
            if (personalData == null) {
                val newDriverId = candidateDriverDao.insert(CandidateDriverEntity())

                CandidatePersonalData(newDriverId)
            } else {
                personalData.toCandidatePersonalData(
                    getDateStr(personalData.unixBirthdate),
                    isMale(personalData.gender)
                )
            }
        }
    }

    override fun savePersonalData(
        id: Long,
        name: String,
        address: String,
        city: String,
        phone: String,
        unixBirthdate: Int,
        isMale: Boolean
    ): Single<Long> {
        return Single.fromCallable {
            val phoneWithoutBadChars = getPhoneNumber(phone)
            val gender = getGender(isMale)
            val driver = CandidateDriverEntity(
                id = id,
                address = address,
                phone = phoneWithoutBadChars,
                city = city,
                unixBirthdate = unixBirthdate,
                name = name,
                gender = gender
            )

            if (id > 0) {
                // Throws if the row is missing; inside fromCallable this reaches subscribers as
                // onError.
                val existingDriver = requireNotNull(candidateDriverDao.getDriver(id))

                // Copying the existing row keeps any columns this form does not edit; the entity
                // built above is used only on the insert path.
                candidateDriverDao.update(
                    existingDriver.copy(
                        id = id,
                        address = address,
                        phone = getPhoneNumber(phone),
                        city = city,
                        unixBirthdate = unixBirthdate,
                        name = name,
                        gender = getGender(isMale)
                    )
                )

                return@fromCallable id
            }

            // New driver: the Long that insert returns is emitted as its id.
            candidateDriverDao.insert(driver)
        }
    }

    /**
     * Strips mask characters, e.g. "+7 (912) 345-67-89" becomes "+79123456789"; the plus sign and
     * digits are kept.
     */
    private fun getPhoneNumber(phone: String) = phone
        .replace("-", "")
        .replace("(", "")
        .replace(")", "")
        .replace("_", "")
        .replace(" ", "")

    override fun getNextStep(driverId: Long): Router {
        // Order sets priority: passport, then licence, then driver attributes, and the car step
        // only when none of these is needed.
        return when {
            hasPassport -> {
                Router.RouteToPassport(driverId)
            }

            hasLicense -> {
                Router.RouteToLicense(driverId)
            }

            hasAttributes -> {
                Router.RouteToAttribute(driverId)
            }

            else -> {
                Router.RouteToCar(driverId)
            }
        }
    }

    private fun getDateStr(unixDate: Int) = CandidateUtils.getDateStrFromUnix(unixDate)

    override fun getUnixTimeOfDate(year: Int, month: Int, day: Int) =
        CandidateUtils.yearMonthDay2UnixTime(year, month, day)

    private fun getGender(checked: Boolean) =
        if (checked) "male"
        else "female"

    /**
     * A blank stored gender counts as male, matching the model's default of true.
     */
    private fun isMale(gender: String) =
        gender == "male" || gender.isBlank()

    override fun isCorrectDate(dateStringWithMask: String) =
        CandidateUtils.isCorrectDateFromMaskString(dateStringWithMask)

    /**
     * Exact, case-sensitive match against the source's city list.
     */
    override fun isCorrectCity(city: String) = city in cityList

    override val genderIsVisible get() = requiredFields.contains("gender")

    override val addressIsVisible get() = requiredFields.contains("address")

    override val phoneMask get() = context.getString(R.string.phone_mask)

    override val cityIsVisible get() = requiredFields.contains("city")

    override val birthdateIsVisible get() = requiredFields.contains("birthday")
}
