/*
 * Shows the message categories in a RecyclerView and passes row taps and add-button taps to the
 * presenter, which is cast to CategoryMessagesPresenter. The presenter then drives the screen
 * through the CategoryMessagesView methods: renderList fills the adapter, the render*Visibility
 * methods switch views between VISIBLE and GONE, and the show* methods open other screens through
 * router.
 */
package ru.zenrenix.www.categorymessages.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageItem
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageViewHolder
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageViewHolderCreator
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.databinding.FragmentCategoryMessagesBinding
import ru.zenrenix.www.ui.MainActivity

@AndroidEntryPoint
class CategoryMessagesFragment : Hilt_CategoryMessagesFragment<FragmentCategoryMessagesBinding>(),
    CategoryMessagesView {

    /**
     * Created on first use in onViewCreated and then kept for the fragment's lifetime. The click
     * callback is a bound reference, so tapping a row calls CategoryMessagesPresenter.onItemClick
     * with that item.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<CategoryMessageItem, CategoryMessageViewHolder>().apply {
            registerViewHolderCreators(
                CategoryMessageViewHolderCreator((presenter as CategoryMessagesPresenter)::onItemClick)
            )
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentCategoryMessagesBinding {
        return FragmentCategoryMessagesBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerview.apply {
            adapter = this@CategoryMessagesFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }

        // The presenter answers this tap only by asking the view to open the add-category screen.
        binding.buttonAddCategory.setThrottleClickListener {
            (presenter as CategoryMessagesPresenter).onAddCategoryClick()
        }
    }

    override fun onResume() {
        // updateMenuButtons runs only when the host is a MainActivity; with any other host the
        // safe cast yields null and nothing happens.
        super.onResume()
        (activity as? MainActivity)?.updateMenuButtons()
    }

    override fun onDestroyView() {
        // The adapter is detached before the view goes away and the same instance is attached
        // again by the next onViewCreated.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    override fun renderList(list: List<CategoryMessageItem>) {
        adapter.submitList(list)
    }

    /**
     * The presenter passes the inverse of isAuthorized, so an unauthorized state (false) makes
     * this text VISIBLE.
     */
    override fun renderNoAuthorizedVisibility(isVisible: Boolean) {
        binding.textNoAuthorized.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressbar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderAddCategoryVisibility(isVisible: Boolean) {
        binding.buttonAddCategory.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached when the
     * presenter calls this.
     */
    override fun showNews() {
        router.navigateToNews(requireContext())
    }

    override fun showSystemMessages() {
        router.navigateToSystemMessages(requireContext())
    }

    override fun showChatOperators() {
        router.navigateToChatOperators(requireContext())
    }

    override fun showChatDrivers() {
        router.navigateToChatDrivers(requireContext())
    }

    /**
     * This is the only navigation call that takes arguments: the id and name of the chosen driver.
     */
    override fun showChatDriver(driverId: Long, driverName: String) {
        router.navigateToChatDriver(requireContext(), driverId, driverName)
    }

    override fun showAddCategoryMessages() {
        router.navigateToAddCategoryMessages(requireContext())
    }

    companion object {

        fun newInstance(): CategoryMessagesFragment {
            return CategoryMessagesFragment()
        }
    }
}
