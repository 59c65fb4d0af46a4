/*
 * Shows the worksheet screen and turns presenter calls into view changes. Card clicks only reach
 * the presenter, which answers with a route call. Route methods navigate with the id packed into
 * the destination's arguments. Render methods tint each card's state icon, show or hide the photo
 * card, write the status line, and enable or disable the cards.
 */
package ru.zenrenix.www.candidate.candidateworksheet.presentation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.candidate.CardState
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatecarattribute.presentation.CarAttributesFragment
import ru.zenrenix.www.candidate.candidatereferralcode.presentation.CandidateReferralCodeFragment
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateStatus
import ru.zenrenix.www.candidate.databinding.FragmentCandidateWorksheetBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener

/**
 * The worksheet: cards of the driver, the car and the photos with their fill state, and the state
 * of the sent candidate. The activity sends it.
 */
@AndroidEntryPoint
class CandidateWorksheetFragment : Hilt_CandidateWorksheetFragment(), CandidateWorksheetView {

    override var analyticConstant = "on_worksheet_open"

    /**
     * The container is not used: the one-argument inflate passes no parent, so the root takes no
     * layout params from it.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentCandidateWorksheetBinding =
        FragmentCandidateWorksheetBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Cards only forward the click; the presenter picks the id and calls back a route
            // method.
            layoutDriverCard.setThrottleClickListener { presenter.onDriverCardClick() }
            layoutCarCard.setThrottleClickListener { presenter.onCarCardClick() }
            layoutPhotoCard.setThrottleClickListener { presenter.onPhotoCardClick() }
        }
    }

    override fun renderDriverCard(state: CardState) {
        renderCardState(binding.imageDriverState, state)
    }

    override fun renderCarCard(state: CardState) {
        renderCardState(binding.imageCarState, state)
    }

    override fun renderPhotoCard(hasPhotoViews: Boolean, state: CardState) {
        // A hidden photo card is still tinted, so showing it later displays its current state.
        binding.layoutPhotoCard.isVisible = hasPhotoViews
        renderCardState(binding.imagePhotoState, state)
    }

    private fun renderCardState(image: ImageView, state: CardState) {
        // Used as an expression without else, so a new CardState value stops this from compiling
        // until it gets a color.
        val colorId = when (state) {
            CardState.CardDone -> R.color.card_image_state_done
            CardState.CardWarning -> R.color.card_image_state_warning
            CardState.EmptyState -> R.color.card_image_state_empty
        }
        ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorId)))
    }

    override fun renderCandidateState(state: CandidateState) {
        // First match wins: deleted beats any status, and for New an error count beats waiting
        // photos, so New with 1 error and 3 waiting photos shows the error text. A None status
        // that is not deleted falls to the empty text.
        val text = when {
            state.isDeleted -> getString(R.string.s_candidate_status_deleted)
            state.status == CandidateStatus.Confirmed -> getString(R.string.s_candidate_status_confirmed)
            state.status == CandidateStatus.Rejected -> getString(R.string.s_candidate_status_rejected, state.rejectionText)
            state.status == CandidateStatus.New && state.errorPhotoCount > 0 -> getString(R.string.s_candidate_status_error)
            state.status == CandidateStatus.New && state.waitingPhotoCount > 0 -> getString(R.string.s_candidate_status_wait_photo)
            state.status == CandidateStatus.New -> getString(R.string.s_candidate_status_new)
            else -> ""
        }
        binding.textStatus.text = text
        // An empty text hides the line, so an unsent candidate shows no status.
        binding.textStatus.isVisible = text.isNotEmpty()
    }

    override fun renderCardsEnabled(isEnabled: Boolean) {
        with(binding) {
            // Disabled layouts ignore taps, so no route is asked for while the presenter keeps the
            // cards off.
            layoutDriverCard.isEnabled = isEnabled
            layoutCarCard.isEnabled = isEnabled
            layoutPhotoCard.isEnabled = isEnabled
        }
    }

    /**
     * driverId goes under ARGUMENT_DRIVER_ID, the key CandidateWorksheetPresentationModule reads
     * back as the destination's item id.
     */
    override fun routeToPersonalData(driverId: Long) {
        findNavController().navigate(
            R.id.action_fragment_worksheet_to_personal_data,
            bundleOf(CandidateReferralCodeFragment.ARGUMENT_DRIVER_ID to driverId)
        )
    }

    override fun routeToCar(carId: Long) {
        findNavController().navigate(
            R.id.action_fragment_worksheet_to_car,
            bundleOf(CarAttributesFragment.ARGUMENT_CAR_ID to carId)
        )
    }

    override fun routeToPhoto() {
        findNavController().navigate(R.id.action_fragment_worksheet_to_photo)
    }
}
