/*
 * Sheets of the candidate wizard as a closed hierarchy: the shared pages and the states of the
 * worksheet page sit at the top, and the driver, car and photo pages are nested sealed subclasses.
 * isWorksheet is true only for the seven worksheet states; every driver, car and photo page falls
 * to its else branch. DriverSheet.Attributes and CarSheet.Attributes are distinct objects despite
 * sharing a name.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

/**
 * Sheet of the wizard shown in the activity: the common ones here, the driver, car and photo pages
 * below.
 */
sealed class CandidateWorksheet {
    object EmptySheet : CandidateWorksheet()
    object Condition : CandidateWorksheet()
    object ReferralCode : CandidateWorksheet()
    object Worksheet : CandidateWorksheet()
    object WorksheetInProgress : CandidateWorksheet()
    object WorksheetWaitPhoto : CandidateWorksheet()
    object WorksheetErrorDataSent : CandidateWorksheet()
    object WorksheetRejected : CandidateWorksheet()
    object WorksheetDeleted : CandidateWorksheet()
    object WorksheetConfirmed : CandidateWorksheet()

    /**
     * One of the states of the worksheet page itself.
     */
    fun isWorksheet(): Boolean = when (this) {
        Worksheet, WorksheetInProgress, WorksheetWaitPhoto, WorksheetErrorDataSent,
        WorksheetRejected, WorksheetDeleted, WorksheetConfirmed -> true
        else -> false
    }
}

sealed class DriverSheet : CandidateWorksheet() {
    object PersonalData : DriverSheet()
    object Passport : DriverSheet()
    object DriverLicense : DriverSheet()
    object Attributes : DriverSheet()
}

sealed class CarSheet : CandidateWorksheet() {
    object Car : CarSheet()
    object Attributes : CarSheet()
}

sealed class PhotoSheet : CandidateWorksheet() {
    object PhotoInspection : PhotoSheet()
}
