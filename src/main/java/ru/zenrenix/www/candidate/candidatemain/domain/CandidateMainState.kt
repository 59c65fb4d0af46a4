/*
 * Whole state of the candidate wizard screen: layout mode, remote id and token, status and loading
 * flags, current and next sheet with their position, progress, entered data and completion flags.
 * The defaults describe a fresh start: no token, id 0, status None, empty sheets and nothing
 * loaded.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

import ru.zenrenix.www.candidate.CandidateData

data class CandidateMainState(
    val isTabletLayout: Boolean = false,
    val token: String = "",
    val remoteCandidateId: Int = 0,
    val status: CandidateStatus = CandidateStatus.None,
    val statusIsLoaded: Boolean = false,
    val remoteDataIsLoaded: Boolean = false,
    val remoteSettingsIsLoading: Boolean = false,
    val getSettingsError: Boolean = false,
    val loadRemoteDataState: LoadingDataState = LoadingDataState.None,
    val loadingPhotoSend: LoadingDataState = LoadingDataState.None,
    val currentSheet: CandidateWorksheet = CandidateWorksheet.EmptySheet,
    val nextSheet: CandidateWorksheet = CandidateWorksheet.EmptySheet,
    val isPrevSheetComplete: Boolean = false,
    val currentIndex: Int = 0,
    val sheetNumber: Int = 0,
    val progressState: ProgressState = ProgressState.None,
    val candidateData: CandidateData = CandidateData(),
    val isWorksheetDone: Boolean = false,
    val infoIsSend: Boolean = false,
    val photoCount: Int = 0,
    val isApplyReferralCode: Boolean = false
)
