/*
 * Bottom sheet that shows the current type filter and sort as checked radio buttons and sends the
 * user's choice back to the caller. newInstance stores the request code and the starting values in
 * the arguments, and onViewCreated reads them back. The apply button maps the checked buttons back
 * to enum values, posts them as a fragment result under the request code, and closes the sheet.
 * The caller receives the result only by listening for that same request code.
 */
package ru.zenrenix.www.account.operations.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zenrenix.www.account.databinding.DialogOperationsFilterBinding
import ru.zenrenix.www.account.operations.domain.OperationSort
import ru.zenrenix.www.account.operations.domain.OperationTypeFilter
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener

/**
 * Picks the operation type filter and the sort; the choice goes back under the request code.
 */
class OperationsFilterBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {

        const val RESULT_OPERATION_TYPE_FILTER = "RESULT_OPERATION_TYPE_FILTER"
        const val RESULT_OPERATION_SORT = "RESULT_OPERATION_SORT"

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"

        fun newInstance(
            requestCode: String,
            operationTypeFilter: OperationTypeFilter,
            operationSort: OperationSort
        ): OperationsFilterBottomSheetDialog {
            return OperationsFilterBottomSheetDialog().apply {
                // The starting values reuse the result keys as argument keys; the enums go in as
                // Serializable and are read back with getSerializable.
                arguments = bundleOf(
                    ARGUMENT_REQUEST_CODE to requestCode,
                    RESULT_OPERATION_TYPE_FILTER to operationTypeFilter,
                    RESULT_OPERATION_SORT to operationSort
                )
            }
        }
    }

    private lateinit var binding: DialogOperationsFilterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOperationsFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The arguments survive re-creation of the fragment, so a restored sheet starts from
            // the same choice it was opened with.
            radioGroupOperationType.check(
                when (requireArguments().getSerializable(RESULT_OPERATION_TYPE_FILTER) as OperationTypeFilter) {
                    OperationTypeFilter.ALL -> radioButtonAll.id
                    OperationTypeFilter.REPLENISH -> radioButtonReplenish.id
                    OperationTypeFilter.WITHDRAWAL -> radioButtonWithdrawal.id
                }
            )
            radioGroupSort.check(
                when (requireArguments().getSerializable(RESULT_OPERATION_SORT) as OperationSort) {
                    OperationSort.NEW_FIRST -> radioButtonNewFirst.id
                    OperationSort.OLD_FIRST -> radioButtonOldFirst.id
                }
            )
            buttonApply.setThrottleClickListener {
                // checkedRadioButtonId is -1 when nothing is checked, which falls to the default:
                // ALL here, and NEW_FIRST for the sort below.
                val filter = when (radioGroupOperationType.checkedRadioButtonId) {
                    radioButtonReplenish.id -> OperationTypeFilter.REPLENISH
                    radioButtonWithdrawal.id -> OperationTypeFilter.WITHDRAWAL
                    else -> OperationTypeFilter.ALL
                }
                val sort = if (radioGroupSort.checkedRadioButtonId == radioButtonOldFirst.id) OperationSort.OLD_FIRST else OperationSort.NEW_FIRST
                // The result bundle uses the same keys as the arguments, so the caller reads the
                // filter and the sort back with RESULT_OPERATION_TYPE_FILTER and
                // RESULT_OPERATION_SORT.
                setFragmentResult(
                    requireArguments().getString(ARGUMENT_REQUEST_CODE)!!,
                    bundleOf(RESULT_OPERATION_TYPE_FILTER to filter, RESULT_OPERATION_SORT to sort)
                )
                // Only the apply button sends a result, so closing the sheet any other way leaves
                // the caller's filter and sort unchanged.
                dismiss()
            }
        }
    }
}
