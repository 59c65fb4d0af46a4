/*
 * Static entry point for receipt printing. more checks Bluetooth, takes the stored device address
 * or asks for one through chooseDevice, and connects on a background thread. printBill then prints
 * a Check on another such thread and notifies afterPrintListener. getPrinter keeps one
 * PrinterBase, rebuilt whenever the printer type preference changes, and job holds the latest
 * thread so that cancel can interrupt it.
 */
package ru.zenrenix.www.printer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.utils.Logger;

/**
 * The receipt printer chosen in the settings: connects to its paired Bluetooth device (chosen
 * once, then remembered) and prints checks in the background.
 */
public final class PrinterManager {
    /**
     * Preference key for the remembered device address; an empty value means no device has been
     * chosen yet.
     */
    private static final String PREF_PRINTER_ADDRESS = "printerAddress";

    private static PrinterBase printer;
    private static Handler afterPrintListener;
    private static Thread job;

    private PrinterManager() {
    }

    private static PrinterEnum getPrinterType() {
        return PrinterEnum.valueOf(Preferences.getPrinterValue());
    }

    /**
     * Synchronized because both the printer threads and the callers reach it. A changed preference
     * closes the old printer's socket and starts a new, unconnected printer, so the next print
     * needs a new connect. Only FMP_350 gets its own class; every other type, fiscal or not, uses
     * PrinterBase.
     */
    private static synchronized PrinterBase getPrinter() {
        PrinterEnum type = getPrinterType();
        if (printer == null || printer.printerName != type) {
            if (printer != null) printer.close();
            printer = type == PrinterEnum.FMP_350 ? new PrinterFMP350(type) : new PrinterBase(type);
        }
        return printer;
    }

    public static boolean isUsePrinter() {
        return getPrinterType() != PrinterEnum.None;
    }

    public static boolean isFiscal() {
        return getPrinterType().isFiscal();
    }

    /** True when the printer is connected and a check can be printed at once. */
    public static boolean isEnablePrint(Activity activity) {
        // This also goes through getPrinter, so after a settings change the check drops the old
        // connection and reports false.
        return isUsePrinter() && getPrinter().isConnected();
    }

    public static void setAfterPrintListener(Handler listener) {
        afterPrintListener = listener;
    }

    /**
     * Connects the printer, asking for the device first when none is remembered, then runs onReady
     * on the main thread.
     */
    @SuppressLint("MissingPermission")
    public static void more(Activity activity, Runnable onReady) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Core.showToast(R.string.s_choose_printer);
            return;
        }
        String address = Preferences.getString(PREF_PRINTER_ADDRESS, "");
        // A remembered address skips the dialog and connects straight to that device.
        if (!address.isEmpty()) {
            connect(activity, adapter.getRemoteDevice(address), onReady);
            return;
        }
        chooseDevice(activity, adapter, device -> connect(activity, device, onReady));
    }

    interface DeviceListener {
        void onDevice(BluetoothDevice device);
    }

    /** A dialog with the paired Bluetooth devices; the chosen one is remembered. */
    @SuppressLint("MissingPermission")
    static void chooseDevice(Activity activity, BluetoothAdapter adapter, DeviceListener listener) {
        ArrayList<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        String[] names = new String[devices.size()];
        // Each row shows the device name and address on two lines; row indexes match devices,
        // which the click handler relies on.
        for (int i = 0; i < devices.size(); i++)
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.s_choose_printer)
                .setItems(names, (dialog, which) -> {
                    // The address is stored before the listener runs, so a later call to more
                    // connects without asking.
                    Preferences.setValue(PREF_PRINTER_ADDRESS, devices.get(which).getAddress());
                    listener.onDevice(devices.get(which));
                })
                .show();
    }

    private static void connect(Activity activity, BluetoothDevice device, Runnable onReady) {
        // Runs off the main thread because the socket connect blocks; onReady runs only after a
        // successful connect.
        runJob(() -> {
            try {
                getPrinter().connect(device);
                activity.runOnUiThread(onReady);
            } catch (Exception e) {
                Logger.error(e);
                // Errors without a message show an empty toast text.
                Core.showToast(e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }

    public static void printBill(Activity activity, Check check) {
        runJob(() -> {
            try {
                getPrinter().printCheck(activity, check);
                // Reading the field once into a local means a listener cleared by another thread
                // between the check and the call cannot break it.
                Handler listener = afterPrintListener;
                if (listener != null) listener.sendEmptyMessage(0);
            } catch (Exception e) {
                Logger.error(e);
                // Closing after a failure makes isEnablePrint false until more connects again.
                getPrinter().close();
                Core.showToast(e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }

    /** Stops a connect or print in progress and drops the connection. */
    public static void cancel() {
        // Only the latest job is tracked, because runJob replaces it on every call.
        if (job != null) job.interrupt();
        job = null;
        if (printer != null) printer.close();
    }

    private static void runJob(Runnable runnable) {
        // Each call starts a new thread named "printer"; earlier threads are not stopped.
        job = new Thread(runnable, "printer");
        job.start();
    }
}
