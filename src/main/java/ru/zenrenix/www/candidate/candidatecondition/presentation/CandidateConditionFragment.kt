/*
 * Shows the agreement screen by drawing whatever the presenter pushes through the view interface,
 * and forwards the continue click back to the presenter. The continue button, the condition text
 * and the agreement line become usable or visible only when a state equals Loaded, and the
 * progress bar shows for every other state. The agreement line is built once, when the view is
 * created, from string resources. It gets clickable parts for whichever of the offer and privacy
 * URLs are non-blank.
 */
package ru.zenrenix.www.candidate.candidatecondition.presentation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatecondition.domain.DataState
import ru.zenrenix.www.candidate.candidatecondition.domain.Router
import ru.zenrenix.www.candidate.candidatemain.presentation.CandidateMainActivity
import ru.zenrenix.www.candidate.databinding.FragmentCandidateConditionBinding
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.presentation.BaseFragment
import ru.zenrenix.www.core.presentation.extensions.renderLinkPart
import ru.zenrenix.www.core.presentation.extensions.showToastLong

@AndroidEntryPoint
class CandidateConditionFragment : Hilt_CandidateConditionFragment(), CandidateConditionView {

    override fun inflateBinding(container: ViewGroup?): FragmentCandidateConditionBinding {
        return FragmentCandidateConditionBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is notified first. The analytics event is sent only when the host is a
        // CandidateMainActivity; otherwise the safe cast yields null and nothing is logged.
        binding.buttonContinue.setOnClickListener {
            presenter.onNextButtonClick()
            (requireActivity() as? CandidateMainActivity)?.sendStatEvent(
                EventModel(
                    "on_agreement_accepted"
                )
            )
        }
        // Stays disabled until renderNextButton receives Loaded.
        binding.buttonContinue.isEnabled = false

        renderTextAgreement()
    }

    override fun renderCondition(text: String) {
        binding.textCondition.text = text
        // Remote text is left-aligned, while the fallback text in renderLocalConditionText is
        // centered.
        binding.textCondition.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    }

    override fun renderLocalConditionText() {
        binding.textCondition.text = getString(R.string.default_condition)
        binding.textCondition.gravity = Gravity.CENTER
    }

    override fun renderConditionVisibility(state: DataState) {
        binding.textCondition.isVisible = state == DataState.Loaded
    }

    override fun renderNextButton(state: DataState) {
        binding.buttonContinue.isEnabled = state == DataState.Loaded
    }

    override fun renderTextAgreementVisibility(state: DataState) {
        // Hidden unless the state is Loaded and at least one of the two URL resources is
        // non-blank. With both blank the line never shows, even though renderTextAgreement still
        // fills it.
        binding.textAgreement.isVisible = state == DataState.Loaded &&
                (!getString(R.string.candidate_contract_offer).isBlank()
                        || !getString(R.string.privacy_policy).isBlank())
    }

    /**
     * Builds the agreement sentence by appending captions to the base text and sets it on the
     * view. It then asks renderLinkPart to make the caption for each non-blank URL clickable. For
     * example, with only the privacy URL set, the text is the base plus the privacy caption with
     * one link. With only the offer URL set, it is the base plus the offer caption with one link.
     */
    private fun renderTextAgreement() {
        fun createOfferSpannable(offerUrl: String) {
            val offerText = getString(R.string.s_candidate_contract_offer)
            binding.textAgreement.renderLinkPart(
                link = offerText,
                listener = { router.openLink(requireActivity(), offerUrl) },
                false
            )
        }

        fun createPrivacySpannable(privacyUrl: String) {
            val privacyText = getString(R.string.s_candidate_conf_policy)
            binding.textAgreement.renderLinkPart(
                link = privacyText,
                listener = { router.openLink(requireActivity(), privacyUrl) },
                false
            )
        }

        val offerUrl: String = getString(R.string.candidate_contract_offer)
        val privacyUrl: String = getString(R.string.privacy_policy)

        val agreementSpannable = StringBuilder(getString(R.string.s_candidate_registration_agreement))

        binding.textAgreement.apply {
            if (privacyUrl.isNotBlank() && offerUrl.isNotBlank()) {
                agreementSpannable.apply {
                    append(" ")
                    append(getString(R.string.s_candidate_conf_policy))
                    append(" ")
                    append(getString(R.string.s_candidate_registration_agreement_contract_offer))
                }

                text = agreementSpannable

                createOfferSpannable(offerUrl)
                createPrivacySpannable(privacyUrl)
            } else {
                when {
                    privacyUrl.isNotBlank() -> {
                        agreementSpannable.apply {
                            append(" ")
                            append(getString(R.string.s_candidate_conf_policy))
                        }

                        text = agreementSpannable

                        createPrivacySpannable(privacyUrl)
                    }
                    else -> {
                        agreementSpannable.apply {
                            append(" ")
                            append(getString(R.string.s_candidate_contract_offer))
                        }

                        text = agreementSpannable

                        if (offerUrl.isNotBlank()) {
                            createOfferSpannable(offerUrl)
                        }
                    }
                }
            }
        }
    }

    override fun renderProgressBar(state: DataState) {
        binding.progressBar.isVisible = state != DataState.Loaded
    }

    /**
     * None leaves the user on this screen, and the other two navigate through fixed
     * navigation-graph actions.
     */
    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        when (router) {
            is Router.RouteToWorksheet -> navController.navigate(R.id.action_fragment_condition_to_candidate_worksheet)
            is Router.RouteToReferralCode -> navController.navigate(R.id.action_fragment_condition_to_referral_code)
            is Router.None -> {}
        }
    }

    override fun finishActivity() {
        requireActivity().finish()
    }

    override fun showErrorToast() {
        // Uses the nullable context, so a fragment that has no context shows nothing.
        context?.showToastLong(getString(R.string.server_is_not_responding), 0)
    }
}
