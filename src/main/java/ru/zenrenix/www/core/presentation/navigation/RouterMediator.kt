/*
 * Declares the navigation contract that screens call to open activities, dialogs, pickers, system
 * settings and outside apps. Most calls take only a Context. Calls taking a FragmentManager and a
 * String requestCode cover the dialogs and the photo preview. The three picker calls also take an
 * ActivityResultLauncher<Intent>, the API through which an activity result reaches the caller's
 * registered callback. No method returns a value. Kotlin forbids overriding functions from
 * redeclaring default arguments, so the defaults fixed here are shared by every implementation and
 * every caller.
 */
package ru.zenrenix.www.core.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import java.time.LocalDate
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable

interface RouterMediator {

    fun navigateToAboutApplication(context: Context)

    fun navigateToStartActivity(context: Context)

    fun navigateToMainActivity(context: Context)

    fun navigateToAuthActivity(context: Context)

    fun navigateToFeedBack(context: Context)

    fun navigateToAccountBalance(context: Context)

    fun navigateToBluetoothSettings(context: Context)

    fun navigateToOverlaySettings(context: Context)

    fun navigateToDriverRelease(context: Context)

    fun navigateToOnBoardingActivity(context: Context)

    fun navigateToNewsDetail(context: Context, newsId: Long)

    fun navigateToNews(context: Context)

    fun navigateToSystemMessages(context: Context)

    fun navigateToChatDrivers(context: Context)

    fun navigateToChatOperators(context: Context)

    fun navigateToAddCategoryMessages(context: Context)

    fun navigateToChatClient(context: Context, clientId: Long, clientName: String, clientRemoteId: Int, orderId: Long)

    fun navigateToChatDriver(context: Context, driverId: Long, driverName: String)

    /**
     * showInNewTask has no default, so every caller must choose it explicitly.
     */
    fun navigateToDriverManual(context: Context, showInNewTask: Boolean)

    fun navigateToCandidate(context: Context)

    /**
     * All three trailing parameters default to null, so navigateToCalendarDialog(fm, code) alone
     * is a valid call.
     */
    fun navigateToCalendarDialog(fragmentManager: FragmentManager, requestCode: String, title: String? = null, startDate: LocalDate? = null, endDate: LocalDate? = null)

    /**
     * Here title is required and text is optional, the reverse of the legacy variant below;
     * isClosable defaults to true and every button label to null.
     */
    fun navigateToMessageDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String? = null,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null,
        isClosable: Boolean = true,
        data: String? = null
    )

    /**
     * With the defaults, the negative button is shown, the neutral one is hidden and the dialog
     * stays cancelable.
     */
    fun navigateToLegacyMessageDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String? = null,
        text: String,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null,
        isShowNegativeButton: Boolean = true,
        isShowNeutralButton: Boolean = false,
        data: String? = null,
        isCancelable: Boolean = true
    )

    fun navigateToLegacyEditDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String? = null,
        data: String? = null,
        showHint: Boolean = false,
        maxLength: Int? = null
    )

    /**
     * No parameter has a default, so all nine must be passed, and text and data must be given
     * explicitly even when they are null.
     */
    fun navigateToIncrementFloatEditDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String?,
        data: String?,
        fracLen: Int,
        minFloat: Float,
        maxValue: Float,
        incValue: Float
    )

    /**
     * onlyNumbers and removeMaskSymbols both default to false, and the five optional strings
     * (text, value, hint, mask and data) default to null.
     */
    fun navigateToEditTextDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String? = null,
        value: String? = null,
        hint: String? = null,
        mask: String? = null,
        onlyNumbers: Boolean = false,
        data: String? = null,
        removeMaskSymbols: Boolean = false
    )

    fun navigateToListItemPickerDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        list: List<String>,
        index: Int,
        data: String? = null
    )

    fun navigateToCarReservationCalendar(context: Context)

    fun navigateToOrderHistory(context: Context, orderId: Int)

    fun navigateToRoutePointPicker(context: Context, routePoints: List<RoutePointParcelable>, launcher: ActivityResultLauncher<Intent>)

    /**
     * parkingId is nullable but has no default, so a caller with no parking must pass null
     * explicitly.
     */
    fun navigateToParkingPicker(context: Context, title: String, parkingId: Long?, launcher: ActivityResultLauncher<Intent>)

    /**
     * mapPoint has a default but sits before the required launcher, so a caller relying on that
     * default must name the launcher argument, as in launcher = x.
     */
    fun navigateToMapPointPicker(context: Context, title: String, mapPoint: MapPointParcelable? = null, launcher: ActivityResultLauncher<Intent>)

    fun navigateToTmNavigator(context: Context, routePoints: List<RoutePointParcelable>, isDrawRoute: Boolean)

    fun navigateToPhotoPreview(fragmentManager: FragmentManager, requestCode: String, uri: Uri, photoItemId: Long)

    fun navigateToPhotoInspection(context: Context, isShowWaitPlan: Boolean)

    fun navigateToCarAttributes(context: Context, isStartedShiftNow: Boolean)

    fun navigateToAtolSettings(context: Context)

    /**
     * Takes the Kotlin Pair; navigateToPollLegacy below takes android.util.Pair<Int, Int> for
     * callers holding the framework type.
     */
    fun navigateToPoll(context: Context, poll: Pair<Int, Int>)

    fun navigateToPollLegacy(context: Context, poll: android.util.Pair<Int, Int>)

    fun navigateToAlarm(context: Context)

    // region: Preferences

    fun navigateToPreferencesMain(context: Context)

    fun navigateToPreferencesCommon(context: Context)

    fun navigateToPreferencesFunctional(context: Context)

    fun navigateToPreferencesObd(context: Context)

    // endregion

    fun callPhone(context: Context, phone: String)

    fun openApplication(context: Context, applicationId: String)

    fun openLink(context: Context, link: String)

    fun openSettings(context: Context, link: String)

    // region: Common dialogs

    fun showBottomPaymentQrCodeFragment(context: Context, fm: FragmentManager, tag: String, orderId: Int)

    // endregion

}
