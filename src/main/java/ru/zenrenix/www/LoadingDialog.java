/*
 * Keeps one LoadingDialog per DialogType in a static EnumMap. Each holds at most one
 * non-cancelable ProgressDialog with its type's message string. show always closes the previous
 * dialog first, so one type never has two open dialogs.
 */
package ru.zenrenix.www;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.EnumMap;

/**
 * A wait dialog, one for each kind of wait; show replaces the one already shown.
 */
public class LoadingDialog {

    public enum DialogType {
        OrderView(R.string.loading_order),
        WaitConfirmOECOrder(R.string.loading_wait_confirm_oec_order),
        ShiftPlan(R.string.loading_shift_plan);

        private final int message;

        DialogType(int message) {
            this.message = message;
        }
    }

    /**
     * Filled lazily by getInstance. Its lock keeps two threads from creating two holders for one
     * type.
     */
    private static final EnumMap<DialogType, LoadingDialog> instances = new EnumMap<>(DialogType.class);

    private final DialogType type;
    private ProgressDialog dialog;

    private LoadingDialog(DialogType type) {
        this.type = type;
    }

    public static synchronized LoadingDialog getInstance(DialogType type) {
        LoadingDialog instance = instances.get(type);
        if (instance == null) {
            instance = new LoadingDialog(type);
            instances.put(type, instance);
        }
        return instance;
    }

    public void show(Context context) {
        close();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(type.message));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when no dialog is open. The field is cleared even when dismiss throws, so a
     * later show or close does not try the old dialog again.
     */
    public void close() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity of the dialog is gone already
            }
            dialog = null;
        }
    }
}
