/*
 * Screen for entering the driver licence number, expiry date and category. The presenter drives it
 * through the view methods: it fills the fields, shows only the fields that FieldVisibility
 * allows, fills the category dropdown, marks the first bad field and navigates. The next button
 * clears old errors and then hands the three texts to the presenter, which checks and saves them
 * and may later call routeToNextStep.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.presentation

import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicense
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldError
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.Router
import ru.zenrenix.www.candidate.candidatereferralcode.presentation.CandidateReferralCodeFragment.Companion.ARGUMENT_DRIVER_ID
import ru.zenrenix.www.candidate.databinding.FragmentCandidateDriverLicenseBinding

@AndroidEntryPoint
class CandidateDriverLicenseFragment : Hilt_CandidateDriverLicenseFragment(),
    CandidateDriverLicenseView,
    NextButtonClickListener {

    /**
     * Overrides the base fragment's analytic key for this screen.
     */
    override var analyticConstant = "on_input_driver_license"

    /**
     * The container is ignored because the single-argument inflate attaches the root to no parent.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentCandidateDriverLicenseBinding =
        FragmentCandidateDriverLicenseBinding.inflate(layoutInflater)

    override fun renderDriverLicense(license: CandidateDriverLicense) {
        with(binding) {
            editLicenseNumber.setText(license.licenseNumber)
            editLicenseExpireDate.setText(license.licenseExpireDate)
            editCategory.setText(license.category)
        }
    }

    override fun renderFieldVisibility(visibility: FieldVisibility) {
        with(binding) {
            layoutLicenseNumber.isVisible = visibility.licenseNumberIsVisible
            layoutLicenseExpireDate.isVisible = visibility.licenseExpireDateIsVisible
            layoutCategory.isVisible = visibility.categoryIsVisible
        }
    }

    override fun renderCategoryList(categoryList: List<String>) {
        // Each call builds a new adapter that replaces the old list; an empty list leaves the
        // dropdown with no choices.
        binding.editCategory.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, categoryList))
    }

    /**
     * Marks only one field per call; older errors are cleared in onNextButtonClick, not here.
     */
    override fun renderFieldError(fieldError: FieldError) {
        val layout = with(binding) {
            when (fieldError) {
                FieldError.Number -> layoutLicenseNumber
                FieldError.Date -> layoutLicenseExpireDate
                FieldError.Category -> layoutCategory
                // None returns from the whole method, so no field gets focus or an error.
                FieldError.None -> return
            }
        }
        // Focus comes first so the user lands on the field that gets the error text; editText is
        // null-safe in case the layout holds no edit field.
        layout.editText?.requestFocus()
        layout.error = getString(R.string.s_candidate_field_error)
    }

    override fun onNextButtonClick() {
        with(binding) {
            // Clearing all three first means a field fixed since the last try loses its stale
            // error before the new check runs.
            listOf(layoutLicenseNumber, layoutLicenseExpireDate, layoutCategory).forEach { it.error = null }
            presenter.onNextButtonClick(
                editLicenseNumber.text.toString(),
                editLicenseExpireDate.text.toString(),
                editCategory.text.toString()
            )
        }
    }

    /**
     * Only the attribute route passes the driver id on, under ARGUMENT_DRIVER_ID; StartRoute is
     * the initial value and does nothing.
     */
    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        when (router) {
            Router.StartRoute -> Unit
            is Router.RouteToAttribute -> navController.navigate(
                R.id.action_fragment_driver_license_to_driver_attribute, bundleOf(ARGUMENT_DRIVER_ID to router.driverId)
            )
            is Router.RouteToCar -> navController.navigate(R.id.action_fragment_driver_license_to_car)
        }
    }
}
