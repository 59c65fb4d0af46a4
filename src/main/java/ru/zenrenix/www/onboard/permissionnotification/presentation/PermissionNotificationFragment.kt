/*
 * Runs the onboarding notification-permission screen: it passes button taps and the system
 * dialog's outcome to the presenter, and the presenter drives the screen back through the render
 * methods. Switch On goes to the presenter, which may call showPermissionDialog, and the result
 * returns through the launcher to onPermissionResult. Skip and Next advance the hosting
 * OnBoardingActivity's tab.
 */
package ru.zenrenix.www.onboard.permissionnotification.presentation

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.BaseFragment
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.onboard.databinding.FragmentPermissionNotificationBinding
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity

@AndroidEntryPoint
class PermissionNotificationFragment :
    Hilt_PermissionNotificationFragment(),
    PermissionNotificationView {

    /**
     * Registration happens in a property initializer, during fragment construction, as the
     * Activity Result API requires. The granted flag is dropped, so the presenter only learns that
     * the dialog finished.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            presenter.onPermissionResult()
        }

    override fun inflateBinding(container: ViewGroup?) =
        FragmentPermissionNotificationBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSwitchOn.setThrottleClickListener { presenter.onSwitchOnClick() }
        // Because of the safe cast, Skip does nothing when any activity other than
        // OnBoardingActivity hosts the fragment.
        binding.buttonSkip.setThrottleClickListener { (requireActivity() as? OnBoardingActivity)?.nextTab() }
    }

    override fun showPermissionDialog() {
        // The button is disabled first so that further taps cannot start another request while the
        // dialog is open.
        binding.buttonSwitchOn.isEnabled = false
        permissionsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun nextTab() {
        (requireActivity() as? OnBoardingActivity)?.nextTab()
    }

    override fun renderButtonNext() {
        binding.buttonNext.visibility = View.VISIBLE
        // Each call replaces the previous click listener, so calling this more than once does not
        // stack handlers.
        binding.buttonNext.setThrottleClickListener { nextTab() }
    }

    override fun renderButtonSkip(visible: Boolean) {
        binding.buttonSkip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun renderButtonSwitchOn(visible: Boolean) {
        binding.buttonSwitchOn.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
