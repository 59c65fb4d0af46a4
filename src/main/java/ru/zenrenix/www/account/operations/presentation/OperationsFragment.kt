/*
 * Shows one account's operations for a chosen date, with an account spinner, a chip row and a
 * list. It forwards every user action to presenter and draws whatever the presenter pushes through
 * the OperationsView methods. Date and filter choices come back from bottom sheet dialogs as
 * fragment results, keyed by the request codes below. These listeners are registered in onCreate,
 * before any dialog can answer. The spinner's items and the accounts field are replaced together,
 * so a spinner position always maps to an account id.
 */
package ru.zenrenix.www.account.operations.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.core.presentation.AccountParcelable
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.account.databinding.FragmentOperationsBinding
import ru.zenrenix.www.account.operations.domain.OperationSort
import ru.zenrenix.www.account.operations.domain.OperationTypeFilter
import ru.zenrenix.www.account.operations.presentation.adapter.OperationViewHolderCreator
import ru.zenrenix.www.account.operations.presentation.adapter.OperationsDateViewHolderCreator
import ru.zenrenix.www.core.presentation.dialog.CalendarBottomSheetDialog
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.toolbar.ToolbarSpinnerAdapter
import ru.zenrenix.www.core.presentation.toolbar.ToolbarSpinnerItem
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Result key for the filter and sort dialog. The same string goes to the dialog and to
 * setFragmentResultListener, and the two must match for a result to arrive.
 */
private const val FILTER_AND_SORT_REQUEST_CODE = "FILTER_AND_SORT_REQUEST_CODE"
private const val CALENDAR_REQUEST_CODE = "CALENDAR_REQUEST_CODE"
private const val ORDER_REQUEST_CODE = "ORDER_REQUEST_CODE"
/**
 * Chip date pattern: day 5 of month 3 renders as 05.03 followed by the four-digit year.
 */
private const val CHIP_DATE_FORMAT = "dd.MM.yyyy"

/**
 * Operations of one account for a day, with the type filter and sort chips.
 */
@AndroidEntryPoint
class OperationsFragment : Hilt_OperationsFragment(), OperationsView {

    companion object {

        /**
         * Stores the account under the "ARGUMENT_ACCOUNT" key of the arguments bundle. The key
         * must match the one used to read it back.
         */
        fun newInstance(account: AccountParcelable): OperationsFragment {
            return OperationsFragment().apply {
                arguments = bundleOf("ARGUMENT_ACCOUNT" to account)
            }
        }
    }

    /**
     * The order-click handler of each operation row is a reference to presenter.onOrderClick.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                OperationsDateViewHolderCreator(),
                OperationViewHolderCreator(presenter::onOrderClick)
            )
        }
    }

    /**
     * Last list passed to renderAccounts, and spinner positions index into it. It stays empty
     * until the first render, so earlier selection callbacks find nothing and are ignored.
     */
    private var accounts: List<AccountItem> = emptyList()

    override fun inflateBinding(container: ViewGroup?): FragmentOperationsBinding {
        return FragmentOperationsBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These listeners are tied to parentFragmentManager, the same manager both dialogs are
        // shown in, so their results reach here. A missing or differently typed value casts to
        // null and is dropped.
        setFragmentResultListener(CALENDAR_REQUEST_CODE) { _, bundle ->
            (bundle.getSerializable(CalendarBottomSheetDialog.DIALOG_RESULT) as? LocalDate)?.let(presenter::onDateSelected)
        }
        setFragmentResultListener(FILTER_AND_SORT_REQUEST_CODE) { _, bundle ->
            val filter = bundle.getSerializable(OperationsFilterBottomSheetDialog.RESULT_OPERATION_TYPE_FILTER) as? OperationTypeFilter
            val sort = bundle.getSerializable(OperationsFilterBottomSheetDialog.RESULT_OPERATION_SORT) as? OperationSort
            // Both values must be present. A result carrying only one of them is ignored.
            if (filter != null && sort != null) presenter.onFilterAndSortSelected(filter, sort)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarSpinner.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.toolbarSpinner.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // getOrNull ignores a position outside the current list, for example a callback
                // fired while the list is still empty.
                accounts.getOrNull(position)?.let { presenter.onAccountSelected(it.id) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        with(binding.operationChips) {
            chipDate.setThrottleClickListener { presenter.onChipDateClick() }
            chipOperationType.setThrottleClickListener { presenter.onChipFilterClick() }
            // The sort chip and the filter chip open the same combined dialog as the operation
            // type chip.
            chipSortType.setThrottleClickListener { presenter.onChipFilterClick() }
            chipFilter.setThrottleClickListener { presenter.onChipFilterClick() }
            chipResetToDefault.setThrottleClickListener { presenter.onChipResetToDefaultClick() }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun renderAccounts(list: List<AccountItem>, position: Int) {
        // Assigned before the new adapter is set, so any selection callback triggered by the
        // adapter or setSelection reads the new list.
        accounts = list
        binding.toolbarSpinner.spinner.adapter = ToolbarSpinnerAdapter(
            requireContext(),
            list.map { account ->
                ToolbarSpinnerItem(
                    account.id,
                    if (account.isMain) getString(R.string.s_main_account) else account.name,
                    "${"%.2f".format(account.sum)} ${account.currency}"
                )
            }
        )
        // A negative position, such as -1, falls back to the first item.
        binding.toolbarSpinner.spinner.setSelection(position.coerceAtLeast(0))
    }

    override fun renderChipResetToDefault(isVisible: Boolean) {
        binding.operationChips.chipResetToDefault.isVisible = isVisible
    }

    override fun renderChipDate(date: LocalDate) {
        binding.operationChips.chipDate.text = date.format(DateTimeFormatter.ofPattern(CHIP_DATE_FORMAT))
    }

    /**
     * The when covers every OperationTypeFilter value, so adding a value needs a label here before
     * it compiles.
     */
    override fun renderChipOperationType(operationTypeFilter: OperationTypeFilter, isVisible: Boolean) {
        with(binding.operationChips.chipOperationType) {
            this.isVisible = isVisible
            setText(
                when (operationTypeFilter) {
                    OperationTypeFilter.ALL -> R.string.operations_filter_all
                    OperationTypeFilter.REPLENISH -> R.string.operations_filter_replenish
                    OperationTypeFilter.WITHDRAWAL -> R.string.operations_filter_withdrawal
                }
            )
        }
    }

    /**
     * The when covers every OperationSort value, so a new sort needs its own string here.
     */
    override fun renderChipSortType(sort: OperationSort, isVisible: Boolean) {
        with(binding.operationChips.chipSortType) {
            this.isVisible = isVisible
            setText(
                when (sort) {
                    OperationSort.NEW_FIRST -> R.string.operations_sort_new_first
                    OperationSort.OLD_FIRST -> R.string.operations_sort_old_first
                }
            )
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

    override fun renderProgressBar(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }

    override fun showCalendarDialog(date: LocalDate, minDate: LocalDate) {
        // Passes the current date and the earliest allowed date. The picked date returns under
        // CALENDAR_REQUEST_CODE and goes to presenter.onDateSelected.
        router.navigateToCalendarDialog(parentFragmentManager, CALENDAR_REQUEST_CODE, getString(R.string.detail), date, minDate)
    }

    override fun showFilterAndSortDialog(operationTypeFilter: OperationTypeFilter, operationSort: OperationSort) {
        // The current filter and sort are passed in to be preselected. The result returns under
        // FILTER_AND_SORT_REQUEST_CODE.
        OperationsFilterBottomSheetDialog.newInstance(FILTER_AND_SORT_REQUEST_CODE, operationTypeFilter, operationSort)
            .show(parentFragmentManager, OperationsFilterBottomSheetDialog::class.simpleName)
    }

    override fun showOrderHistory(orderId: Int) {
        router.navigateToOrderHistory(requireContext(), orderId)
    }

    /**
     * Uses localized text, unlike showMessage, which displays the given string as is.
     */
    override fun showMessageOrderIsNotAccessible() {
        showSnackbar(getString(R.string.order_is_not_accessible))
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }
}
