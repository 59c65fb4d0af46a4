/*
 * Implements RouterMediator as a stateless singleton that turns navigation requests into dialog
 * fragments, activity launches or platform intents. Dialog methods build a fragment through its
 * newInstance factory and show it on the caller's FragmentManager, handing the requestCode and
 * optional data through unchanged. Screen methods forward the context and arguments to the
 * target's static show helper or to top-level chat functions, so each target builds its own
 * Intent. A few methods build system intents directly: links, app settings, launching another app
 * or its store page, overlay permission, dialing and Bluetooth. With no fields to share, these
 * methods can be called in any order.
 */
package ru.zenrenix.www.core.presentation.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import java.time.LocalDate
import java.util.Locale
import ru.zenrenix.www.Core
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.aboutapplication.presentation.AboutApplicationActivity
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivity
import ru.zenrenix.www.activepoll.presentation.ActivePollActivity
import ru.zenrenix.www.addcategorymessage.presentation.AddCategoryMessageActivity
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.candidate.PhotoPreviewFragment
import ru.zenrenix.www.candidate.candidatemain.presentation.CandidateMainActivity
import ru.zenrenix.www.carattribute.presentation.CarAttributesActivity
import ru.zenrenix.www.carreservation.reservationcalendar.presentation.ReservationCalendarActivity
import ru.zenrenix.www.chat.chatlist.presentation.showClientChat
import ru.zenrenix.www.chat.chatlist.presentation.showDriverChat
import ru.zenrenix.www.chat.chatlist.presentation.showDriversChat
import ru.zenrenix.www.chat.chatlist.presentation.showOperatorsChat
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.dialog.CalendarBottomSheetDialog
import ru.zenrenix.www.core.presentation.dialog.EditTextDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogFragment
import ru.zenrenix.www.core.presentation.legacyeditdialog.LegacyEditDialogFragment
import ru.zenrenix.www.core.presentation.legacymessagedialog.LegacyMessageDialogFragment
import ru.zenrenix.www.core.presentation.listitempicker.ListItemPickerDialogFragment
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.utils.getTmdPhoneForCalling
import ru.zenrenix.www.driverrelease.presentation.DriverReleaseActivity
import ru.zenrenix.www.incrementeditdialog.IncrementFloatEditDialogFragment
import ru.zenrenix.www.map.mappointpicker.presentation.MapPointPickerActivity
import ru.zenrenix.www.map.routepointpicker.presentation.RoutePointPickerActivity
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity
import ru.zenrenix.www.news.newsdetail.presentation.NewsDetailActivity
import ru.zenrenix.www.news.newslist.presentation.NewsActivity
import ru.zenrenix.www.onboard.drivermanual.presentation.DriverManualActivity
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity
import ru.zenrenix.www.parking.parkingpicker.presentation.ParkingPickerActivity
import ru.zenrenix.www.paymentqr.presentation.PaymentQrBottomFragment
import ru.zenrenix.www.photoinspection.screen.presentation.PhotoInspectionActivity
import ru.zenrenix.www.printer.AtolSettingsActivity
import ru.zenrenix.www.settings.preferenceactivity.presentation.PreferenceActivity
import ru.zenrenix.www.settings.preferenceactivity.presentation.PreferenceActivitySerializableScreen
import ru.zenrenix.www.splash.presentation.StartActivity
import ru.zenrenix.www.systemmessage.messagelist.presentation.SystemMessageActivity
import ru.zenrenix.www.ui.AlarmAct
import ru.zenrenix.www.ui.FeedbackActivity
import ru.zenrenix.www.ui.MainActivity
import ru.zenrenix.www.ui.OrderHistAct
import ru.zenrenix.www.utils.Logger

/**
 * A Kotlin object, so every caller shares one instance; it keeps no fields, so the only data a
 * call uses is its own arguments.
 */
object RouterMediatorImpl : RouterMediator {
    override fun navigateToLegacyMessageDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String?,
        text: String,
        positiveButtonText: String?,
        negativeButtonText: String?,
        neutralButtonText: String?,
        isShowNegativeButton: Boolean,
        isShowNeutralButton: Boolean,
        data: String?,
        isCancelable: Boolean
    ) {
        // Every argument is passed by name. A positional mix-up among the five nullable String
        // parameters (title, the three button texts, data) would still compile, so keep the named
        // form. The tag is the class's simple name, and show() does not check for an existing
        // dialog, so two quick calls add two dialogs with the same tag.
        LegacyMessageDialogFragment.newInstance(
            requestCode = requestCode,
            title = title,
            text = text,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            neutralButtonText = neutralButtonText,
            isShowNegativeButton = isShowNegativeButton,
            isShowNeutralButton = isShowNeutralButton,
            data = data,
            isCancelable = isCancelable
        ).show(
            fragmentManager,
            LegacyMessageDialogFragment::class.simpleName
        )
    }

    /**
     * Unlike the legacy variant, title is required and text is nullable here, and there are no
     * show-button flags; only isClosable controls dismissal.
     */
    override fun navigateToMessageDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        neutralButtonText: String?,
        isClosable: Boolean,
        data: String?
    ) {
        MessageDialogFragment.newInstance(
            requestCode = requestCode,
            title = title,
            text = text,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            neutralButtonText = neutralButtonText,
            isClosable = isClosable,
            data = data
        ).show(
            fragmentManager,
            MessageDialogFragment::class.simpleName
        )
    }

    override fun navigateToLegacyEditDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String?,
        data: String?,
        showHint: Boolean,
        maxLength: Int?
    ) {
        // maxLength stays nullable all the way into the fragment, so this method imposes no length
        // limit of its own.
        LegacyEditDialogFragment.newInstance(
            requestCode = requestCode,
            title = title,
            text = text,
            data = data,
            showHint = showHint,
            maxLength = maxLength
        ).show(
            fragmentManager,
            LegacyEditDialogFragment::class.simpleName
        )
    }

    override fun navigateToEditTextDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String?,
        value: String?,
        hint: String?,
        mask: String?,
        onlyNumbers: Boolean,
        data: String?,
        removeMaskSymbols: Boolean
    ) {
        // The mask, onlyNumbers and removeMaskSymbols settings are forwarded as given; this method
        // does not check that they agree with each other or with value.
        EditTextDialogFragment.newInstance(
            requestCode = requestCode,
            title = title,
            text = text,
            value = value,
            hint = hint,
            mask = mask,
            onlyNumbers = onlyNumbers,
            data = data,
            removeMaskSymbols = removeMaskSymbols
        ).show(
            fragmentManager,
            EditTextDialogFragment::class.simpleName
        )
    }

    override fun navigateToIncrementFloatEditDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        text: String?,
        data: String?,
        fracLen: Int,
        minFloat: Float,
        maxValue: Float,
        incValue: Float
    ) {
        // Parameter names change at this boundary: maxValue becomes maxFloat and incValue becomes
        // incFloat, while minFloat keeps its name. A call with maxValue = 10f and incValue = 0.5f
        // arrives as maxFloat = 10f and incFloat = 0.5f.
        IncrementFloatEditDialogFragment.newInstance(
            requestCode = requestCode,
            title = title,
            text = text,
            data = data,
            fracLen = fracLen,
            minFloat = minFloat,
            maxFloat = maxValue,
            incFloat = incValue
        ).show(
            fragmentManager,
            IncrementFloatEditDialogFragment::class.simpleName
        )
    }

    override fun navigateToListItemPickerDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String,
        list: List<String>,
        index: Int,
        data: String?
    ) {
        // index is forwarded without being compared with list.size here, and an empty list is
        // passed on as is.
        ListItemPickerDialogFragment.newInstance(
            requestCode = requestCode,
            title = title,
            list = list,
            index = index,
            data = data
        ).show(
            fragmentManager,
            ListItemPickerDialogFragment::class.simpleName
        )
    }

    override fun navigateToCalendarDialog(
        fragmentManager: FragmentManager,
        requestCode: String,
        title: String?,
        date: LocalDate?,
        secondDate: LocalDate?
    ) {
        // Arguments are passed by position, and date and secondDate share the type LocalDate?, so
        // swapping them at this call would compile without complaint.
        CalendarBottomSheetDialog.newInstance(requestCode, title, date, secondDate).show(
            fragmentManager,
            CalendarBottomSheetDialog::class.simpleName
        )
    }

    /**
     * From here the screen routes mostly forward the context to a static show helper on the target
     * activity; flags and extras are decided inside those helpers, not here.
     */
    override fun navigateToNews(context: Context) {
        NewsActivity.show(context)
    }

    override fun navigateToNewsDetail(context: Context, newsId: Long) {
        NewsDetailActivity.show(context, newsId)
    }

    override fun navigateToSystemMessages(context: Context) {
        SystemMessageActivity.show(context)
    }

    /**
     * The chat routes call top-level functions from the chat list package rather than activity
     * companions.
     */
    override fun navigateToChatOperators(context: Context) {
        showOperatorsChat(context)
    }

    override fun navigateToChatDrivers(context: Context) {
        showDriversChat(context)
    }

    override fun navigateToChatDriver(context: Context, driverId: Long, driverName: String) {
        showDriverChat(context, driverId, driverName)
    }

    override fun navigateToChatClient(
        context: Context,
        clientId: Long,
        clientName: String,
        clientRemoteId: Int,
        orderId: Long
    ) {
        // The arguments are positional, and clientId and orderId are both Long, so swapping those
        // two would compile silently and open the wrong chat.
        showClientChat(context, clientId, clientName, clientRemoteId, orderId)
    }

    override fun navigateToFeedBack(context: Context) {
        FeedbackActivity.show(context)
    }

    override fun navigateToAddCategoryMessages(context: Context) {
        AddCategoryMessageActivity.show(context)
    }

    override fun navigateToAboutApplication(context: Context) {
        AboutApplicationActivity.show(context)
    }

    override fun navigateToCarAttributes(context: Context, isStartedShiftNow: Boolean) {
        CarAttributesActivity.show(context, isStartedShiftNow)
    }

    override fun openLink(context: Context, link: String) {
        try {
            // CATEGORY_BROWSABLE limits resolution to activities that declare they can be opened
            // from a link.
            val browserIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The chooser Intent is the one actually started, so it needs its own
            // FLAG_ACTIVITY_NEW_TASK; the flag on the inner intent does not carry over to it.
            context.startActivity(
                Intent.createChooser(browserIntent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ex: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught. It produces a toast with the
            // connection_error string, while any other exception from startActivity reaches the
            // caller.
            Core.showToast(R.string.connection_error)
        }
    }

    override fun openSettings(context: Context, link: String) {
        // The link is used directly as the data Uri of the app-details settings screen. No flags
        // are added and nothing is caught, so a failure from startActivity reaches the caller.
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(link)
            )
        )
    }

    override fun openApplication(context: Context, applicationId: String) {
        try {
            val intent = Intent(
                Intent.ACTION_MAIN
            ).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                // Setting the package restricts the launcher lookup to activities of that one
                // application.
                setPackage(applicationId)
            }

            // Launch the app if it can be resolved, otherwise open its store page.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                val storeIntent = Intent(Intent.ACTION_VIEW)
                storeIntent.data = Uri.parse(
                    String.format(
                        Locale.ENGLISH,
                        "market://details?id=%s",
                        applicationId
                    )
                )
                context.startActivity(storeIntent)
            }
        } catch (throwable: Throwable) {
            // Every Throwable is logged and swallowed, including the case where no app handles the
            // store Uri, so the caller gets no signal that nothing opened.
            LogUtils.error(throwable)
        }
    }

    override fun navigateToMainActivity(context: Context) {
        MainActivity.show(context)
    }

    override fun navigateToAuthActivity(context: Context) {
        AuthMainActivity.show(context)
    }

    override fun navigateToOnBoardingActivity(context: Context) {
        OnBoardingActivity.show(context)
    }

    override fun navigateToOverlaySettings(context: Context) {
        // The manufacturer check is an exact, case-sensitive string match. On a matching device
        // the vendor permission editor for this package is tried before the platform screen.
        if (Build.MANUFACTURER == "Xiaomi") {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.packageName)
                // Returning after a successful start keeps the platform overlay screen from
                // opening as well.
                context.startActivity(intent)
                return
            } catch (e: Throwable) {
                try {
                    // If the first component fails to start, the same action is retried with an
                    // alternate activity class name in the same package.
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", context.packageName)
                    context.startActivity(intent)
                    return
                } catch (e1: Throwable) {
                    // Ignore
                }
            }
        }

        // Reached on non-matching devices or when both vendor attempts failed.
        // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so earlier versions stop here
        // with nothing opened.
        if (Build.VERSION.SDK_INT < 23) return

        try {
            // The package: Uri opens this app's own overlay permission entry; any failure is
            // silently ignored.
            context.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                )
            )
        } catch (ignored: Throwable) {
        }
    }

    override fun navigateToPreferencesMain(context: Context) {
        // The four preference routes differ only in the PreferenceActivitySerializableScreen value
        // passed to the same activity.
        PreferenceActivity.show(context, PreferenceActivitySerializableScreen.MAIN)
    }

    override fun navigateToPreferencesFunctional(context: Context) {
        PreferenceActivity.show(context, PreferenceActivitySerializableScreen.FUNCTIONAL)
    }

    override fun navigateToPreferencesObd(context: Context) {
        PreferenceActivity.show(context, PreferenceActivitySerializableScreen.OBD)
    }

    override fun navigateToPreferencesCommon(context: Context) {
        PreferenceActivity.show(context, PreferenceActivitySerializableScreen.COMMON)
    }

    override fun navigateToPhotoInspection(context: Context, isShowWaitPlan: Boolean) {
        PhotoInspectionActivity.show(context, isShowWaitPlan)
    }

    override fun navigateToStartActivity(context: Context) {
        StartActivity.show(context)
    }

    override fun navigateToCarReservationCalendar(context: Context) {
        ReservationCalendarActivity.show(context)
    }

    override fun navigateToCandidate(context: Context) {
        CandidateMainActivity.show(context)
    }

    override fun showBottomPaymentQrCodeFragment(
        context: Context,
        fm: FragmentManager,
        tag: String,
        orderId: Int
    ) {
        // Unlike the other dialogs, the fragment tag comes from the caller rather than the class
        // name.
        PaymentQrBottomFragment.newInstance(orderId)
            .show(fm, tag)
    }

    override fun navigateToTmNavigator(
        context: Context,
        routePoints: List<RoutePointParcelable>,
        isDrawRoute: Boolean
    ) {
        TmNavigatorActivity.show(context, routePoints, isDrawRoute)
    }

    override fun navigateToRoutePointPicker(
        context: Context,
        routePoints: List<RoutePointParcelable>,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // The caller's ActivityResultLauncher is handed to the activity's show helper; any picked
        // result returns through the callback registered with that launcher.
        RoutePointPickerActivity.show(context, routePoints, launcher)
    }

    override fun navigateToMapPointPicker(
        context: Context,
        title: String,
        mapPoint: MapPointParcelable?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        MapPointPickerActivity.show(context, title, mapPoint, launcher)
    }

    override fun navigateToDriverRelease(context: Context) {
        DriverReleaseActivity.show(context)
    }

    override fun navigateToParkingPicker(
        context: Context,
        title: String,
        parkingId: Long?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // parkingId is nullable and is passed through as is.
        ParkingPickerActivity.show(context, title, parkingId, launcher)
    }

    override fun navigateToAlarm(context: Context) {
        AlarmAct.alarm(context)
    }

    override fun navigateToPhotoPreview(
        fragmentManager: FragmentManager,
        requestCode: String,
        uri: Uri,
        photoItemId: Long
    ) {
        PhotoPreviewFragment.newInstance(requestCode, uri, photoItemId).show(
            fragmentManager,
            PhotoPreviewFragment::class.simpleName
        )
    }

    override fun callPhone(context: Context, phone: String) {
        try {
            // TextUtils.isEmpty also covers null, so a blank input returns without reading
            // preferences or resources.
            if (TextUtils.isEmpty(phone)) return

            // The prefix type comes from an integer resource with a default of 0, and the language
            // from Preferences; both go to getTmdPhoneForCalling along with the raw number.
            val prefixType: Int = Core.getInt(ru.zenrenix.www.R.integer.phone_plus_prefix_type, 0)
            val lang: String = Preferences.getLang()

            val tmdPhone: String = getTmdPhoneForCalling(phone, prefixType, lang)

            // The normalized number can come back empty, in which case nothing is dialed.
            if (TextUtils.isEmpty(tmdPhone)) return

            // The dial Uri is the tel string resource followed by the normalized number; the
            // passed context is used only for this getString call.
            val tmdPhoneUri: Uri = Uri.parse(context.getString(R.string.tel) + tmdPhone)

            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // it needs no call permission.
            val intent: Intent = Intent(Intent.ACTION_DIAL).setData(tmdPhoneUri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The dialer is resolved and started through the application context, not the caller's
            // context, which is why FLAG_ACTIVITY_NEW_TASK is added above; when no dialer
            // resolves, the method returns silently.
            if (intent.resolveActivity(Core.getApplication().packageManager) != null) {
                Core.getApplication().startActivity(intent)
            }
        } catch (e: Exception) {
            // Any Exception in the steps above is logged and swallowed, so the caller cannot tell
            // whether the dialer opened.
            Logger.error(e)
        }
    }

    override fun navigateToPoll(context: Context, poll: Pair<Int, Int>) {
        ActivePollActivity.show(context, poll)
    }

    override fun navigateToPollLegacy(context: Context, poll: android.util.Pair<Int, Int>) {
        // Copies first and second from android.util.Pair into a Kotlin Pair, so both poll routes
        // reach the same activity helper.
        navigateToPoll(context, Pair(poll.first, poll.second))
    }

    override fun navigateToDriverManual(context: Context, showInNewTask: Boolean) {
        DriverManualActivity.show(context, showInNewTask)
    }

    override fun navigateToAccountBalance(context: Context) {
        AccountActivity.show(context)
    }

    override fun navigateToOrderHistory(context: Context, orderId: Int) {
        // The single order id is wrapped in a one-element list; the other arguments are fixed
        // literals passed unchanged.
        OrderHistAct.show(
            context,
            0,
            arrayListOf(orderId),
            false,
            0
        )
    }

    override fun navigateToAtolSettings(context: Context) {
        AtolSettingsActivity.show(context)
    }

    override fun navigateToBluetoothSettings(context: Context) {
        // The intent carries only the Bluetooth settings action, with no data or flags, and an
        // ActivityNotFoundException from startActivity is not caught here.
        Intent().run {
            action = Settings.ACTION_BLUETOOTH_SETTINGS
            context.startActivity(this)
        }
    }
}
