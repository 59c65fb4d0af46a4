/*
 * Shows a configurable alert dialog built from a parcelled Arguments object and reports which
 * button was pressed through callbacks the caller sets. newInstance stores the Arguments, and
 * onCreateDialog reads them back to build the title, the message and up to three buttons. Each
 * button press or cancel goes through setToResultListener to the matching callback, and the OK
 * callback also receives the data bundle from Arguments. Callbacks live only in fields, so they
 * start as no-ops and must be set on each instance.
 */
package ru.zenrenix.www.core.presentation.legacymessagedialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize

private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"
private const val ARGUMENT_POSITIVE_BUTTON_TEXT = "ARGUMENT_POSITIVE_BUTTON_TEXT"
private const val ARGUMENT_NEGATIVE_BUTTON_TEXT = "ARGUMENT_NEGATIVE_BUTTON_TEXT"
private const val ARGUMENT_NEUTRAL_BUTTON_TEXT = "ARGUMENT_NEUTRAL_BUTTON_TEXT"
private const val ARGUMENT_IS_CANCELABLE = "ARGUMENT_IS_CANCELABLE"
private const val ARGUMENT_IS_SHOW_NEGATIVE_BUTTON = "ARGUMENT_IS_SHOW_NEGATIVE_BUTTON"
private const val ARGUMENT_IS_SHOW_NEUTRAL_BUTTON = "ARGUMENT_IS_SHOW_NEUTRAL_BUTTON"
private const val ARGUMENT_DATA = "ARGUMENT_DATA"
/**
 * Key under which newInstance stores the Arguments parcel and from which every read in this class
 * fetches it.
 */
private const val MESSAGE_DIALOG_ARGUMENT_EXCEPTION = "MESSAGE_DIALOG_ARGUMENT_EXCEPTION"

class LegacyMessageDialogFragment : DialogFragment() {

    /**
     * Negative and neutral button texts are used only when their show flags are true, data is
     * handed to the OK callback, and isCancelable only controls cancelling on an outside touch.
     */
    @Parcelize
    data class Arguments(
        val requestCode: String,
        val title: String,
        val text: String,
        val positiveButtonText: String,
        val negativeButtonText: String = NULL_VALUE,
        val neutralButtonText: String = NULL_VALUE,
        val isShowNegativeButton: Boolean = false,
        val isShowNeutralButton: Boolean = false,
        val isCancelable: Boolean = true,
        val data: Bundle? = null
    ) : Parcelable

    /**
     * Because of the no-op defaults, a button press before a listener is set does nothing.
     */
    private var okResult: (Bundle?) -> Unit = {}
    private var cancelResult: () -> Unit = {}
    private var neutralResult: () -> Unit = {}

    @SuppressLint("ThrottleClickListener")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = getParcelableArgument<Arguments>(MESSAGE_DIALOG_ARGUMENT_EXCEPTION)

        // On API 21 and above the builder takes the AlertDialogStyle theme, while older versions
        // use the default dialog theme.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(requireContext(), ru.zenrenix.www.R.style.AlertDialogStyle)
        } else {
            AlertDialog.Builder(requireContext())
        }

        builder.setTitle(arguments.title.addAsterisk())

        builder.setMessage(arguments.text.addAsterisk())

        builder.setPositiveButton(arguments.positiveButtonText) { _, _ ->
            clearPreviousAnswer()
            setToResultListener(LegacyMessageDialogResult.OK_RESULT)
        }

        // The button is added only when its flag is set, so the text of a hidden button is never
        // read.
        if (arguments.isShowNegativeButton) {
            builder.setNegativeButton(arguments.negativeButtonText) { _, _ ->
                clearPreviousAnswer()
                setToResultListener(LegacyMessageDialogResult.CANCEL_RESULT)
            }
        }

        if (arguments.isShowNeutralButton) {
            builder.setNeutralButton(arguments.neutralButtonText) { _, _ ->
                clearPreviousAnswer()
                setToResultListener(LegacyMessageDialogResult.NEUTRAL_RESULT)
            }
        }

        clearPreviousAnswer()

        val dialog = builder.create()
        // Touching outside the dialog reaches onCancel only when isCancelable is true.
        dialog.setCanceledOnTouchOutside(arguments.isCancelable)

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.clean()
        super.onSaveInstanceState(outState)
    }

    /**
     * A back press or an outside touch ends here and is reported as CANCEL_RESULT, the same result
     * the negative button gives.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setToResultListener(LegacyMessageDialogResult.CANCEL_RESULT)
    }

    /**
     * Stores the callback for the positive button, and if the fragment is added it also listens
     * for a fragment result under requestCode that passes its bundle to the same callback.
     */
    fun setOkResultListener(result: (Bundle?) -> Unit) {
        setFragmentResultListener(result)
        okResult = result
    }

    fun setCancelResultListener(result: () -> Unit) {
        cancelResult = result
    }

    fun setNeutralResultListener(result: () -> Unit) {
        neutralResult = result
    }

    private fun setToResultListener(answer: LegacyMessageDialogResult) {
        when (answer) {
            // The Arguments are read again here so the OK callback gets the data bundle given to
            // newInstance.
            LegacyMessageDialogResult.OK_RESULT -> okResult(getParcelableArgument<Arguments>(MESSAGE_DIALOG_ARGUMENT_EXCEPTION).data)
            LegacyMessageDialogResult.CANCEL_RESULT -> cancelResult()
            LegacyMessageDialogResult.NEUTRAL_RESULT -> neutralResult()
        }
    }

    private fun setFragmentResultListener(result: (Bundle?) -> Unit) {
        val arguments = getParcelableArgument<Arguments>(MESSAGE_DIALOG_ARGUMENT_EXCEPTION)
        // Tied to the fragment's own lifecycle; skipped while the fragment has no fragment manager.
        if (!isAdded) return
        parentFragmentManager.setFragmentResultListener(arguments.requestCode, this) { _, data ->
            result(data)
        }
    }

    companion object {

        fun newInstance(arguments: Arguments): LegacyMessageDialogFragment {
            val fragment = LegacyMessageDialogFragment()
            fragment.setArguments<Arguments>(arguments, MESSAGE_DIALOG_ARGUMENT_EXCEPTION)
            return fragment
        }
    }
}
