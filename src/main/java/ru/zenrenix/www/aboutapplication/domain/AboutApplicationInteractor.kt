/*
 * Interactor whose AboutApplicationState stream the presenter observes; its other calls come from
 * the screen's lifecycle, permission results and copy taps.
 */
package ru.zenrenix.www.aboutapplication.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface AboutApplicationInteractor : Interactor<AboutApplicationState> {

    fun getDriverPayId(): Observable<String>

    fun copySettingsToClipBoard()

    /**
     * Re-reads the permissions, which may have been changed in the system settings.
     */
    fun onResume()

    fun onPermissionResult()
}
