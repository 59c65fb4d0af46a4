/*
 * Screen for the candidate's personal data. It shows what the presenter sends and turns the next
 * button into one presenter call carrying the field texts. Stored data, field visibility and the
 * city list fill the form. A field error focuses that field and shows the common error text, and a
 * route picks a navigation action that passes the driver id as an argument. Errors from an earlier
 * attempt are cleared on every click, so only the latest check shows.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.presentation

import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalData
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.FieldError
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.Router
import ru.zenrenix.www.candidate.candidatereferralcode.presentation.CandidateReferralCodeFragment.Companion.ARGUMENT_DRIVER_ID
import ru.zenrenix.www.candidate.databinding.FragmentCandidatePersonalDataBinding

@AndroidEntryPoint
class CandidatePersonalDataFragment : Hilt_CandidatePersonalDataFragment(),
    CandidatePersonalDataView,
    NextButtonClickListener {

    override var analyticConstant = "on_input_personal_data"

    /**
     * The container is not used. layoutInflater comes from onGetLayoutInflater, which the Hilt
     * base class overrides, so the binding's views get the wrapped component context.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentCandidatePersonalDataBinding =
        FragmentCandidatePersonalDataBinding.inflate(layoutInflater)

    override fun renderPersonalData(personalData: CandidatePersonalData) {
        with(binding) {
            editName.setText(personalData.name)
            editPhone.setText(personalData.phone)
            editCity.setText(personalData.city)
            editAddress.setText(personalData.address)
            editBirthdate.setText(personalData.birthdate)
            // Exactly one gender button ends up checked: when isMale is false, the female button
            // is the one checked.
            buttonMale.isChecked = personalData.isMale
            buttonFemale.isChecked = !personalData.isMale
        }
    }

    override fun renderFieldVisibility(visibility: FieldVisibility) {
        with(binding) {
            layoutAddress.isVisible = visibility.addressIsVisible
            layoutCity.isVisible = visibility.cityIsVisible
            layoutBirthdate.isVisible = visibility.birthdateIsVisible
            groupGender.isVisible = visibility.genderIsVisible
        }
    }

    override fun renderCityList(cityList: List<String>) {
        // Each call replaces the adapter, so the dropdown shows only the newest list, one line per
        // city.
        binding.editCity.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, cityList))
    }

    override fun renderFieldError(fieldError: FieldError) {
        val layout = with(binding) {
            when (fieldError) {
                FieldError.Name -> layoutName
                FieldError.Phone -> layoutPhone
                FieldError.Address -> layoutAddress
                FieldError.Birthdate -> layoutBirthdate
                FieldError.City -> layoutCity
                // with is inline, so this return leaves renderFieldError itself, and None shows
                // nothing.
                FieldError.None -> return
            }
        }
        showFieldError(layout)
    }

    private fun showFieldError(layout: TextInputLayout) {
        // When the layout holds no edit text, focusing is skipped, but the error text is still
        // set.
        layout.editText?.requestFocus()
        layout.error = getString(R.string.s_candidate_field_error)
    }

    override fun onNextButtonClick() {
        with(binding) {
            // Clearing comes first, so a field fixed since the last click loses its error text
            // even if another field now fails.
            listOf(layoutName, layoutPhone, layoutAddress, layoutBirthdate, layoutCity).forEach { it.error = null }
            // The argument order (name, address, city, birthdate, phone) must match the
            // presenter's parameters. All of them are Strings, so a swap would still compile.
            presenter.onNextButtonClick(
                editName.text.toString(),
                editAddress.text.toString(),
                editCity.text.toString(),
                editBirthdate.text.toString(),
                editPhone.text.toString(),
                buttonMale.isChecked
            )
        }
    }

    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        when (router) {
            // StartRoute means staying on this page. The presenter already filters it out, so this
            // branch only keeps the when exhaustive.
            Router.StartRoute -> Unit
            is Router.RouteToPassport -> navController.navigate(
                R.id.action_fragment_personal_data_to_passport, bundleOf(ARGUMENT_DRIVER_ID to router.driverId)
            )
            is Router.RouteToLicense -> navController.navigate(
                R.id.action_fragment_personal_data_to_driver_license, bundleOf(ARGUMENT_DRIVER_ID to router.driverId)
            )
            is Router.RouteToAttribute -> navController.navigate(
                R.id.action_fragment_personal_data_to_driver_attribute, bundleOf(ARGUMENT_DRIVER_ID to router.driverId)
            )
            is Router.RouteToCar -> navController.navigate(R.id.action_fragment_personal_data_to_car)
        }
    }
}
