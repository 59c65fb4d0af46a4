/*
 * Shows a titled message with a positive button and optional negative and neutral buttons, and
 * reports the user's choice through the fragment result API under the caller's request code.
 * newInstance stores all settings as arguments, and onCreateDialog reads them to label and add the
 * buttons. Each button handler sets one result and dismisses. Back press or an outside touch goes
 * through onCancel and reports CANCEL when the dialog is closable. Every result carries the
 * caller's data string back unchanged.
 */
package ru.zenrenix.www.core.presentation.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * The keys are private to this file. The result keys live in the companion object.
 * Bundle keys for the dialog's arguments; renaming one breaks reading arguments saved under the
 * old key, such as after process restore.
 */
private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"
private const val ARGUMENT_POSITIVE_BUTTON_TEXT = "ARGUMENT_POSITIVE_BUTTON_TEXT"
private const val ARGUMENT_NEGATIVE_BUTTON_TEXT = "ARGUMENT_NEGATIVE_BUTTON_TEXT"
private const val ARGUMENT_NEUTRAL_BUTTON_TEXT = "ARGUMENT_NEUTRAL_BUTTON_TEXT"
private const val ARGUMENT_IS_CLOSABLE = "ARGUMENT_IS_CLOSABLE"
private const val ARGUMENT_DATA = "ARGUMENT_DATA"
private const val MESSAGE_DIALOG_ARGUMENT_EXCEPTION = "MESSAGE_DIALOG_ARGUMENT_EXCEPTION"

class MessageDialogFragment : DialogFragment() {

    companion object {

        /**
         * Result bundle keys: RESULT holds the MessageDialogResult value chosen, and DATA echoes
         * the data passed to newInstance.
         */
        const val MESSAGE_DIALOG_RESULT = "MESSAGE_DIALOG_RESULT"
        const val MESSAGE_DIALOG_DATA = "MESSAGE_DIALOG_DATA"

        /**
         * A null negative or neutral text omits that button, while a null positive text falls back
         * to the standard OK label.
         */
        @Suppress("LongParameterList")
        fun newInstance(
            requestCode: String,
            title: String,
            text: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            neutralButtonText: String?,
            isClosable: Boolean,
            data: String?
        ) = MessageDialogFragment().apply {
            arguments = bundleOf(
                ARGUMENT_REQUEST_CODE to requestCode,
                ARGUMENT_TITLE to title,
                ARGUMENT_TEXT to text,
                ARGUMENT_POSITIVE_BUTTON_TEXT to positiveButtonText,
                ARGUMENT_NEGATIVE_BUTTON_TEXT to negativeButtonText,
                ARGUMENT_NEUTRAL_BUTTON_TEXT to neutralButtonText,
                ARGUMENT_IS_CLOSABLE to isClosable,
                ARGUMENT_DATA to data
            )
        }
    }

    /**
     * A missing request code throws only when the first result is set.
     */
    private val argumentRequestCode by unsafeLazy {
        arguments?.getString(ARGUMENT_REQUEST_CODE) ?: throw IllegalArgumentException(
            MESSAGE_DIALOG_ARGUMENT_EXCEPTION
        )
    }

    private val argumentTitle by unsafeLazy {
        arguments?.getString(
            ARGUMENT_TITLE
        ) ?: throw IllegalArgumentException(MESSAGE_DIALOG_ARGUMENT_EXCEPTION)
    }

    private val argumentText by unsafeLazy { arguments?.getString(ARGUMENT_TEXT) }

    private val argumentPositiveButtonText by unsafeLazy { arguments?.getString(ARGUMENT_POSITIVE_BUTTON_TEXT) }

    private val argumentNegativeButtonText by unsafeLazy { arguments?.getString(ARGUMENT_NEGATIVE_BUTTON_TEXT) }

    private val argumentNeutralButtonText by unsafeLazy { arguments?.getString(ARGUMENT_NEUTRAL_BUTTON_TEXT) }

    /**
     * getBoolean gives false for an absent key; the true default applies only when the arguments
     * bundle is null.
     */
    private val argumentIsClosable by unsafeLazy { arguments?.getBoolean(
        ARGUMENT_IS_CLOSABLE
    ) ?: true }

    private val argumentData by unsafeLazy { arguments?.getString(ARGUMENT_DATA) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val positiveButtonText = argumentPositiveButtonText ?: getString(android.R.string.ok)
        val negativeButtonText = argumentNegativeButtonText ?: getString(R.string.s_cancel)
        val neutralButtonText = argumentNeutralButtonText ?: getString(R.string.s_cancel)
        // DialogFragment applies its own isCancelable to the dialog, so setting it here keeps back
        // press and outside touch in line with the builder's flag.
        isCancelable = argumentIsClosable

        return AlertDialog.Builder(requireContext())
            .setTitle(argumentTitle)
            .setCancelable(argumentIsClosable)
            .setPositiveButton(positiveButtonText) { _, _ ->
                setResult(MessageDialogResult.OK)
                // dismiss does not trigger onCancel, so each button sends exactly one result.
                dismiss()
            }
            .apply {
                argumentText?.let {
                    setMessage(it)
                }
                // The negative button also reports CANCEL, so the caller cannot tell it apart from
                // a back press.
                argumentNegativeButtonText?.let {
                    setNegativeButton(negativeButtonText) { _, _ ->
                        setResult(MessageDialogResult.CANCEL)
                        dismiss()
                    }
                }
                // The neutral button appears only when its text was passed and reports NEUTRAL.
                argumentNeutralButtonText?.let {
                    setNeutralButton(neutralButtonText) { _, _ ->
                        setResult(MessageDialogResult.NEUTRAL)
                        dismiss()
                    }
                }
            }.create()
    }

    /**
     * Reached only when the dialog is closable; it maps back press and outside touch to CANCEL.
     */
    override fun onCancel(dialog: DialogInterface) {
        setResult(MessageDialogResult.CANCEL)
        super.onCancel(dialog)
    }

    private fun setResult(result: MessageDialogResult) {
        // Any listener registered for argumentRequestCode receives the result together with
        // argumentData.
        setFragmentResult(
            argumentRequestCode, bundleOf(
                MESSAGE_DIALOG_RESULT to result,
                MESSAGE_DIALOG_DATA to argumentData
            )
        )
    }
}
