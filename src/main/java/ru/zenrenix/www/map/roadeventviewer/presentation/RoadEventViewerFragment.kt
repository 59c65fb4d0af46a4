/*
 * Screen that shows a road event's type, comment and attribute list; it keeps no event data and
 * only carries out the render calls from the presenter. newInstance puts the event id into the
 * arguments bundle. The attribute adapter belongs to the fragment and is attached to the list only
 * while a view exists. The close button calls dismiss().
 */
package ru.zenrenix.www.map.roadeventviewer.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.map.databinding.FragmentRoadEventViewerBinding
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventType
import ru.zenrenix.www.map.roadeventviewer.presentation.adapter.RoadEventViewerItem
import ru.zenrenix.www.map.roadeventviewer.presentation.adapter.RoadEventViewerViewHolder
import ru.zenrenix.www.map.roadeventviewer.presentation.adapter.RoadEventViewerViewHolderCreator

@AndroidEntryPoint
class RoadEventViewerFragment : Hilt_RoadEventViewerFragment(),
    RoadEventViewerView {

    companion object {

        /**
         * Key under which newInstance stores the event id in the fragment arguments.
         */
        const val ARGUMENT_ROAD_EVENT_ID = "ARGUMENT_ROAD_EVENT_ID"

        fun newInstance(roadEventId: Long): RoadEventViewerFragment {
            return RoadEventViewerFragment().apply {
                arguments = bundleOf(ARGUMENT_ROAD_EVENT_ID to roadEventId)
            }
        }
    }

    /**
     * Built on first use and then reused for each recreated view, because it lives as long as the
     * fragment rather than the view.
     */
    private val roadEventViewerAdapter by unsafeLazy {
        MultiHolderAdapter<RoadEventViewerItem, RoadEventViewerViewHolder>().apply { registerViewHolderCreators(RoadEventViewerViewHolderCreator()) }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentRoadEventViewerBinding {
        // Passing false means the inflated root is not added to container here.
        return FragmentRoadEventViewerBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            recyclerViewRoadEventAttributes.adapter = roadEventViewerAdapter

            buttonClose.setThrottleClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before super. Otherwise the
        // RecyclerView and its destroyed view hierarchy stay reachable through the adapter.
        binding.recyclerViewRoadEventAttributes.adapter = null
        super.onDestroyView()
    }

    override fun renderRoadEventType(roadEventType: RoadEventType) {
        // Shows the type's name value directly, with no mapping to a display label.
        binding.textRoadEventType.text = roadEventType.name
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }

    override fun renderRoadEventAttributes(list: List<RoadEventViewerItem>) {
        roadEventViewerAdapter.submitList(list)
    }

    override fun renderRoadEventCommentVisibility(isVisible: Boolean) {
        binding.textRoadEventComment.isVisible = isVisible
    }

    override fun renderRoadEventComment(comment: String) {
        binding.textRoadEventComment.text = comment
    }
}
