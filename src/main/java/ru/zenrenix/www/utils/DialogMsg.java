/*
 * Builds AlertDialogs and a DatePickerDialog from one Context and reports the driver's answer
 * through small listener interfaces. Every AlertDialog goes through builder, which applies the
 * cancelable flag and leaves out an empty title or message, so setCancelableBuilder must be called
 * before the show methods it should affect. The overloads of showMessageWithOkAndCancel and
 * showSpinner narrow down to one worker each, and both edit dialogs share showEdit. A back press
 * maps to a negative result only where a cancel listener is attached.
 */
package ru.zenrenix.www.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.Calendar;

/**
 * Simple dialogs of the app: messages with OK/Cancel, a list to pick from, a text to enter and a date.
 */
public class DialogMsg {

    public interface IDialogQuestionListener {
        void onResult(boolean result);
    }

    public interface IDialogSpinnerListener {
        // Returns true when the choice is taken
        boolean onResult(boolean isPositive, int codeReturn);
    }

    public interface IDialogEditListener {
        void onResult(boolean isPositive, String value);
    }

    public interface IDialogDatePickerListener {
        // date: local midnight of the chosen day in unix seconds
        void onResult(boolean result, int date);
    }

    private final Context context;
    /**
     * Read each time a dialog is built, so dialogs already shown keep the setting they were made
     * with.
     */
    private boolean cancelable = true;

    public DialogMsg(Context context) {
        this.context = context;
    }

    public void setCancelableBuilder(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * A null or empty title and message are left off, so the dialog shows no blank header or body.
     */
    private AlertDialog.Builder builder(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (!Utils.isEmpty(title)) builder.setTitle(title);
        if (!Utils.isEmpty(message)) builder.setMessage(message);
        return builder;
    }

    /**
     * Only OK reports; cancelling a cancelable dialog with back closes it without calling the
     * listener.
     */
    public void showMessageWithOk(int title, String message, final IDialogQuestionListener listener) {
        builder(context.getString(title), message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onResult(true);
                })
                .show();
    }

    public void showMessageWithOkAndCancel(int title, String message, IDialogQuestionListener listener) {
        // Uses the system OK and Cancel captions.
        showMessageWithOkAndCancel(title, message, android.R.string.ok, android.R.string.cancel, listener);
    }

    public void showMessageWithOkAndCancel(int title, String message, int okText, IDialogQuestionListener listener) {
        showMessageWithOkAndCancel(title, message, okText, android.R.string.cancel, listener);
    }

    /**
     * A null listener is allowed, and the buttons then just close the dialog. A back press on a
     * cancelable dialog calls neither result.
     */
    public void showMessageWithOkAndCancel(int title, String message, int okText, int cancelText,
                                           final IDialogQuestionListener listener) {
        builder(context.getString(title), message)
                .setPositiveButton(okText, (d, w) -> {
                    if (listener != null) listener.onResult(true);
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onResult(false);
                })
                .show();
    }

    // The message is two texts, one under the other
    public void showMessageWithOkAndCancel(int title, int message, int message2, int okText, int cancelText,
                                           IDialogQuestionListener listener) {
        showMessageWithOkAndCancel(title, context.getString(message) + "\n" + context.getString(message2),
                okText, cancelText, listener);
    }

    /**
     * Wraps the plain items in a one-line list adapter and uses the tap-to-pick variant, so no
     * radio mark is shown.
     */
    public void showSpinner(String title, String[] items, IDialogSpinnerListener listener) {
        showSpinner(title, new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
    }

    /**
     * The listener decides whether a tap closes the dialog: returning false keeps it open with the
     * new mark, for example to reject a choice. With no listener a tap just closes it, and a
     * selected value of -1 marks nothing.
     */
    public void showSpinner(int title, String[] items, int selected, final IDialogSpinnerListener listener) {
        builder(context.getString(title), null)
                .setSingleChoiceItems(items, selected, (d, which) -> {
                    if (listener == null || listener.onResult(true, which)) d.dismiss();
                })
                .setOnCancelListener(d -> {
                    // A back press reports no choice as (false, -1).
                    if (listener != null) listener.onResult(false, -1);
                })
                .show();
    }

    // A tap on an item picks it
    public void showSpinner(String title, ListAdapter adapter, final IDialogSpinnerListener listener) {
        builder(title, null)
                .setAdapter(adapter, (d, which) -> {
                    if (listener != null) listener.onResult(true, which);
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onResult(false, -1);
                })
                .show();
    }

    // The item is marked first and taken with OK
    public void showSpinnerWithOkCancel(String title, String[] items, final IDialogSpinnerListener listener) {
        // A one-element array lets the click lambda update the mark; it stays -1 until an item is
        // tapped.
        final int[] checked = {-1};
        builder(title, null)
                .setSingleChoiceItems(items, -1, (d, which) -> checked[0] = which)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // OK with no item marked reports (true, -1), so the listener must check the
                    // index.
                    if (listener != null) listener.onResult(true, checked[0]);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    // Only the Cancel button reports a negative result; a back press closes the
                    // dialog with no call, since there is no cancel listener.
                    if (listener != null) listener.onResult(false, -1);
                })
                .show();
    }

    public void showEditText(String title, String hint, String text, IDialogEditListener listener) {
        // Shows a hint and no message; minLength 0 keeps OK always enabled.
        showEdit(title, null, hint, text, 0, InputType.TYPE_CLASS_TEXT, listener);
    }

    /**
     * OK stays disabled until at least minLength chars are entered; inputType 0 is plain text.
     */
    public void showEditWithDisablePositive(String title, String message, String text, int minLength, int inputType,
                                            IDialogEditListener listener) {
        // No hint here, because the message explains the field instead.
        showEdit(title, message, null, text, minLength, inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType, listener);
    }

    /**
     * Builds the edit field and the dialog around it, then ties OK to the text length. Cancel
     * always reports an empty string, not the typed text.
     */
    private void showEdit(String title, String message, String hint, String text, final int minLength, int inputType,
                          final IDialogEditListener listener) {
        final EditText edit = new EditText(context);
        edit.setInputType(inputType);
        edit.setText(text);
        if (!Utils.isEmpty(hint)) edit.setHint(hint);
        final AlertDialog dialog = builder(title, message)
                .setView(edit)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onResult(true, edit.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onResult(false, "");
                })
                .create();
        // show must come first, because getButton returns null until the dialog is shown and the
        // next lines need the OK button.
        dialog.show();
        final Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The starting text is checked too. For example, minLength 4 with a prefilled "12" starts
        // disabled and enables once two more chars are typed.
        ok.setEnabled(edit.length() >= minLength);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked on every edit, so deleting chars below minLength disables OK again.
                ok.setEnabled(s.length() >= minLength);
            }
        });
    }

    /**
     * Opens on today's date. The listener is called without a null check, so it must not be null.
     */
    public void showDatePicker(int title, final IDialogDatePickerListener listener) {
        Calendar now = Calendar.getInstance();
        // DatePicker months count from 0 like Calendar, which matches yearMonthDay2UnixTime, so
        // the picked day is passed through unchanged.
        DatePickerDialog dialog = new DatePickerDialog(context,
                (view, year, month, day) -> listener.onResult(true, Utils.yearMonthDay2UnixTime(year, month, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        // A back press reports false, which tells the caller to ignore the date value.
        dialog.setOnCancelListener(d -> listener.onResult(false, 0));
        dialog.show();
    }
}
