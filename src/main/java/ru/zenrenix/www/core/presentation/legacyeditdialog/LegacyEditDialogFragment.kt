/*
 * Shows an AlertDialog holding one EditText inside a padded FrameLayout, prefilled from the
 * arguments set by newInstance, and posts the trimmed input through the fragment result API under
 * the caller's request code. The same EditText is used by onCreate to restore typed text, by
 * onSaveInstanceState to save it, and by onCreateDialog as the dialog's view. Only OK posts a
 * result; Cancel just dismisses.
 */
package ru.zenrenix.www.core.presentation.legacyeditdialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@Deprecated("Use EditTextDialogFragment")
class LegacyEditDialogFragment : DialogFragment() {

    companion object {

        /**
         * Keys in the posted result bundle for the trimmed text and the echoed data string.
         */
        const val EDIT_DIALOG_RESULT = "EDIT_DIALOG_RESULT"
        const val EDIT_DIALOG_DATA = "EDIT_DIALOG_DATA"

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"
        private const val ARGUMENT_DATA = "ARGUMENT_DATA"
        private const val ARGUMENT_SHOW_HINT = "ARGUMENT_SHOW_HINT"
        private const val ARGUMENT_MAX_LENGTH = "ARGUMENT_MAX_LENGTH"

        fun newInstance(
            requestCode: String,
            title: String,
            text: String?,
            data: String?,
            showHint: Boolean,
            maxLength: Int?,
        ) = LegacyEditDialogFragment().apply {
            arguments = bundleOf(
                ARGUMENT_REQUEST_CODE to requestCode,
                ARGUMENT_TITLE to title,
                ARGUMENT_TEXT to text,
                ARGUMENT_DATA to data,
                ARGUMENT_SHOW_HINT to showHint,
                ARGUMENT_MAX_LENGTH to maxLength,
            )
        }
    }

    /**
     * Throws when there is no arguments bundle or no request code in it, because the result could
     * not be delivered without it.
     */
    private val requestCode by unsafeLazy { arguments?.getString(ARGUMENT_REQUEST_CODE) ?: throw IllegalArgumentException(EDIT_DIALOG_ARGUMENT_EXCEPTION) }
    private val title by unsafeLazy { arguments?.getString(ARGUMENT_TITLE) ?: throw IllegalArgumentException(EDIT_DIALOG_ARGUMENT_EXCEPTION) }
    private val text by unsafeLazy { arguments?.getString(ARGUMENT_TEXT) }
    private val data by unsafeLazy { arguments?.getString(ARGUMENT_DATA) }
    /**
     * getBoolean gives false for a missing key, so this throws only when no arguments bundle is
     * attached.
     */
    private val showHint by unsafeLazy { arguments?.getBoolean(ARGUMENT_SHOW_HINT) ?: throw IllegalArgumentException(EDIT_DIALOG_ARGUMENT_EXCEPTION) }
    /**
     * getInt gives 0 for a missing or null entry, and 0 is mapped to null. A maxLength of null or
     * 0 means no filter, and 40 gives LengthFilter(40).
     */
    private val maxLength by unsafeLazy { arguments?.getInt(ARGUMENT_MAX_LENGTH)?.takeIf { it != 0 } }

    private val frameLayout by unsafeLazy {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(editText)
        }
    }

    private val editText by unsafeLazy {
        EditText(context).apply {
            // Converts 18 dp to pixels for the side margins. At a density of 2.0 this is 36 px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics).toInt()
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(padding, 0, padding, 0)
            }
            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            if (showHint) hint = getString(R.string.s_input_text_template)
            // Qualified so that the argument text is used rather than the EditText's own text
            // property.
            setText(this@LegacyEditDialogFragment.text)
            this@LegacyEditDialogFragment.maxLength?.let {
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
            }
            // Here text is the EditText's content, so the cursor goes after the prefilled value.
            setSelection(text.length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the saved text replaces the argument text.
        savedInstanceState?.run {
            editText.run {
                setText(getString(EDIT_TEXT))
                setSelection(text.length)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves what the user typed so that onCreate can restore it.
        outState.putString(EDIT_TEXT, editText.text.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * The title is shown as the dialog message. OK trims surrounding spaces, so "  note " is
     * returned as "note".
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(title)
            .setView(frameLayout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                closeWithResult(editText.text.toString().trim())
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()

    private fun closeWithResult(result: String) {
        // Data is returned unchanged and may be null. The AlertDialog button closes the dialog;
        // this method does not.
        setFragmentResult(
            requestCode,
            bundleOf(
                EDIT_DIALOG_RESULT to result,
                EDIT_DIALOG_DATA to data,
            )
        )
    }
}

/**
 * Message for the IllegalArgumentException thrown for missing required arguments. EDIT_TEXT is the
 * saved-state key.
 */
private const val EDIT_DIALOG_ARGUMENT_EXCEPTION = "EDIT_DIALOG_ARGUMENT_EXCEPTION"
private const val EDIT_TEXT = "EDIT_TEXT"
