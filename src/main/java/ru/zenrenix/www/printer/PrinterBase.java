/*
 * Holds one Bluetooth RFCOMM connection to a receipt printer and writes receipts to it as text.
 * PrinterManager calls connect, then printCheck on a background thread, and close when printing
 * fails or is cancelled. A subclass may replace printCheck.
 */
package ru.zenrenix.www.printer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import ru.zenrenix.www.utils.Logger;

/**
 * A Bluetooth (serial port profile) printer. The base prints the check as plain text lines; a
 * fiscal printer overrides printCheck with its own protocol.
 */
class PrinterBase {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    final PrinterEnum printerName;
    protected BluetoothSocket socket;

    PrinterBase(PrinterEnum printerName) {
        this.printerName = printerName;
    }

    @SuppressLint("MissingPermission")
    void connect(BluetoothDevice device) throws IOException {
        // The previous socket is dropped first, so a reconnect never leaves the old socket
        // referenced.
        close();
        socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        // This call blocks until the device connects, or throws IOException.
        socket.connect();
    }

    boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public boolean printCheck(final Activity activity, final Check check) throws IOException {
        // A successful connect must come first, because socket is used here without a null check.
        OutputStream out = socket.getOutputStream();
        // Writes the receipt text, then the total on its own line, then three line breaks, all
        // encoded in the check's charset.
        out.write((check.getStringForPrinter() + "\r\n" + check.getTotalSumStr() + "\r\n\r\n\r\n")
                .getBytes(check.getCharsetName()));
        out.flush();
        return true;
    }

    void close() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Logger.error(e);
        }
        socket = null;
    }
}
