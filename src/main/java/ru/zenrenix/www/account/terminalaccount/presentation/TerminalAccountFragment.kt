/*
 * Screen that shows terminal accounts as a list. It inflates its view binding and makes toolbar
 * navigation go back. It hands ready-made list items from renderList to a multi-holder adapter,
 * whose view holders come from the terminal account creator.
 */
package ru.zenrenix.www.account.terminalaccount.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.databinding.FragmentTerminalAccountBinding
import ru.zenrenix.www.core.presentation.BaseFragment
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.account.terminalaccount.presentation.adapter.TerminalAccountViewHolderCreator

@AndroidEntryPoint
internal class TerminalAccountFragment :
    Hilt_TerminalAccountFragment(),
    TerminalAccountView {

    companion object {
        fun newInstance(): TerminalAccountFragment {
            return TerminalAccountFragment()
        }
    }

    /**
     * Built once per fragment instance on first use, so the same adapter is reattached whenever
     * the view is recreated.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply { registerViewHolderCreators(TerminalAccountViewHolderCreator()) }
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentTerminalAccountBinding {
        return FragmentTerminalAccountBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's navigation icon behaves like a system back press.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.recyclerView.adapter = adapter
        // With no item animator, list changes from renderList appear without change animations.
        binding.recyclerView.itemAnimator = null
    }

    override fun renderList(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

}
