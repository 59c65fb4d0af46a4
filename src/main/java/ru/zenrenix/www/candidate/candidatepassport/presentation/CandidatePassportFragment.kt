/*
 * Passport page of the candidate worksheet. The presenter pushes stored values through
 * renderPassport, flags the first wrong field through renderFieldError, and picks the next page
 * through routeToNextStep. A Next click clears old errors and hands the three typed texts to the
 * presenter. The presenter then decides what to flag or where to go.
 */
package ru.zenrenix.www.candidate.candidatepassport.presentation

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassport
import ru.zenrenix.www.candidate.candidatepassport.domain.FieldError
import ru.zenrenix.www.candidate.candidatepassport.domain.Router
import ru.zenrenix.www.candidate.candidatereferralcode.presentation.CandidateReferralCodeFragment.Companion.ARGUMENT_DRIVER_ID
import ru.zenrenix.www.candidate.databinding.FragmentCandidatePassportBinding

@AndroidEntryPoint
class CandidatePassportFragment : Hilt_CandidatePassportFragment(),
    CandidatePassportView,
    NextButtonClickListener {

    override var analyticConstant = "on_input_passport"

    override fun inflateBinding(container: ViewGroup?): FragmentCandidatePassportBinding =
        FragmentCandidatePassportBinding.inflate(layoutInflater)

    override fun renderPassport(passport: CandidatePassport) {
        with(binding) {
            editPassNumber.setText(passport.passNumber)
            editPassIssue.setText(passport.passIssue)
            editPassDate.setText(passport.passDate)
        }
    }

    override fun renderFieldError(fieldError: FieldError) {
        // The when yields the layout to flag; FieldError.None returns from the whole method, so
        // nothing is focused or flagged.
        val layout = with(binding) {
            when (fieldError) {
                FieldError.Number -> layoutPassNumber
                FieldError.Issue -> layoutPassIssue
                FieldError.Date -> layoutPassDate
                FieldError.None -> return
            }
        }
        // The layout's editText may be null, in which case only the error text is set.
        layout.editText?.requestFocus()
        layout.error = getString(R.string.s_candidate_field_error)
    }

    override fun onNextButtonClick() {
        with(binding) {
            // Errors are cleared before each check, so a corrected field loses its mark and only
            // the field reported now is flagged.
            listOf(layoutPassNumber, layoutPassIssue, layoutPassDate).forEach { it.error = null }
            // Arguments go as number, date, issue, the same order as checkCorrectPassportData's
            // parameters, not the on-screen order.
            presenter.onNextButtonClick(
                editPassNumber.text.toString(),
                editPassDate.text.toString(),
                editPassIssue.text.toString()
            )
        }
    }

    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        // License and attribute pages get the driver id as ARGUMENT_DRIVER_ID; the car route is
        // navigated without arguments.
        when (router) {
            // StartRoute is the initial state value and leads nowhere.
            Router.StartRoute -> Unit
            is Router.RouteToLicense -> navController.navigate(
                R.id.action_fragment_passport_to_driver_license, bundleOf(ARGUMENT_DRIVER_ID to router.driverId)
            )
            is Router.RouteToAttribute -> navController.navigate(
                R.id.action_fragment_passport_to_driver_attribute, bundleOf(ARGUMENT_DRIVER_ID to router.driverId)
            )
            is Router.RouteToCar -> navController.navigate(R.id.action_fragment_passport_to_car)
        }
    }
}
