/*
 * Stand-in of com.redmadrobot.inputmask.MaskedTextChangedListener (input-mask-android), which is
 * not served. A small working replacement with only the members the app calls: installOn formats
 * the field text by the mask on every change. Mask syntax as in the library: characters in [] are
 * entered by the user (0 digit, 9 optional digit, A letter, a optional letter, _ letter or digit,
 * - optional letter or digit), every other character is written by the mask ({} around written ones as well).
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher {

    /**
     * Told the extracted (user-entered) and the formatted value after each change.
     */
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final String primaryFormat;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean isFormatting = false;

    public MaskedTextChangedListener(String primaryFormat, EditText field, ValueListener valueListener) {
        this.primaryFormat = primaryFormat;
        this.field = field;
        this.valueListener = valueListener;
    }

    public static MaskedTextChangedListener installOn(EditText editText, String primaryFormat,
                                                     ValueListener valueListener) {
        final MaskedTextChangedListener listener =
                new MaskedTextChangedListener(primaryFormat, editText, valueListener);
        editText.addTextChangedListener(listener);
        return listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isFormatting) return;
        final String text = editable.toString();
        final StringBuilder extracted = new StringBuilder();
        final StringBuilder formatted = new StringBuilder();
        final boolean filled = apply(text, extracted, formatted);
        if (!formatted.toString().equals(text)) {
            isFormatting = true;
            editable.replace(0, editable.length(), formatted);
            isFormatting = false;
            // The caret always goes to the end here, while the library puts it where the mask's
            // result places it, so an edit in mid-text keeps its place there.
            field.setSelection(field.getText().length());
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), formatted.toString());
        }
    }

    /**
     * Reads the text along the mask: a written character is skipped in the text when it is there,
     * an entered one takes the next fitting character. Written characters are output only while
     * entered ones follow. Returns whether every mandatory position is filled.
     */
    private boolean apply(String text, StringBuilder extracted, StringBuilder formatted) {
        int pos = 0;
        boolean inBrackets = false;
        final StringBuilder pendingLiterals = new StringBuilder();
        for (int m = 0; m < primaryFormat.length(); m++) {
            final char maskChar = primaryFormat.charAt(m);
            if (maskChar == '[') {
                inBrackets = true;
                continue;
            }
            if (maskChar == ']') {
                inBrackets = false;
                continue;
            }
            if (maskChar == '{' || maskChar == '}') {
                continue;
            }
            if (!inBrackets) {
                if (pos < text.length() && text.charAt(pos) == maskChar) pos++;
                pendingLiterals.append(maskChar);
                continue;
            }
            while (pos < text.length() && !fits(maskChar, text.charAt(pos))) pos++;
            if (pos >= text.length()) {
                // Written characters still pending are dropped here, while the library, with
                // autocomplete on by default, also writes those that follow the last entered
                // character.
                return isOptional(maskChar) && remainingOptional(m + 1);
            }
            formatted.append(pendingLiterals);
            pendingLiterals.setLength(0);
            formatted.append(text.charAt(pos));
            extracted.append(text.charAt(pos));
            pos++;
        }
        formatted.append(pendingLiterals);
        return true;
    }

    private boolean remainingOptional(int from) {
        boolean inBrackets = true;
        for (int m = from; m < primaryFormat.length(); m++) {
            final char maskChar = primaryFormat.charAt(m);
            if (maskChar == '[') inBrackets = true;
            else if (maskChar == ']') inBrackets = false;
            else if (inBrackets && !isOptional(maskChar)) return false;
        }
        return true;
    }

    private static boolean isOptional(char maskChar) {
        return maskChar == '9' || maskChar == 'a' || maskChar == '-';
    }

    private static boolean fits(char maskChar, char c) {
        switch (maskChar) {
            case '0':
            case '9':
                return Character.isDigit(c);
            case 'A':
            case 'a':
                return Character.isLetter(c);
            default:
                return Character.isLetterOrDigit(c);
        }
    }
}
