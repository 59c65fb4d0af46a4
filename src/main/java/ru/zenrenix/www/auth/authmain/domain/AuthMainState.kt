/*
 * Holds the auth screen's state as one immutable value: the start and current sheets, progress and
 * navigation flags, and a nested connect result.
 */
package ru.zenrenix.www.auth.authmain.domain

/**
 * Only isTablet and needShowPhone lack defaults, so every construction must pass them.
 */
data class AuthMainState(
    val isTablet: Boolean,
    val startState: AuthSheet = AuthSheet.Unknown,
    val connectResult: ConnectResultData = ConnectResultData(),
    val showProgressBar: Boolean = false,
    val returnToAuth: Boolean = false,
    val dispPhone: String = "",
    val currentSheet: AuthSheet = AuthSheet.EmptySheet,
    val needShowPhone: Boolean,
    val needRecreate: Boolean = false,
    val finishActivity: Boolean = false,
    val finishAndStartMain: Boolean = false,
    val authWithCandidate: Boolean = false,
    val wasSuccessAuth: Boolean = false,
    val authBeforeStart: Boolean = false,
    val applyDeepLinkMode: Boolean = false,
    val isNewAuthType: Boolean = false,
    val isLoadingAuthSettingsMode: Boolean = false,
    // флаг, что фрагмент виден пользователю на экране
    val isFragmentVisible: Boolean = true
) {
    /**
     * Computed on each read as the negation of showProgressBar, so the two never disagree.
     */
    val isInvisibleProgressBar: Boolean
        get() = !showProgressBar
}
