/*
 * Runs the onboarding overlay-permission screen: it passes taps and the settings result to the
 * presenter and renders what the presenter decides. Switch On goes to the presenter, which calls
 * showPermissionDialog with the device type. The contract's result comes back through
 * onPermissionResult, and Skip or Next advance the hosting OnBoardingActivity.
 */
package ru.zenrenix.www.onboard.permissionoverlay.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.BaseFragment
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.permissions.BasePermissionOverlayContract
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.onboard.databinding.FragmentPermissionOverlayBinding
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity

@AndroidEntryPoint
class PermissionOverlayFragment :
    Hilt_PermissionOverlayFragment(),
    PermissionOverlayView {

    /**
     * The contract takes a DeviceTypeEnum as its input. Its output is ignored, so the presenter
     * only learns that the request returned. Registration happens at construction, as the Activity
     * Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(BasePermissionOverlayContract()) {
            presenter.onPermissionResult()
        }

    override fun inflateBinding(container: ViewGroup?) =
        FragmentPermissionOverlayBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSwitchOn.setThrottleClickListener { presenter.onSwitchOnClick() }
        binding.buttonSkip.setThrottleClickListener { nextTab() }
    }

    override fun showPermissionDialog(type: DeviceTypeEnum) {
        // If launch throws, no result callback fires and the screen stays as it was.
        try {
            permissionLauncher.launch(type)
        } catch (e: Exception) {
            // launch failures are ignored
        }
    }

    override fun nextTab() {
        (requireActivity() as? OnBoardingActivity)?.nextTab()
    }

    override fun renderButtonNext() {
        binding.buttonNext.visibility = View.VISIBLE
        binding.buttonNext.setThrottleClickListener { nextTab() }
    }

    override fun renderButtonSkip(visible: Boolean) {
        binding.buttonSkip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun renderButtonSwitchOn(visible: Boolean) {
        binding.buttonSwitchOn.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
