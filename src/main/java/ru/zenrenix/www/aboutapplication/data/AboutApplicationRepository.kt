/*
 * Data the about-application screen reads: the driver pay id as an Observable, plus synchronous
 * checks of permissions, device type and useGoogleServices.
 */
package ru.zenrenix.www.aboutapplication.data

import io.reactivex.Observable
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

interface AboutApplicationRepository {

    fun getDriverPayId(): Observable<String>

    fun locationPermissionGranted(): Boolean

    fun isNotificationPermissionGranted(): Boolean

    fun writePermissionGranted(): Boolean

    fun useGoogleServices(): Boolean

    fun getDeviceType(): DeviceTypeEnum

    fun overlayPermissionGranted(): Boolean
}
