/*
 * Asks the user to edit one text value, optionally limited to number characters or shaped by an
 * input mask, and hands the outcome back through the fragment result API under the caller's
 * request code. newInstance packs every setting into the arguments bundle. onCreateDialog inflates
 * the binding and builds the alert, and onViewCreated then configures the field on that same
 * binding. OK sends the typed text, with mask symbols removed if asked. Cancelling sends null
 * through onCancel, and both outcomes carry the caller's data string back unchanged.
 */
package ru.zenrenix.www.core.presentation.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.databinding.FragmentEditTextDialogBinding
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"
private const val ARGUMENT_VALUE = "ARGUMENT_VALUE"
private const val ARGUMENT_HINT = "ARGUMENT_HINT"
private const val ARGUMENT_MASK = "ARGUMENT_MASK"
private const val ARGUMENT_ONLY_NUMBERS = "ARGUMENT_ONLY_NUMBERS"
private const val ARGUMENT_DATA = "ARGUMENT_DATA"
private const val ARGUMENT_REMOVE_MASK_SYMBOLS = "ARGUMENT_REMOVE_MASK_SYMBOLS"
private const val EDIT_TEXT_DIALOG_ARGUMENT_EXCEPTION = "EDIT_TEXT_DIALOG_ARGUMENT_EXCEPTION"

class EditTextDialogFragment : DialogFragment() {

    companion object {

        /**
         * Result bundle keys: RESULT holds the entered String or null on cancel, and DATA echoes
         * the data passed to newInstance.
         */
        const val EDIT_TEXT_DIALOG_RESULT = "EDIT_TEXT_DIALOG_RESULT"
        const val EDIT_TEXT_DIALOG_DATA = "EDIT_TEXT_DIALOG_DATA"

        /**
         * requestCode becomes the fragment result key the caller listens on; nullable arguments
         * may be left out, and removeMaskSymbols defaults to false.
         */
        @Suppress("LongParameterList")
        fun newInstance(
            requestCode: String,
            title: String,
            text: String?,
            value: String?,
            hint: String?,
            mask: String?,
            onlyNumbers: Boolean,
            data: String?,
            removeMaskSymbols: Boolean = false
        ) = EditTextDialogFragment().apply {
            arguments = bundleOf(
                ARGUMENT_REQUEST_CODE to requestCode,
                ARGUMENT_TITLE to title,
                ARGUMENT_TEXT to text,
                ARGUMENT_VALUE to value,
                ARGUMENT_HINT to hint,
                ARGUMENT_MASK to mask,
                ARGUMENT_ONLY_NUMBERS to onlyNumbers,
                ARGUMENT_DATA to data,
                ARGUMENT_REMOVE_MASK_SYMBOLS to removeMaskSymbols
            )
        }
    }

    /**
     * Set in onCreateDialog and read in onViewCreated and the OK handler; while it is null the
     * field setup is skipped.
     */
    private var binding: FragmentEditTextDialogBinding? = null

    /**
     * A missing request code throws only when a result is first set, not when the dialog opens.
     */
    private val argumentRequestCode by unsafeLazy {
        arguments?.getString(
            ARGUMENT_REQUEST_CODE
        ) ?: throw IllegalArgumentException(
            EDIT_TEXT_DIALOG_ARGUMENT_EXCEPTION
        )
    }

    /**
     * Read while building the dialog, so a missing title fails in onCreateDialog.
     */
    private val argumentTitle by unsafeLazy {
        arguments?.getString(
            ARGUMENT_TITLE
        ) ?: throw IllegalArgumentException(
            EDIT_TEXT_DIALOG_ARGUMENT_EXCEPTION
        )
    }

    private val argumentText by unsafeLazy { arguments?.getString(ARGUMENT_TEXT) }

    private val argumentValue by unsafeLazy { arguments?.getString(ARGUMENT_VALUE) }

    private val argumentHint by unsafeLazy { arguments?.getString(ARGUMENT_HINT) }

    private val argumentMask by unsafeLazy { arguments?.getString(ARGUMENT_MASK) }

    /**
     * getBoolean already gives false for an absent key; the elvis covers only a null arguments
     * bundle.
     */
    private val argumentOnlyNumbers by unsafeLazy {
        arguments?.getBoolean(
            ARGUMENT_ONLY_NUMBERS
        ) ?: false
    }

    private val argumentData by unsafeLazy { arguments?.getString(ARGUMENT_DATA) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentEditTextDialogBinding.inflate(layoutInflater)
        return AlertDialog.Builder(requireContext())
            .setTitle(argumentTitle)
            .setMessage(argumentText)
            .setView(binding?.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                setResult(withoutMaskSymbols(binding?.editTextDialogValue?.text.toString()))
                // dismiss does not trigger onCancel, so OK sends exactly one result.
                dismiss()
            }
            .setNegativeButton(R.string.s_cancel) { _, _ ->
                dialog?.cancel()
            }
            .create()
    }

    /**
     * With ARGUMENT_REMOVE_MASK_SYMBOLS only the characters typed into the mask's [placeholders]
     * are kept; the mask's own symbols are dropped.
     */
    private fun withoutMaskSymbols(text: String): String {
        val mask = argumentMask
        // Returns the text untouched unless a mask exists and the flag is true; an absent flag
        // reads as false.
        if (mask == null || arguments?.getBoolean(ARGUMENT_REMOVE_MASK_SYMBOLS) != true) return text
        val result = StringBuilder()
        var position = 0
        var inPlaceholder = false
        // For example, mask "[00]-[00]" and text "12-34" give "1234": brackets consume no text,
        // each placeholder symbol copies one character, and '-' skips one.
        for (symbol in mask) {
            // Input shorter than the mask stops the walk early, returning only the placeholder
            // characters typed so far.
            if (position >= text.length) break
            when {
                symbol == '[' -> inPlaceholder = true
                symbol == ']' -> inPlaceholder = false
                inPlaceholder -> result.append(text[position++])
                else -> position++
            }
        }
        return result.toString()
    }

    // The content lives in the dialog; the fragment's own view stays hidden.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View(context).apply {
            visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            inputLayoutDialogValue.hint = argumentHint

            editTextDialogValue.setText(argumentValue)

            // Digits, space, minus and dot are the only characters the key listener accepts.
            if (argumentOnlyNumbers) {
                editTextDialogValue.inputType = InputType.TYPE_CLASS_NUMBER
                editTextDialogValue.keyListener =
                    DigitsKeyListener.getInstance("0123456789 -.")
            }

            // The mask listener is installed after the initial value is set, and no value callback
            // is passed.
            argumentMask?.let { MaskedTextChangedListener.installOn(editTextDialogValue, it, null) }

            editTextDialogValue.requestFocus()
        }
    }

    /**
     * Back press, outside touch and the Cancel button all arrive here and report null.
     */
    override fun onCancel(dialog: DialogInterface) {
        setResult(null)
        super.onCancel(dialog)
    }

    private fun setResult(result: String?) {
        // Any listener registered for argumentRequestCode receives this bundle.
        setFragmentResult(
            argumentRequestCode,
            bundleOf(
                EDIT_TEXT_DIALOG_RESULT to result,
                EDIT_TEXT_DIALOG_DATA to argumentData
            )
        )
    }
}
