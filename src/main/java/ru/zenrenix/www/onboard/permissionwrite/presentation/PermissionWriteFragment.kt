/*
 * Onboarding screen that asks for audio or storage access through a presenter, driven by the
 * PermissionWriteView methods it overrides. Switch-on taps and the permission result go to the
 * presenter; the result arrives as a bare notification without the granted flag. Skip and next
 * both advance the host OnBoardingActivity's tabs.
 */
package ru.zenrenix.www.onboard.permissionwrite.presentation

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.onboard.databinding.FragmentPermissionWriteBinding
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity

@AndroidEntryPoint
class PermissionWriteFragment : Hilt_PermissionWriteFragment(), PermissionWriteView {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; the granted Boolean the contract delivers is ignored.
     */
    private val permissionsLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { (presenter as PermissionWritePresenter).onPermissionResult() }

    override fun inflateBinding(container: ViewGroup?) =
        FragmentPermissionWriteBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSwitchOn.setThrottleClickListener {
            (presenter as PermissionWritePresenter).onSwitchOnClick()
        }

        // Skip bypasses the presenter entirely; the safe cast turns it into a no-op if the host is
        // not an OnBoardingActivity.
        binding.buttonSkip.setThrottleClickListener {
            (requireActivity() as? OnBoardingActivity)?.nextTab()
        }
    }

    override fun showPermissionDialog() {
        // Disabled first so further taps cannot launch a second request while the system dialog is
        // open.
        binding.buttonSwitchOn.isEnabled = false
        // From Android 13 (TIRAMISU) storage access is split into per-media permissions, so
        // READ_MEDIA_AUDIO is asked there and WRITE_EXTERNAL_STORAGE on older versions.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_AUDIO
        } else {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        permissionsLauncher.launch(permission)
    }

    override fun nextTab() {
        (requireActivity() as? OnBoardingActivity)?.nextTab()
    }

    override fun renderButtonNext() {
        binding.buttonNext.visibility = View.VISIBLE
        // Each call sets a new listener, replacing any earlier one rather than adding to it.
        binding.buttonNext.setThrottleClickListener { nextTab() }
    }

    override fun renderButtonSkip(visible: Boolean) {
        binding.buttonSkip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun renderButtonSwitchOn(visible: Boolean) {
        binding.buttonSwitchOn.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
