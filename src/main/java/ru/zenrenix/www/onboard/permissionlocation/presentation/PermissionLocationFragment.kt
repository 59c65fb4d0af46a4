/*
 * Onboarding page that asks for location permissions and moves the host pager on. Its presenter,
 * cast to PermissionLocationPresenter, decides which buttons show and when to open the permission
 * dialog; button clicks and the permission result are reported back to it. Page moves and
 * finishing go through the host OnBoardingActivity by a safe cast, so both do nothing if the
 * fragment sits in another activity.
 */
package ru.zenrenix.www.onboard.permissionlocation.presentation

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.core.presentation.BaseFragmentWithPresenter
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.onboard.databinding.FragmentPermissionLocationBinding
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity
import ru.zenrenix.www.onboard.permissionlocation.domain.PermissionLocationState

@AndroidEntryPoint
class PermissionLocationFragment :
    Hilt_PermissionLocationFragment(),
    PermissionLocationView {

    companion object {
        /**
         * Request code for the separate background-location request; that request's result goes to
         * the activity and never reaches permissionsLauncher.
         */
        private const val PERMISSION_BACKGROUND_REQUEST_CODE = 608
    }

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the fragment is started.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsMap ->
            permissionsMap.forEach { permission ->
                if (permission.key == (Manifest.permission.ACCESS_FINE_LOCATION) && permission.value &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ) {
                    // On Android 11 and higher background location cannot be requested together
                    // with foreground location, so once fine location is granted a second request
                    // follows. The presenter then hears onRequestPermissionFromSettings, and the
                    // early return skips onPermissionResult. If fine location is denied or absent,
                    // or the API level is lower, only onPermissionResult runs.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        PERMISSION_BACKGROUND_REQUEST_CODE
                    )
                    (presenter as PermissionLocationPresenter).onRequestPermissionFromSettings()
                    return@registerForActivityResult
                }
            }
            (presenter as PermissionLocationPresenter).onPermissionResult()
        }

    override fun inflateBinding(container: ViewGroup?): FragmentPermissionLocationBinding =
        FragmentPermissionLocationBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The presenter is notified first, then the host activity is asked to finish
            // onboarding.
            buttonSwitchOn.setThrottleClickListener {
                (presenter as PermissionLocationPresenter).onSwitchOnClick()
                (requireActivity() as? OnBoardingActivity)?.finishOnBoarding()
            }
            buttonSkip.setThrottleClickListener {
                nextTab()
            }
        }
    }

    override fun showPermissionDialog(permissions: Array<String>) {
        permissionsLauncher.launch(permissions)
    }

    override fun nextTab() {
        (requireActivity() as? OnBoardingActivity)?.nextTab()
    }

    /**
     * Each call makes the button visible and sets its click listener again; nothing here hides it
     * later.
     */
    override fun renderButtonNext() {
        binding.buttonNext.apply {
            visibility = View.VISIBLE
            setThrottleClickListener {
                nextTab()
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no layout space.
     */
    override fun renderButtonSkip(visible: Boolean) {
        binding.buttonSkip.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun renderButtonSwitchOn(visible: Boolean) {
        binding.buttonSwitchOn.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
