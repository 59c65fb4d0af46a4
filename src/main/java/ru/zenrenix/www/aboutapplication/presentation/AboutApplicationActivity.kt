/*
 * Android screen showing the app version, build flags, a driver pay id and the permissions still
 * missing, with links to app settings, the store page, the manual and the privacy policy. Static
 * parts are set once in onCreate. The overridden AboutApplicationView methods redraw the pay id
 * and permission rows from the state they receive. onResume hands control to the presenter first.
 * The overlay row differs from the others: applyClickListener wires it to a result launcher, and
 * the launcher reports back through presenter.onPermissionResult.
 */
package ru.zenrenix.www.aboutapplication.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.zenrenix.www.R
import ru.zenrenix.www.aboutapplication.domain.PermissionsState
import ru.zenrenix.www.core.presentation.extensions.renderLinkPart
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.permissions.BasePermissionOverlayContract
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.databinding.ActivityAboutApplicationBinding

@AndroidEntryPoint
class AboutApplicationActivity : Hilt_AboutApplicationActivity(), AboutApplicationView {

    companion object {
        /**
         * SINGLE_TOP with REORDER_TO_FRONT brings an existing instance forward instead of stacking
         * a second copy.
         */
        fun show(context: Context) {
            context.startActivity(
                Intent(context, AboutApplicationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }

    @Inject
    lateinit var googleApiAvailability: GoogleApiAvailability

    /**
     * Any ConnectionResult other than SUCCESS, such as missing, outdated or disabled services,
     * counts as unavailable.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        return googleApiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }

    /**
     * The launcher is registered as a field so that registration happens before the activity
     * starts. Its callback ignores the returned value and only notifies the presenter.
     */
    private val permissionOverlayLauncher: ActivityResultLauncher<DeviceTypeEnum> = registerForActivityResult(BasePermissionOverlayContract()) {
        presenter.onPermissionResult()
    }

    override fun inflateBinding() = ActivityAboutApplicationBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.centeredToolbar.setNavigationOnClickListener { onBackPressed() }

        binding.textVersion.text = getString(R.string.app_version_text, getString(R.string.app_version))
        // The assembly-name label is shown only when that string resource is non-blank.
        binding.textAssemblyName.isVisible = getString(R.string.assemblyName).isNotBlank()
        binding.textUseTestServer.isVisible = resources.getBoolean(R.bool.useTestServer)
        // Uses the market scheme with this app's own package name to open its store page.
        binding.buttonCheckUpdates.setThrottleClickListener { router.openLink(context = this, link = "market://details?id=${packageName}") }

        binding.itemRouteToManual.root.setThrottleClickListener { router.navigateToDriverManual(this, false) }
        // One flag controls both the manual row and the help heading.
        val useHelpVideo = resources.getBoolean(R.bool.use_driver_manual_video)
        binding.itemRouteToManual.root.isVisible = useHelpVideo
        binding.textHelp.isVisible = useHelpVideo

        // The policy link is rendered only when the privacy_policy resource is non-blank.
        // Otherwise textPolicy keeps its layout text.
        getString(R.string.privacy_policy).takeIf { it.isNotBlank() }?.let { link ->
            binding.textPolicy.renderLinkPart(
                getString(R.string.s_conf_policy_statement),
                { router.openLink(this, link) },
                true
            )
        }
    }

    /**
     * The presenter is asked to refresh on every return to the screen, so permissions changed in
     * system settings are re-read.
     */
    override fun onResume() {
        presenter.onResume()
        super.onResume()
    }

    /**
     * The text is always set, but the view is hidden when the id is blank. The click listener is
     * attached only for a non-blank id, and it stays attached after a later blank id hides the
     * view.
     */
    override fun renderDriverPayId(driverPayId: String) {
        binding.textDriverPayId.text = getString(R.string.s_internal_id, driverPayId)
        binding.textDriverPayId.isVisible = !driverPayId.isBlank()

        if (driverPayId.isBlank().not()) {
            binding.textDriverPayId.setOnClickListener {
                presenter.onClickVersion()
            }
        }
    }

    override fun renderPermissions(permissionsState: PermissionsState) {

        // Here the flag means the Google row is needed: Play services are available but the
        // preference is off. For example, services available with the preference false gives true,
        // which shows the row and prevents the all-granted state.
        val useGoogleServices = isGooglePlayServicesAvailable() && permissionsState.useGoogleServices.not()
        val isAllPermissionGranted =
            permissionsState.isWriteGranted && permissionsState.isLocationGranted &&
                    !useGoogleServices && permissionsState.isOverlayGranted &&
                    permissionsState.isNotificationGranted

        // Every row except overlay shares this listener, which opens this app's settings page.
        val openSettings = View.OnClickListener { router.openSettings(context = this, "package:$packageName") }

        binding.itemPermissionLocation.root.isVisible = !permissionsState.isLocationGranted
        binding.itemPermissionLocation.root.findViewById<TextView>(R.id.text_permission_title).text = getString(R.string.s_permission_location)
        binding.itemPermissionLocation.root.setOnClickListener(openSettings)
        // Row order is location, write, notification, overlay, Google. Each divider is hidden when
        // every row below it is hidden, which leaves no divider under the last visible row. For
        // example, only location missing and Google not needed hides the location divider.
        binding.itemPermissionLocation.root.findViewById<View>(R.id.permission_divider).isInvisible =
            useGoogleServices.not() && permissionsState.isWriteGranted &&
                    permissionsState.isOverlayGranted && permissionsState.isNotificationGranted

        binding.itemPermissionWrite.root.isVisible = !permissionsState.isWriteGranted
        binding.itemPermissionWrite.root.findViewById<TextView>(R.id.text_permission_title).text = getString(R.string.s_permission_write)
        binding.itemPermissionWrite.root.setOnClickListener(openSettings)
        binding.itemPermissionWrite.root.findViewById<View>(R.id.permission_divider).isInvisible =
            useGoogleServices.not() && permissionsState.isOverlayGranted && permissionsState.isNotificationGranted

        binding.itemPermissionNotification.root.isVisible = !permissionsState.isNotificationGranted
        binding.itemPermissionNotification.root.findViewById<TextView>(R.id.text_permission_title).text = getString(R.string.s_permission_notification)
        binding.itemPermissionNotification.root.setOnClickListener(openSettings)
        binding.itemPermissionNotification.root.findViewById<View>(R.id.permission_divider).isInvisible =
            useGoogleServices.not() && permissionsState.isOverlayGranted

        binding.itemPermissionOverlay.root.isVisible = !permissionsState.isOverlayGranted
        binding.itemPermissionOverlay.root.findViewById<TextView>(R.id.text_permission_title).text = getString(R.string.s_permission_overlay)
        // The overlay row gets no listener here, because applyClickListener sets it with the
        // device type.
        binding.itemPermissionOverlay.root.findViewById<View>(R.id.permission_divider).isInvisible = useGoogleServices.not()

        binding.itemPermissionGoogle.root.isVisible = useGoogleServices
        binding.itemPermissionGoogle.root.findViewById<TextView>(R.id.text_permission_title).text = getString(R.string.s_permission_google)
        binding.itemPermissionGoogle.root.setOnClickListener(openSettings)

        // When every permission is granted and the Google row is not needed, both the heading and
        // the list are hidden.
        binding.textPermissionsTitle.isVisible = isAllPermissionGranted.not()
        binding.permissionsLayout.isVisible = isAllPermissionGranted.not()
    }

    override fun copySettingsToClipBoard(text: String) {
        val clipboard = getSystemService(ClipboardManager::class.java)
        // The copied text is the app version, then " : ", then the text passed in.
        val clip = ClipData.newPlainText("label", "${getString(R.string.app_version)} : $text")

        clipboard.setPrimaryClip(clip)

        Snackbar.make(
            binding.root,
            getString(R.string.s_text_was_copied),
            Snackbar.LENGTH_LONG
        ).setAction("") {
            Toast.makeText(this, R.string.s_text_was_copied, Toast.LENGTH_SHORT).show()
        }.setAnchorView(binding.textApp).show()
    }

    /**
     * Each call replaces the overlay row's listener. If launching with the given device type
     * throws, the launch is retried with RegularDevice.
     */
    override fun applyClickListener(deviceType: DeviceTypeEnum) {
        binding.itemPermissionOverlay.root.setOnClickListener {
            try { permissionOverlayLauncher.launch(deviceType) }
            catch (e: Exception) {
                permissionOverlayLauncher.launch(DeviceTypeEnum.RegularDevice)
            }
        }
    }
}
