/*
 * Edits one decimal value. newInstance stores every setting in the fragment arguments, and
 * onCreateDialog places an EditText between minus and plus buttons. Both step and the OK button
 * read the text, clamp it and write it back formatted. The outcome is sent with setFragmentResult
 * under the request code. Settings are read from the arguments on each access, so they survive
 * recreation, while editValue is rebuilt by every onCreateDialog.
 */
package ru.zenrenix.www.incrementeditdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import java.util.Locale
import ru.zenrenix.www.R

private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"
private const val ARGUMENT_DATA = "ARGUMENT_DATA"
private const val ARGUMENT_FRAC_LEN = "ARGUMENT_FRAC_LEN"
private const val ARGUMENT_MIN_FLOAT = "ARGUMENT_MIN_FLOAT"
private const val ARGUMENT_MAX_FLOAT = "ARGUMENT_MAX_FLOAT"
private const val ARGUMENT_INC_FLOAT = "ARGUMENT_INC_FLOAT"
private const val INCREMENT_FLOAT_EDIT_DIALOG_ARGUMENT_EXCEPTION = "INCREMENT_FLOAT_EDIT_DIALOG_ARGUMENT_EXCEPTION"

/**
 * Edits a number with minus and plus buttons that step by incFloat within minFloat..maxFloat;
 * text is the current value. The result goes to the request key as text with fracLen decimals,
 * or null when cancelled; data comes back unchanged.
 */
class IncrementFloatEditDialogFragment : DialogFragment() {

    companion object {

        /**
         * Keys of the result bundle: the formatted value, or null on cancel, and the caller's data
         * string.
         */
        const val INCREMENT_FLOAT_EDIT_DIALOG_RESULT = "INCREMENT_FLOAT_EDIT_DIALOG_RESULT"
        const val INCREMENT_FLOAT_EDIT_DIALOG_DATA = "INCREMENT_FLOAT_EDIT_DIALOG_DATA"

        @Suppress("LongParameterList")
        fun newInstance(
            requestCode: String,
            title: String,
            text: String?,
            data: String?,
            fracLen: Int,
            minFloat: Float,
            maxFloat: Float,
            incFloat: Float
        ) = IncrementFloatEditDialogFragment().apply {
            // Nullable text and data are stored as null entries, which later read back as null.
            arguments = bundleOf(
                ARGUMENT_REQUEST_CODE to requestCode,
                ARGUMENT_TITLE to title,
                ARGUMENT_TEXT to text,
                ARGUMENT_DATA to data,
                ARGUMENT_FRAC_LEN to fracLen,
                ARGUMENT_MIN_FLOAT to minFloat,
                ARGUMENT_MAX_FLOAT to maxFloat,
                ARGUMENT_INC_FLOAT to incFloat
            )
        }
    }

    /**
     * A fragment built without arguments throws IllegalArgumentException the first time any
     * setting is read.
     */
    private val args: Bundle
        get() = arguments ?: throw IllegalArgumentException(INCREMENT_FLOAT_EDIT_DIALOG_ARGUMENT_EXCEPTION)

    /**
     * format treats a negative count as 0 decimals.
     */
    private val fracLen get() = args.getInt(ARGUMENT_FRAC_LEN)
    private val minFloat get() = args.getFloat(ARGUMENT_MIN_FLOAT)
    private val maxFloat get() = args.getFloat(ARGUMENT_MAX_FLOAT)
    private val incFloat get() = args.getFloat(ARGUMENT_INC_FLOAT)

    /**
     * Null until onCreateDialog runs. While null, step does nothing and currentValue falls back to
     * minFloat.
     */
    private var editValue: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val edit = EditText(context).apply {
            // Allows digits, a decimal point and a leading sign.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            gravity = Gravity.CENTER
            // Text such as "2,5" becomes 2.5, and null or unparsable text starts at minFloat. The
            // value is clamped, then formatted with Locale.ENGLISH so the field always shows a dot
            // and parses back. For example, "7" with range 0..5 and 1 decimal shows "5.0".
            setText(format(clamp(args.getString(ARGUMENT_TEXT)?.replace(',', '.')?.toFloatOrNull() ?: minFloat)))
        }
        editValue = edit
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(Button(context).apply {
                text = "-"
                // Same path as plus, with the increment negated.
                setOnClickListener { step(-incFloat) }
            })
            // Zero width with weight 1 gives the field all the room left between the two buttons.
            addView(edit, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "+"
                setOnClickListener { step(incFloat) }
            })
        }

        return AlertDialog.Builder(context)
            .setTitle(args.getString(ARGUMENT_TITLE) ?: throw IllegalArgumentException(INCREMENT_FLOAT_EDIT_DIALOG_ARGUMENT_EXCEPTION))
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // A value typed outside the range is brought into it.
                setResult(format(clamp(currentValue())))
                // dismiss does not cancel, so onCancel does not follow and the value just sent is
                // not overwritten with null.
                dismiss()
            }
            .setNegativeButton(R.string.s_cancel) { _, _ ->
                dialog?.cancel()
            }
            .create()
    }

    /**
     * Reached through the cancel button, which calls dialog.cancel(), and through a back press.
     */
    override fun onCancel(dialog: DialogInterface) {
        // Sent before super.onCancel so the listener always receives a null result for a cancel.
        setResult(null)
        super.onCancel(dialog)
    }

    private fun step(delta: Float) {
        // Example: text "1.0", increment 0.5, range 0..1.2, 1 decimal: 1.5 is clamped to 1.2 and
        // shown as "1.2". Unparsable text counts as minFloat, so plus then gives minFloat plus the
        // increment.
        editValue?.setText(format(clamp(currentValue() + delta)))
    }

    /**
     * Empty or unparsable text counts as minFloat, and a comma is read as a decimal point.
     */
    private fun currentValue() = editValue?.text?.toString()?.replace(',', '.')?.toFloatOrNull() ?: minFloat

    /**
     * A max below min means no upper bound.
     */
    private fun clamp(value: Float): Float {
        // Example with min 0 and max -1: 5 stays 5, while -3 becomes 0.
        var result = if (value < minFloat) minFloat else value
        if (maxFloat >= minFloat && result > maxFloat) result = maxFloat
        return result
    }

    // For example 2 decimals turn 1.5 into "1.50".
    private fun format(value: Float) = String.format(Locale.ENGLISH, "%.${fracLen.coerceAtLeast(0)}f", value)

    /**
     * Throws IllegalArgumentException when the request code argument is absent. A listener
     * registered for that key receives both result entries in one bundle.
     */
    private fun setResult(result: String?) {
        setFragmentResult(
            args.getString(ARGUMENT_REQUEST_CODE) ?: throw IllegalArgumentException(INCREMENT_FLOAT_EDIT_DIALOG_ARGUMENT_EXCEPTION),
            bundleOf(
                INCREMENT_FLOAT_EDIT_DIALOG_RESULT to result,
                INCREMENT_FLOAT_EDIT_DIALOG_DATA to args.getString(ARGUMENT_DATA)
            )
        )
    }
}
