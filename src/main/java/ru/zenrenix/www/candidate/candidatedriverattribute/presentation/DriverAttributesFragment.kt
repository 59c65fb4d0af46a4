/*
 * Shows a driver's attributes as a list of boolean switches and passes switch taps and the
 * next-button click to the presenter. Rendering and navigation arrive through the
 * DriverAttributesView methods: renderAttributeList hands the new list to the adapter, and
 * routeToNextStep either stays on this screen or moves to the car screen. The adapter is attached
 * to the RecyclerView in onViewCreated, once the binding exists.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.Router
import ru.zenrenix.www.candidate.databinding.FragmentCandidateDriverAttributeBinding
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@AndroidEntryPoint
class DriverAttributesFragment :
    Hilt_DriverAttributesFragment(),
    DriverAttributesView,
    NextButtonClickListener {

    companion object {
        const val ARGUMENT_DRIVER_ID = "ARGUMENT_DRIVER_ID"
    }

    override var analyticConstant: String = "on_input_driver_attrs"

    override fun inflateBinding(container: ViewGroup?): FragmentCandidateDriverAttributeBinding =
        FragmentCandidateDriverAttributeBinding.inflate(layoutInflater)

    /**
     * Built on first access, which happens in onViewCreated, so the switch callback is bound to
     * presenter at that moment; one creator is registered, for boolean attribute items.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                BooleanAttributeViewHolderCreator(presenter::onSwitchItemClick)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerAttributes.apply {
            adapter = this@DriverAttributesFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun renderAttributeList(attributeList: List<BaseListItem>) {
        adapter.submitList(attributeList)
    }

    override fun onNextButtonClick() {
        presenter.onNextButtonClick()
    }

    /**
     * Only RouteToCar navigates, and findNavController throws if the fragment is not hosted in a
     * NavHost.
     */
    override fun routeToNextStep(router: Router) {
        val navController = findNavController()
        when (router) {
            Router.StartRoute -> {
                // NOTE: Никуда переходить не нужно.
            }
            Router.RouteToCar -> navController.navigate(R.id.action_fragment_driver_attribute_to_fragment_car)
        }
    }

}
