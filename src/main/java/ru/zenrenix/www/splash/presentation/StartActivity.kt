/*
 * Runs the splash screen as the view half of a SplashPresenter. It forwards clicks, permission
 * answers, dialog results, dynamic links and new intents to the presenter, and the presenter calls
 * back into the render and navigation methods here. Each dialog is opened through the router with
 * a request code. The fragment result listener registered in onCreate for that same code routes
 * the answer back. Every presenter call casts presenter to SplashPresenter.
 */
package ru.zenrenix.www.splash.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.presentation.extensions.getDialogResult
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.legacymessagedialog.LegacyMessageDialogResult
import ru.zenrenix.www.core.presentation.permissions.BasePermissionOverlayContract
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.databinding.ActivitySplashBinding

@AndroidEntryPoint
class StartActivity : Hilt_StartActivity(), SplashView {

	/**
	 * Launchers are created as fields because registerForActivityResult must be called before the
	 * activity is created. The granted flag goes straight to the presenter.
	 */
	private val permissionsLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
			(presenter as SplashPresenter).onRequestPermissionsResult(isGranted)
		}
	private val permissionOverlayLauncher =
		registerForActivityResult(BasePermissionOverlayContract()) {
			(presenter as SplashPresenter).onAfterRouteToPermissionSettings()
		}
	/**
	 * Unlike the regular overlay launcher above, this one passes the contract's result on to the
	 * presenter.
	 */
	private val permissionMIUIOverlayLauncher =
		registerForActivityResult(BasePermissionOverlayContract()) { isGranted ->
			(presenter as SplashPresenter).onAfterRouteToMIUIPermissionSettings(isGranted)
		}

	override fun inflateBinding() = ActivitySplashBinding.inflate(layoutInflater)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

	   binding.textPermissions.text = buildString {
		   append(getString(R.string.s_need_write_storage))
	   }

		binding.buttonGetPermissions.setThrottleClickListener {
			(presenter as SplashPresenter).onGetPermissionsClick()
			sendStatEvent(EventModel("get_file_permissions_click"))
		}

		// These three listeners match the request codes used by the dialog methods below. A bundle
		// with no dialog result is ignored.
		supportFragmentManager.setFragmentResultListener(
			SPLASH_UPDATE_APPLICATION,
			this
		) { _, bundle ->
			bundle.getDialogResult("MESSAGE_DIALOG_RESULT")?.let { result ->
				(presenter as SplashPresenter).onUpdateAppResult(result)
			}
		}

		// Only OK counts as consent. Any other button, such as the neutral cancel, is passed on as
		// false.
		supportFragmentManager.setFragmentResultListener(
			SPLASH_OVERLAY_PERMISSION,
			this
		) { _, bundle ->
			bundle.getDialogResult("MESSAGE_DIALOG_RESULT")?.let { result ->
				(presenter as SplashPresenter).onOverlayDialogPermissionResult(result == LegacyMessageDialogResult.OK_RESULT)
			}
		}

		supportFragmentManager.setFragmentResultListener(
			SPLASH_DATABASE_CRASHED,
			this
		) { _, bundle ->
			bundle.getDialogResult("MESSAGE_DIALOG_RESULT")?.let { result ->
				(presenter as SplashPresenter).onDropDatabaseClick(result == LegacyMessageDialogResult.OK_RESULT)
			}
		}

		// Both steps run on every creation. The dynamic link is checked again in onNewIntent.
		sendStartEvents()
		checkDynamicLink()
	}

	/**
	 * Any throwable raised while requesting the link is swallowed. An unsuccessful task or a
	 * result without a link does nothing, so startup goes on as normal.
	 */
	private fun checkDynamicLink() {
		try {
			intent?.let { intent ->
				FirebaseDynamicLinks.getInstance()
					.getDynamicLink(intent)
					.addOnCompleteListener {
						if (it.isSuccessful) {
							it.result?.link?.let { uri ->
								processDynamicLink(uri)
							}
						}
					}
			}
		} catch (t: Throwable) {
		}
	}

	private fun processDynamicLink(deepLink: Uri) {
		// Only when the link yields connection settings does the presenter get them and the
		// auth-activity mode get cleared. Otherwise nothing changes.
		deepLink.parseDeepLinks()?.also {
			(presenter as SplashPresenter).onProcessDynamicLink(it)
			Core.updateShowAuthActivityMode(false)
		}
	}

	override fun onStart() {
		Core.setStartActivity(this)
		super.onStart()
	}

	override fun onResume() {
		super.onResume()
		(presenter as SplashPresenter).onResume()
	}

	override fun setPortraitOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	override fun renderPermissionsVisibility(isVisible: Boolean) {
		binding.textPermissions.isVisible = isVisible
		binding.buttonGetPermissions.isVisible = isVisible
		// The button is re-enabled on every call, even when hidden, which undoes the disable done
		// in showPermissionsDialog.
		binding.buttonGetPermissions.isEnabled = true
		binding.linearLayout.isVisible = isVisible
	}

	override fun showUpdateVersionDialog() {
		router.navigateToLegacyMessageDialog(
			fragmentManager = supportFragmentManager,
			requestCode = SPLASH_UPDATE_APPLICATION,
			title = getString(R.string.attention),
			text = getString(R.string.s_need_update_application),
			positiveButtonText = getString(R.string.s_update),
			neutralButtonText = getString(R.string.s_dont_ask_again),
			negativeButtonText = getString(R.string.s_skip),
			isCancelable = false
		)
	}

	override fun showPermissionsDialog() {
		// Disabled so that repeated taps can't launch a second request while the system prompt is
		// open. renderPermissionsVisibility enables it again.
		binding.buttonGetPermissions.isEnabled = false
		// From API 33 the media-audio permission is requested instead of write-external-storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			permissionsLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
		else permissionsLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	}

	override fun startServiceAndLaunch() {
		Core.startService()
		(presenter as SplashPresenter).onShowMainActivity()
	}

	override fun showAuthorizationActivity() {
		// The mode is set before navigating. A later dynamic link resets it to false in
		// processDynamicLink.
		Core.updateShowAuthActivityMode(true)
		router.navigateToAuthActivity(this)
		(presenter as SplashPresenter).onShowAuthActivity()
		finish()
	}

	override fun showConfirmOverlayDialogMsg(isMIUI: Boolean) {
		val popupMessage = buildString {
			append(getString(R.string.screen_overlay_turned_off))
			// With isMIUI true, the message is the overlay text, then a space, then the MIUI popup
			// text.
			if (isMIUI) append(" ${getString(R.string.muiui_popup_mode_turned_off)}")
		}

		router.navigateToLegacyMessageDialog(
			fragmentManager = supportFragmentManager,
			requestCode = SPLASH_OVERLAY_PERMISSION,
			title = getString(R.string.attention),
			text = popupMessage,
			positiveButtonText = getString(R.string.btn_setting),
			neutralButtonText = getString(R.string.s_cancel),
			isCancelable = false
		)
	}

	override fun showDropDatabaseDialog() {
		// This is the only cancelable dialog of the three. OK asks the presenter to drop the
		// database, and any other answer passes false.
		router.navigateToLegacyMessageDialog(
			fragmentManager = supportFragmentManager,
			requestCode = SPLASH_DATABASE_CRASHED,
			title = getString(R.string.attention),
			text = getString(R.string.s_need_drop_database),
			positiveButtonText = getString(R.string.proceed),
			neutralButtonText = getString(R.string.s_cancel),
			isCancelable = true
		)
	}

	override fun routeToPermissionOverlaySettings() {
		permissionOverlayLauncher.launch(DeviceTypeEnum.RegularDevice)
	}

	override fun routeToMIUIPermissionOverlaySettings(type: DeviceTypeEnum) {
		// A failing launch is ignored, so the presenter's MIUI callback is then never called.
		try {
			permissionMIUIOverlayLauncher.launch(type)
		} catch (e: Exception) {
		}
	}

	override fun openPlayStore(playStoreUrl: String) {
		router.openLink(this, playStoreUrl)
	}

	override fun finishActivity() {
		finish()
	}

	/**
	 * Unlike the onboarding and authorization paths, this one leaves the splash activity running.
	 */
	override fun showMainActivity() {
		router.navigateToMainActivity(this)
		(presenter as SplashPresenter).onShowMainActivity()
	}

	override fun showOnBoardingActivity() {
		router.navigateToOnBoardingActivity(this)
		(presenter as SplashPresenter).onShowOnBoardingActivity()
		finish()
	}

	override fun showDriverManualActivity() {
		router.navigateToDriverManual(this, true)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Replacing the stored intent lets checkDynamicLink read the new intent rather than the
		// one the activity was created with. Any data URI is passed to responseLifePay as a string
		// before that check.
		setIntent(intent)
		intent?.let {
			it.data?.also { uri ->
				(presenter as SplashPresenter).responseLifePay(uri.toString())
			}
			checkDynamicLink()
		}
	}

	private fun sendStartEvents() {
		// The flag is set before the event is sent, so on_first_run goes out at most once.
		// on_app_run is sent on every creation.
		if (!appPreference.isFirstRunEventSend()) {
			appPreference.setFirstRunEventSend()
			sendStatEvent(EventModel("on_first_run"))
		}

		sendStatEvent(EventModel("on_app_run"))
	}

	companion object {

		fun show(context: Context) {
			val intent = Intent(context, StartActivity::class.java).apply {
				// CLEAR_TASK together with NEW_TASK wipes the existing task, so this activity
				// becomes its only one. The call also works from a non-activity context.
				flags =
					Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			}
			context.startActivity(intent)
		}

	}
}
