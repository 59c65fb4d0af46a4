/*
 * Android screen where the driver sets a release address or parking and a release time, acting as
 * the passive view for a presenter. Clicks, release-time edits and picker results go to the
 * presenter, which calls back the render and show methods to update the layout. The map point and
 * parking pickers return their results through activity-result launchers registered as fields. The
 * release-time text watcher is attached only while the screen is resumed, and it is detached
 * whenever the view writes the field itself, so only user edits reach the presenter.
 */
package ru.zenrenix.www.driverrelease.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.utils.TextChangedListener
import ru.zenrenix.www.databinding.ActivityDriverReleaseBinding

@AndroidEntryPoint
class DriverReleaseActivity : Hilt_DriverReleaseActivity(),
    DriverReleaseView {

    companion object {

        /**
         * Assigning flags replaces any others, so FLAG_ACTIVITY_NO_ANIMATION is the only flag set
         * on the intent.
         */
        fun show(context: Context) {
            val intent = Intent(context, DriverReleaseActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): ActivityDriverReleaseBinding {
        return ActivityDriverReleaseBinding.inflate(layoutInflater)
    }

    /**
     * Parses the trimmed text, with anything unparsable mapped to 0: " 15 " gives 15, while "",
     * "abc" or a number too large for Long all give 0.
     */
    private val releaseTimeChangeListener: TextWatcher = object : TextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val releaseTime = s.toString().trim().toLongOrNull() ?: 0L
            presenter.onReleaseTimeChanged(releaseTime)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }

            itemAddressRelease.apply {
                imageReleaseType.setImageResource(R.drawable.ic_map_point)
                textTitle.setText(R.string.set_release_address)
                root.setThrottleClickListener {
                    presenter.onAddressReleaseClick()
                }
            }

            itemParkingRelease.apply {
                imageReleaseType.setImageResource(R.drawable.ic_car)
                textTitle.setText(R.string.release_park)
                root.setThrottleClickListener {
                    presenter.onParkingReleaseClick()
                }
            }

            buttonCalculateReleaseTime.setThrottleClickListener {
                presenter.onCalculateReleaseTimeClick()
            }

            buttonDone.setThrottleClickListener {
                presenter.onDoneClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removal in onPause, so edits are forwarded only while the screen is resumed.
        binding.editTextReleaseTime.addTextChangedListener(releaseTimeChangeListener)
    }

    override fun onPause() {
        super.onPause()
        binding.editTextReleaseTime.removeTextChangedListener(releaseTimeChangeListener)
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, which
     * registerForActivityResult requires. A cancelled or other non-OK result is ignored. An OK
     * result without a map point throws.
     */
    private val mapPointPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val mapPoint = activityResult.data?.extras?.getParcelable<MapPointParcelable>(
                    "RESULT_MAP_POINT"
                ) ?: throw IllegalStateException("Get map point exception")
                presenter.onAddressReleaseResult(
                    mapPoint.address,
                    mapPoint.latitude,
                    mapPoint.longitude
                )
            }
        }

    /**
     * Passes the current point, possibly null, to the router. The chosen point comes back through
     * mapPointPickerLauncher.
     */
    override fun showMapPointPicker(mapPoint: MapPointParcelable?) {
        router.navigateToMapPointPicker(
            this,
            getString(R.string.release_address),
            mapPoint,
            mapPointPickerLauncher
        )
    }

    override fun renderAddressReleaseDescription(description: String?) {
        binding.itemAddressRelease.textDescription.apply {
            setText(description)
            // Only null hides the description, so an empty string still leaves an empty visible
            // line.
            visibility = if (description != null) View.VISIBLE else View.GONE
        }
    }

    private val parkingPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Bundle.getLong yields 0 for a missing key, so this exception fires only when the
                // result intent or its extras are null.
                val parkingId =
                    activityResult.data?.extras?.getLong("RESULT_PARKING_ID")
                        ?: throw IllegalStateException("Get parking id exception")
                val parkingName =
                    activityResult.data?.extras?.getString("RESULT_PARKING_NAME")
                        ?: throw IllegalStateException("Get parking name exception")
                presenter.onParkingReleaseResult(parkingId, parkingName)
            }
        }

    /**
     * The picked parking id and name come back through parkingPickerLauncher.
     */
    override fun showParkingPicker(parkingId: Long?) {
        router.navigateToParkingPicker(
            this,
            getString(R.string.release_park),
            parkingId,
            parkingPickerLauncher
        )
    }

    override fun renderParkingReleaseDescription(description: String?) {
        binding.itemParkingRelease.textDescription.apply {
            setText(description)
            visibility = if (description != null) View.VISIBLE else View.GONE
        }
    }

    override fun renderParkingReleaseVisibility(isVisible: Boolean) {
        binding.itemParkingRelease.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The divider shares the parking row's visibility, so it is never shown without that row.
        binding.itemDivider.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderReleaseTime(releaseTime: Long) {
        // 0 is shown as an empty field, mirroring the watcher that turns empty text into 0. For
        // example, 0 gives "" and 42 gives "42".
        val formattedReleaseTime = if (releaseTime != 0L) "$releaseTime" else ""
        binding.editTextReleaseTime.apply {
            // Skips the rewrite when the text already matches, so echoing the user's own input
            // (typing "15", then rendering 15) leaves the cursor alone.
            if (formattedReleaseTime != text.toString()) {
                // Without detaching, setText would fire the watcher and send the programmatic
                // value back to the presenter as if the user had typed it.
                removeTextChangedListener(releaseTimeChangeListener)
                setText(formattedReleaseTime)
                // Puts the cursor after the new text.
                setSelection(formattedReleaseTime.length)
                addTextChangedListener(releaseTimeChangeListener)
            }
        }
    }

    override fun renderCalculateReleaseTimeVisibility(isVisible: Boolean) {
        binding.frameCalculateReleaseTime.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderCalculateReleaseTimeEnabled(isEnabled: Boolean) {
        binding.buttonCalculateReleaseTime.isEnabled = isEnabled
    }

    override fun renderReleaseTimeProgress(isVisible: Boolean) {
        binding.progressCalculateReleaseTime.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showMessageNoMyLocation() {
        showMessage(getString(R.string.route_no_my_location))
    }

    override fun showMessageCalculateReleaseTimeFailed() {
        showMessage(getString(R.string.failed_calculate_release_time))
    }

    override fun renderDoneEnabled(isEnabled: Boolean) {
        binding.buttonDone.isEnabled = isEnabled
    }

    override fun close() {
        finish()
    }

    /**
     * Anchoring to the Done button makes the snackbar appear above it rather than covering it.
     */
    private fun showMessage(message: String) {
        Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_SHORT
        ).apply {
            setAnchorView(binding.buttonDone)
            show()
        }
    }
}
