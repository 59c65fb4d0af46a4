/*
 * Answers the onboarding questions from app preferences, a permission source and application
 * resources. Every getter reads its source again on each call, so results follow permissions the
 * user grants during the flow. Each permission flag means "still needed": it is true while the
 * permission is not granted, or while the overlay prompt should be shown.
 */
package ru.zenrenix.www.onboard.onboarding.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.zenrenix.www.core.data.permission.PermissionSource
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.extensions.toByte
import ru.zenrenix.www.onboard.R

class OnBoardingRepositoryImpl @Inject constructor(
    private val appPreference: AppPreference,
    private val permissionSource: PermissionSource,
    @ApplicationContext private val context: Context
) : OnBoardingRepository {

    /**
     * Read from a boolean resource, so its value follows the resource qualifiers of the current
     * configuration.
     */
    override val isTablet: Boolean
        get() = context.resources.getBoolean(R.bool.isTablet)

    override fun finishOnBoarding() {
        appPreference.finishOnBoarding()
    }

    /**
     * Inverts the stored start flag: a false getUseStartOnBoarding gives true here.
     */
    override val useFinishOnBoarding: Boolean
        get() = appPreference.getUseStartOnBoarding().not()


    /**
     * Turns each still-needed flag into 0 or 1 and adds them. For example, write granted,
     * notification denied, overlay needed and location granted gives 0+1+1+0 = 2. It must stay in
     * step with the four use methods below.
     */
    override fun permissionCount(): Int =
        (!permissionSource.isWritePermissionGranted()).toByte().toInt() +
                (!permissionSource.isNotificationPermissionGranted()).toByte().toInt() +
                (permissionSource.needShowOverlayPermission()).toByte().toInt() +
                (!permissionSource.isLocationPermissionGranted()).toByte().toInt()


    override fun useLocation(): Boolean = !permissionSource.isLocationPermissionGranted()

    override fun useNotification(): Boolean = !permissionSource.isNotificationPermissionGranted()

    override fun useOverlay(): Boolean = permissionSource.needShowOverlayPermission()

    override fun useWrite(): Boolean = !permissionSource.isWritePermissionGranted()

    override fun useDriverManual(): Boolean {
        return context.resources.getBoolean(R.bool.use_driver_manual_video)
    }
}
