/*
 * Shows the driver welcome page of onboarding. It inflates its view binding and fills the welcome
 * text with the injected application name. When the enter button is pressed, it moves the hosting
 * onboarding activity to its next tab. The activity cast is nullable, so under any other host
 * activity the press does nothing.
 */
package ru.zenrenix.www.onboard.driverwelcome.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.zenrenix.www.core.CoreModule.Companion.AppName
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.onboard.R
import ru.zenrenix.www.onboard.databinding.FragmentDriverWelcomeBinding
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity

@AndroidEntryPoint
class DriverWelcomeFragment : Hilt_DriverWelcomeFragment(),
    DriverWelcomeView {

    /**
     * Hilt fills this before onViewCreated runs, and the welcome text depends on it.
     */
    @Inject
    @AppName
    lateinit var appName: String

    override fun inflateBinding(container: ViewGroup?): FragmentDriverWelcomeBinding {
        return FragmentDriverWelcomeBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.buttonEnter) {
            setThrottleClickListener {
                (requireActivity() as? OnBoardingActivity)?.nextTab()
            }
        }

        with(binding.textWelcome) {
            // The name replaces the format placeholder in s_driver_welcome; a resource without a
            // placeholder would show no name.
            text = String.format(getString(R.string.s_driver_welcome), appName)
        }
    }

}
