/*
 * Car page of the candidate flow, with fields for mark, model, colour, number and year; the first
 * three are drop-downs. The presenter drives the page through CandidateCarView calls that fill,
 * show or hide fields, set the lists, mark the first wrong field and navigate. Input flows back on
 * two paths: picking a mark asks for its models, and the next button hands all five texts to the
 * presenter to check and save. The Hilt_CandidateCarFragment base injects the presenter on attach.
 */
package ru.zenrenix.www.candidate.candidatecar.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCar
import ru.zenrenix.www.candidate.candidatecar.domain.FieldError
import ru.zenrenix.www.candidate.candidatecar.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatecar.domain.Router
import ru.zenrenix.www.candidate.candidatecarattribute.presentation.CarAttributesFragment.Companion.ARGUMENT_CAR_ID
import ru.zenrenix.www.candidate.databinding.FragmentCandidateCarBinding

@AndroidEntryPoint
class CandidateCarFragment : Hilt_CandidateCarFragment(),
    CandidateCarView,
    NextButtonClickListener {

    override var analyticConstant = "on_input_car"

    /**
     * Inflates without a parent through the fragment's own layoutInflater, which the Hilt base
     * wraps so that the views get the component context.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentCandidateCarBinding =
        FragmentCandidateCarBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a pick from the mark list loads models; typing a mark by hand does not fire this
        // listener.
        binding.editMark.setOnItemClickListener { _, _, _, _ ->
            presenter.onMarkChanged(binding.editMark.text.toString())
        }
    }

    override fun renderCar(car: CandidateCar) {
        with(binding) {
            editMark.setText(car.mark)
            editModel.setText(car.model)
            editColor.setText(car.color)
            editNumber.setText(car.number)
            editYear.setText(car.year)
        }
    }

    /**
     * Setting isVisible to false makes the view GONE, so a hidden field takes no room.
     */
    override fun renderFieldVisibility(visibility: FieldVisibility) {
        with(binding) {
            layoutMark.isVisible = visibility.markIsVisible
            layoutModel.isVisible = visibility.modelIsVisible
            layoutColor.isVisible = visibility.colorIsVisible
            layoutNumber.isVisible = visibility.numberIsVisible
            layoutYear.isVisible = visibility.yearIsVisible
        }
    }

    override fun renderCarMarks(carMarks: List<String>) {
        setItems(binding.editMark, carMarks)
    }

    override fun renderCarModels(carModels: List<String>) {
        setItems(binding.editModel, carModels)
    }

    override fun renderCarColors(carColors: List<String>) {
        setItems(binding.editColor, carColors)
    }

    /**
     * A new ArrayAdapter replaces the whole list each time, so an empty list leaves the drop-down
     * with no suggestions.
     */
    private fun setItems(view: AutoCompleteTextView, items: List<String>) {
        view.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, items))
    }

    override fun renderFieldError(fieldError: FieldError) {
        // Because with is inline, FieldError.None returns from renderFieldError itself, and no
        // field is touched.
        val layout = with(binding) {
            when (fieldError) {
                FieldError.Mark -> layoutMark
                FieldError.Model -> layoutModel
                FieldError.Color -> layoutColor
                FieldError.Number -> layoutNumber
                FieldError.Year -> layoutYear
                FieldError.None -> return
            }
        }
        // editText is null when the layout holds no text field; then only the message is set.
        layout.editText?.requestFocus()
        layout.error = getString(R.string.s_candidate_field_error)
    }

    override fun onNextButtonClick() {
        with(binding) {
            // Old messages are cleared first, so after the check only the newly found first wrong
            // field shows one.
            listOf(layoutMark, layoutModel, layoutColor, layoutNumber, layoutYear).forEach { it.error = null }
            presenter.onNextButtonClick(
                editMark.text.toString(),
                editModel.text.toString(),
                editColor.text.toString(),
                editNumber.text.toString(),
                editYear.text.toString()
            )
        }
    }

    /**
     * StartRoute does nothing. RouteToAttribute passes carId under CarAttributesFragment's
     * ARGUMENT_CAR_ID key for the attribute page to read.
     */
    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        when (router) {
            Router.StartRoute -> Unit
            is Router.RouteToAttribute -> navController.navigate(
                R.id.action_fragment_car_to_car_attribute, bundleOf(ARGUMENT_CAR_ID to router.carId)
            )
            Router.RouteToPhoto -> navController.navigate(R.id.action_fragment_car_to_photo)
            Router.RouteToWorksheet -> navController.navigate(R.id.action_fragment_car_to_worksheet)
        }
    }
}
