/*
 * Shows an AlertDialog with a message, an optional title and up to three buttons, all configured
 * through newInstance arguments. It reports the button the user pressed through the fragment
 * result API under the caller's request code. A null label falls back to a string resource. The
 * negative and neutral buttons are added only when their flags are true. Each button handler posts
 * a LegacyMessageDialogResult value together with the caller's data string. Closing by back press
 * or outside touch posts nothing, and it is possible only when isCancelable is true.
 */
package ru.zenrenix.www.core.presentation.legacymessagedialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@Deprecated("Use  MessageDialogFragment")
class LegacyMessageDialogFragment : DialogFragment() {

    companion object {

        /**
         * Keys a result listener reads for the pressed button and for the data string passed to
         * newInstance.
         */
        const val MESSAGE_DIALOG_RESULT = "MESSAGE_DIALOG_RESULT"
        const val MESSAGE_DIALOG_DATA = "MESSAGE_DIALOG_DATA"

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"
        private const val ARGUMENT_POSITIVE_BUTTON_TEXT = "ARGUMENT_POSITIVE_BUTTON_TEXT"
        private const val ARGUMENT_NEGATIVE_BUTTON_TEXT = "ARGUMENT_NEGATIVE_BUTTON_TEXT"
        private const val ARGUMENT_NEUTRAL_BUTTON_TEXT = "ARGUMENT_NEUTRAL_BUTTON_TEXT"
        private const val ARGUMENT_IS_SHOW_NEGATIVE_BUTTON = "ARGUMENT_IS_SHOW_NEGATIVE_BUTTON"
        private const val ARGUMENT_IS_SHOW_NEUTRAL_BUTTON = "ARGUMENT_IS_SHOW_NEUTRAL_BUTTON"
        private const val ARGUMENT_DATA = "ARGUMENT_DATA"
        private const val ARGUMENT_IS_CANCELABLE = "ARGUMENT_IS_CANCELABLE"

        fun newInstance(
            requestCode: String,
            title: String?,
            text: String,
            positiveButtonText: String?,
            negativeButtonText: String?,
            neutralButtonText: String?,
            isShowNegativeButton: Boolean,
            isShowNeutralButton: Boolean,
            data: String?,
            isCancelable: Boolean,
        ) = LegacyMessageDialogFragment().apply {
            arguments = bundleOf(
                ARGUMENT_REQUEST_CODE to requestCode,
                ARGUMENT_TITLE to title,
                ARGUMENT_TEXT to text,
                ARGUMENT_POSITIVE_BUTTON_TEXT to positiveButtonText,
                ARGUMENT_NEGATIVE_BUTTON_TEXT to negativeButtonText,
                ARGUMENT_NEUTRAL_BUTTON_TEXT to neutralButtonText,
                ARGUMENT_IS_SHOW_NEGATIVE_BUTTON to isShowNegativeButton,
                ARGUMENT_IS_SHOW_NEUTRAL_BUTTON to isShowNeutralButton,
                ARGUMENT_DATA to data,
                ARGUMENT_IS_CANCELABLE to isCancelable
            )
        }
    }

    private val requestCode by unsafeLazy { arguments?.getString(ARGUMENT_REQUEST_CODE) ?: throw IllegalArgumentException(MESSAGE_DIALOG_ARGUMENT_EXCEPTION) }
    private val title by unsafeLazy { arguments?.getString(ARGUMENT_TITLE) }
    private val text by unsafeLazy { arguments?.getString(ARGUMENT_TEXT) ?: throw IllegalArgumentException(MESSAGE_DIALOG_ARGUMENT_EXCEPTION) }
    /**
     * A null label falls back to a resource, so a null positiveButtonText shows the
     * R.string.btn_ok text.
     */
    private val positiveButtonText by unsafeLazy { arguments?.getString(ARGUMENT_POSITIVE_BUTTON_TEXT) ?: getString(R.string.btn_ok) }
    private val negativeButtonText by unsafeLazy { arguments?.getString(ARGUMENT_NEGATIVE_BUTTON_TEXT) ?: getString(R.string.s_cancel) }
    private val neutralButtonText by unsafeLazy { arguments?.getString(ARGUMENT_NEUTRAL_BUTTON_TEXT) ?: getString(R.string.s_skip) }
    /**
     * getBoolean gives false for a missing key, so these two lines throw only when no arguments
     * bundle is attached.
     */
    private val isShowNegativeButton by unsafeLazy { arguments?.getBoolean(ARGUMENT_IS_SHOW_NEGATIVE_BUTTON) ?: throw IllegalArgumentException(MESSAGE_DIALOG_ARGUMENT_EXCEPTION) }
    private val isShowNeutralButton by unsafeLazy { arguments?.getBoolean(ARGUMENT_IS_SHOW_NEUTRAL_BUTTON) ?: throw IllegalArgumentException(MESSAGE_DIALOG_ARGUMENT_EXCEPTION) }
    private val data by unsafeLazy { arguments?.getString(ARGUMENT_DATA) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, before onCreateDialog runs. When it is false, back press and outside
        // touch cannot close the dialog, so the user must press a button.
        val isCancelable = arguments?.getBoolean(ARGUMENT_IS_CANCELABLE) ?: throw IllegalArgumentException(MESSAGE_DIALOG_ARGUMENT_EXCEPTION)
        setCancelable(isCancelable)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setMessage(text)
            // The positive button is always added, and the AlertDialog closes itself after this
            // handler runs.
            setPositiveButton(positiveButtonText) { _, _ ->
                setResult(LegacyMessageDialogResult.OK_RESULT)
            }
            // Without a title, the dialog shows only the message.
            title?.let {
                setTitle(it)
            }
        }
        // When isShowNegativeButton is false, the dialog has no negative button and CANCEL_RESULT
        // is never posted.
        if (isShowNegativeButton) {
            builder.setNegativeButton(negativeButtonText) { _, _ ->
                setResult(LegacyMessageDialogResult.CANCEL_RESULT)
                // The result is posted first and the dialog is cancelled after it. The ?. call
                // skips the cancel when no dialog is attached.
                this.dialog?.cancel()
            }
        }
        if (isShowNeutralButton) {
            builder.setNeutralButton(neutralButtonText) { _, _ ->
                setResult(LegacyMessageDialogResult.NEUTRAL_RESULT)
                this.dialog?.cancel()
            }
        }
        return builder.create()
    }

    private fun setResult(dialogResult: LegacyMessageDialogResult) {
        // Posted under requestCode with the pressed-button value and the data string, which may be
        // null. bundleOf requires the result value to be of a type a Bundle can hold.
        setFragmentResult(
            requestCode,
            bundleOf(
                MESSAGE_DIALOG_RESULT to dialogResult,
                MESSAGE_DIALOG_DATA to data
            )
        )
    }
}

/**
 * Message for the IllegalArgumentException thrown when the arguments bundle or a required argument
 * is missing.
 */
private const val MESSAGE_DIALOG_ARGUMENT_EXCEPTION = "MESSAGE_DIALOG_ARGUMENT_EXCEPTION"
