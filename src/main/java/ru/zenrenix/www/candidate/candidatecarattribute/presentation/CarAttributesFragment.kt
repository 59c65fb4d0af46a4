/*
 * Shows the candidate's car attributes as a list of switches and passes user actions to the
 * presenter. The presenter pushes a new list through renderAttributeList, and the adapter displays
 * it. Toggling a switch calls presenter.onSwitchItemClick, and the Next button calls
 * presenter.onNextButtonClick. The presenter answers with routeToNextStep, which picks the
 * navigation action for the given router.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CarAttributesState
import ru.zenrenix.www.candidate.candidatecarattribute.domain.Router
import ru.zenrenix.www.candidate.databinding.FragmentCandidateCarAttributeBinding
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.core.presentation.BaseFragment
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@AndroidEntryPoint
class CarAttributesFragment : Hilt_CarAttributesFragment(),
    CarAttributesView,
    NextButtonClickListener {
    companion object {
        const val ARGUMENT_CAR_ID = "ARGUMENT_CAR_ID"
    }

    override var analyticConstant = "on_input_car_attrs"

    /**
     * Built on first access, which happens in onViewCreated, so presenter is read at that moment
     * and not when the fragment is constructed. The only registered creator handles boolean
     * attribute items.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                BooleanAttributeViewHolderCreator(presenter::onSwitchItemClick)
            )
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentCandidateCarAttributeBinding {
        return FragmentCandidateCarAttributeBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.recyclerAttributes) {
            // The qualifier is needed because inside with() a plain adapter would mean the
            // RecyclerView's own property, not this fragment's.
            adapter = this@CarAttributesFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun renderAttributeList(attributeList: List<BaseListItem>) {
        adapter.submitList(attributeList)
    }

    override fun onNextButtonClick() {
        presenter.onNextButtonClick()
    }

    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        when (router) {
            Router.RouteToWorksheet -> navController.navigate(R.id.action_fragment_candidate_car_attribute_to_fragment_worksheet)
            Router.RouteToPhoto -> navController.navigate(R.id.action_fragment_candidate_car_attribute_to_fragment_photo)
            // StartRoute triggers no navigation and leaves the user on this screen.
            Router.StartRoute -> Unit
        }
    }
}
