/*
 * A bottom-sheet dialog that shows a title above a picker list, both taken from its arguments. It
 * returns the choice through the Fragment Result API under the request code: a row tap sends that
 * row's position and dismisses the dialog, and a cancel sends -1. Each result also carries the
 * optional data string, so the caller can match the answer to its request. Arguments must come
 * from newInstance.
 */
package ru.zenrenix.www.core.presentation.listitempicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zenrenix.www.core.databinding.FragmentListItemPickerBinding
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

class ListItemPickerDialogFragment : BottomSheetDialogFragment() {

    private var binding: FragmentListItemPickerBinding? = null

    /**
     * This is first read in onViewCreated, when the dialog already exists. It is null if the
     * dialog is not a BottomSheetDialog.
     */
    private val behavior by unsafeLazy { (dialog as? BottomSheetDialog)?.behavior }

    /**
     * A missing required argument throws IllegalArgumentException the first time the value is
     * read.
     */
    private val requestCode by unsafeLazy { arguments?.getString(ARGUMENT_REQUEST_CODE) ?: throw IllegalArgumentException(LIST_ITEM_PICKER_DIALOG_ARGUMENT_EXCEPTION) }
    private val title by unsafeLazy { arguments?.getString(ARGUMENT_TITLE) ?: throw IllegalArgumentException(LIST_ITEM_PICKER_DIALOG_ARGUMENT_EXCEPTION) }
    private val list by unsafeLazy { arguments?.getStringArray(ARGUMENT_LIST)?.toList() ?: throw IllegalArgumentException(LIST_ITEM_PICKER_DIALOG_ARGUMENT_EXCEPTION) }
    private val index by unsafeLazy { arguments?.run { getInt(ARGUMENT_INDEX) } ?: throw IllegalArgumentException(LIST_ITEM_PICKER_DIALOG_ARGUMENT_EXCEPTION) }
    /**
     * This argument is optional. A null value is sent back unchanged in every result.
     */
    private val data by unsafeLazy { arguments?.run { getString(ARGUMENT_DATA) } }

    /**
     * The result is set before dismiss, so the caller gets the chosen position while the fragment
     * is still attached.
     */
    private val adapter by unsafeLazy {
        ListItemPickerAdapter(list, index) {
            setResult(it)
            dismiss()
        }
    }

    companion object {
        /**
         * These are the keys a listener reads from the result bundle.
         */
        const val DIALOG_RESULT = "DIALOG_RESULT"
        const val DIALOG_DATA= "DIALOG_DATA"

        fun newInstance(
            requestCode: String,
            title: String,
            list: List<String>,
            index: Int,
            data: String?
        ): ListItemPickerDialogFragment {
            val args = Bundle()
            args.putString(ARGUMENT_REQUEST_CODE, requestCode)
            args.putString(ARGUMENT_TITLE, title)
            // The list is stored as a String array because that is how Bundle holds it. The lazy
            // list field turns it back into a List.
            args.putStringArray(ARGUMENT_LIST, list.toTypedArray())
            args.putInt(ARGUMENT_INDEX, index)
            args.putString(ARGUMENT_DATA, data)

            val fragment = ListItemPickerDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListItemPickerBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local non-null copy avoids repeated unwrapping of the nullable field.
        val binding = requireNotNull(binding)
        binding.textTitle.text = title
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // The sheet opens fully expanded, and skipCollapsed makes a downward drag go straight to
        // hidden instead of stopping at the peek height.
        behavior?.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared because the view is gone while the fragment instance may live on.
        binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // -1 means nothing was chosen. It is sent before super.onCancel runs.
        setResult(-1)
        super.onCancel(dialog)
    }

    fun setResult(result: Int) {
        // For example, tapping row 3 with data null posts DIALOG_RESULT=3 and DIALOG_DATA=null
        // under requestCode.
        setFragmentResult(requestCode, bundleOf(DIALOG_RESULT to result, DIALOG_DATA to data))
    }
}

/**
 * These keys are private to this file, so only newInstance and the lazy fields use them.
 */
private const val LIST_ITEM_PICKER_DIALOG_ARGUMENT_EXCEPTION = "LIST_ITEM_PICKER_DIALOG_ARGUMENT_EXCEPTION"
private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_LIST = "ARGUMENT_LIST"
private const val ARGUMENT_INDEX = "ARGUMENT_INDEX"
private const val ARGUMENT_DATA = "ARGUMENT_DATA"
