/*
 * Validates and keeps a candidate's personal data from a form, holding it in an immutable state
 * object that the base model publishes. getPersonalData loads the saved record and the
 * repository's field-visibility flags into state. checkCorrectPersonalData then merges form input
 * into that record and, when asked to advance, either reports a field error or routes on.
 * savePersonalData sends the stored record back through the repository. Errors and routes are set
 * and then reset at once, so observers see each as a single event.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatepersonaldata.data.CandidatePersonalDataRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidatePersonalDataModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidatePersonalDataRepository,
    private val driverId: Long
) : BaseModel<CandidatePersonalDataState>(CandidatePersonalDataState(), schedulers),
    CandidatePersonalDataInteractor {

    /**
     * Each visibility getter reads the repository on every access; nothing is cached here.
     */
    private val addressIsVisible
        get() = repository.addressIsVisible

    private val genderIsVisible
        get() = repository.genderIsVisible

    private val birthdateIsVisible
        get() = repository.birthdateIsVisible

    private val cityIsVisible
        get() = repository.cityIsVisible

    override fun getCityList() {
        // Copies the repository's city list into state so observers receive it.
        val newState = state.copy(cityList = repository.cityList)
        updateState(newState)
    }

    override fun checkCorrectPersonalData(
        name: String,
        address: String,
        city: String,
        birthdate: String,
        phone: String,
        isMale: Boolean,
        routeToNext: Boolean
    ) {
        // Only the first failing check is reported, in the order name, birthdate, address, phone,
        // city. Hidden fields are skipped, but name and phone are checked every time.
        val errorType =
            when {
                name.isBlank() -> FieldError.Name
                birthdateIsVisible && !isDateCorrect(birthdate) -> FieldError.Birthdate
                addressIsVisible && address.isBlank() -> FieldError.Address
                isPhoneCorrect(phone).not() -> FieldError.Phone
                cityIsVisible && (city.isBlank() || repository.isCorrectCity(city).not()) -> FieldError.City
                else -> FieldError.None
            }

        // When the birthdate is hidden or invalid, the timestamp falls back to 0.
        val date =
            if (birthdateIsVisible && isDateCorrect(birthdate)) {
                // Expects a dd.mm.yyyy layout: for "05.03.1990" the substrings give day 5, month 3
                // and year 1990.
                val day = birthdate.substring(0, 2).toInt()
                val month = birthdate.substring(3, 5).toInt()
                val year = birthdate.substring(6, 10).toInt()
                repository.getUnixTimeOfDate(year, month, day)
            } else
                0

        // Starts from the stored record, so fields left blank or invalid keep their earlier
        // values; gender is always taken from the form.
        var currentPersonalData = state.personalData.copy(
            driverId = state.personalData.driverId,
            isMale = isMale
        )

        if (name.isBlank().not())
            currentPersonalData = currentPersonalData.copy(name = name)

        // The raw birthdate text is stored even when it is invalid, and unixBirthdate is 0 in that
        // case.
        if (birthdateIsVisible) currentPersonalData = currentPersonalData.copy(
            birthdate = birthdate,
            unixBirthdate = date
        )

        if (addressIsVisible && address.isBlank().not())
            currentPersonalData = currentPersonalData.copy(address = address)

        if (isPhoneCorrect(phone))
            currentPersonalData = currentPersonalData.copy(phone = phone)

        if (cityIsVisible && city.isBlank().not())
            currentPersonalData = currentPersonalData.copy(city = city)

        // Input is written to state before any error is raised, so partial data survives a failed
        // attempt.
        updateState(state.copy(personalData = currentPersonalData))

        when {
            // Setting the error and clearing it straight away lets observers see it once while the
            // state goes back to None. Without routeToNext, only the merged data is kept.
            errorType != FieldError.None && routeToNext -> {
                updateState(state.copy(dataError = errorType))
                updateState(state.copy(dataError = FieldError.None))
            }
            routeToNext -> {
                routeToNextStep()
            }
        }
    }

    override fun savePersonalData(): Completable {
        // Wraps the repository's Single, subscribed on the IO scheduler, as a Completable that
        // drops its value. A city the repository rejects is sent as an empty string.
        return Completable.fromSingle(
            repository.savePersonalData(
                state.personalData.driverId,
                state.personalData.name,
                state.personalData.address,
                if (repository.isCorrectCity(state.personalData.city))
                    state.personalData.city
                else
                    "",
                state.personalData.phone,
                state.personalData.unixBirthdate,
                state.personalData.isMale
            ).subscribeOn(Schedulers.io())
        )
    }

    override fun getPersonalData(): Single<CandidatePersonalData> {
        return repository.getPersonalData(driverId)
            .ioToMain()
            .doOnSuccess {
                // On success, the loaded record replaces the current one, and the repository's
                // visibility flags are copied into state alongside it.
                updateState(
                    state.copy(
                        personalData = it,
                        dataVisibility = state.dataVisibility.copy(
                            genderIsVisible = genderIsVisible,
                            addressIsVisible = addressIsVisible,
                            birthdateIsVisible = birthdateIsVisible,
                            cityIsVisible = cityIsVisible
                        )
                    )
                )
            }
    }

    private fun isDateCorrect(date: String): Boolean {
        // an untouched date mask counts as no date
        if (date == "__.__.____")
            return false
        return repository.isCorrectDate(date)
    }

    /**
     * A phone counts as entered only if it is not blank and differs from the repository's
     * untouched mask.
     */
    private fun isPhoneCorrect(phone: String) =
        phone != repository.phoneMask && phone.isBlank().not()

    override fun routeToNextStep() {
        // Publishes the repository's next step for this driver, then resets to StartRoute so the
        // route is seen once.
        updateState(state.copy(router = repository.getNextStep(state.personalData.driverId)))
        updateState(state.copy(router = Router.StartRoute))
    }
}
