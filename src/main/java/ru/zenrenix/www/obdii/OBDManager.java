/*
 * Keeps one background connection to an OBD adapter over a Bluetooth RFCOMM socket. connect starts
 * a reader thread that opens the socket, sends the AT setup and then polls speed until it is
 * interrupted. disconnect interrupts that thread and closes the socket. All state sits in static
 * fields shared by the caller's thread and the reader thread, and both listeners are always called
 * through mainHandler on the main thread.
 */
package ru.zenrenix.www.obdii;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.interfaces.ResultListener;
import ru.zenrenix.www.utils.Logger;

/**
 * On-board computer through an ELM327 Bluetooth adapter: after connecting, the vehicle speed
 * (PID 010D, km/h) is read once a second and handed to the speed listener on the main thread.
 */
public final class OBDManager {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Pause after each reading, so the real period is this plus the time the 010D exchange takes.
     */
    private static final long SPEED_PERIOD_MS = 1000;

    /**
     * Socket of the current run, which disconnect closes; null when no run holds one.
     */
    private static BluetoothSocket socket;
    /**
     * Thread of the current run; disconnect sets it to null, and run's finally block reads that to
     * decide whether to report 0.
     */
    private static Thread reader;
    private static ResultListener speedListener;
    private static ResultListener stateListener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OBDManager() {
    }

    /**
     * False during the handshake, since the socket is not connected yet, and false once the reader
     * thread has ended.
     */
    public static boolean isConnect() {
        return socket != null && socket.isConnected() && reader != null && reader.isAlive();
    }

    public static void setSpeedListener(ResultListener listener) {
        speedListener = listener;
    }

    /** Told 1 when the adapter is connected and 0 when the connection is lost or closed. */
    public static void setStateListener(ResultListener listener) {
        stateListener = listener;
    }

    /** Connects in the background and starts reading the speed. */
    public static void connect(BluetoothDevice device) {
        // Any earlier run is interrupted and its socket closed before the new thread starts.
        disconnect();
        reader = new Thread(() -> run(device), "obd");
        reader.start();
    }

    public static void disconnect() {
        Thread thread = reader;
        reader = null;
        // Clearing reader before the interrupt tells the old thread's finally block that the stop
        // was requested, so it still reports 0; closing the socket makes a blocked connect or read
        // fail with IOException and ends the run.
        if (thread != null) thread.interrupt();
        closeSocket();
    }

    @SuppressLint("MissingPermission")
    private static void run(BluetoothDevice device) {
        BluetoothSocket own = null;
        try {
            own = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Published before connect() so a disconnect during the handshake can close this
            // socket.
            socket = own;
            own.connect();
            InputStream in = own.getInputStream();
            OutputStream out = own.getOutputStream();
            // Reset, no echo, no line feeds, then the protocol from the settings (0 = automatic).
            for (String command : new String[]{"ATZ", "ATE0", "ATL0", "ATSP" + protocolCode()})
                command(in, out, command);
            notifyState(1);
            // Each pass sends 010D, posts the parsed speed when there is one and a listener is
            // set, then sleeps; an interrupt ends the loop here or as InterruptedException from
            // sleep.
            while (!Thread.currentThread().isInterrupted()) {
                Integer speed = parseSpeed(command(in, out, "010D"));
                // Read once into a local, so the posted lambda calls the listener that was
                // checked, even if it is replaced meanwhile.
                ResultListener listener = speedListener;
                if (speed != null && listener != null)
                    mainHandler.post(() -> listener.onResult(0, speed));
                Thread.sleep(SPEED_PERIOD_MS);
            }
        } catch (InterruptedException ignored) {
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            try {
                if (own != null) own.close();
            } catch (IOException e) {
                Logger.error(e);
            }
            // Clears the shared field only while it still holds this run's socket, so a newer
            // connect's socket is left alone.
            if (socket == own) socket = null;
            Thread current = reader;
            // Reports 0 after a disconnect or when this run ended by itself; a run replaced by a
            // newer connect stays silent. For example, after connect(A) and then connect(B), A
            // sees reader == B and posts nothing.
            if (current == null || current == Thread.currentThread()) notifyState(0);
        }
    }

    private static String protocolCode() {
        String protocol = Preferences.getOBDProtocol();
        // For example, null, an empty string or "auto" give ATSP0, while "6" gives ATSP6.
        return protocol == null || protocol.isEmpty() || protocol.equalsIgnoreCase("AUTO") ? "0" : protocol;
    }

    /** Sends one command and reads the answer up to the ELM327 prompt '>'. */
    private static String command(InputStream in, OutputStream out, String command) throws IOException {
        // A carriage return ends each command; getBytes uses the platform default charset.
        out.write((command + "\r").getBytes());
        out.flush();
        StringBuilder answer = new StringBuilder();
        int c;
        // Stops at the prompt or at end of stream and returns whatever arrived; the prompt itself
        // is left out.
        while ((c = in.read()) != -1 && c != '>')
            answer.append((char) c);
        return answer.toString();
    }

    /** "41 0D 3C" gives 60 km/h; null for NO DATA and other answers. */
    private static Integer parseSpeed(String answer) {
        // Whitespace is removed and the search is for 410D, so an echo in front is skipped: "010D
        // 41 0D 3C" becomes "010D410D3C", 410D is found at index 4, and "3C" gives 60.
        String hex = answer.replaceAll("\\s", "");
        int i = hex.indexOf("410D");
        // Two hex digits must follow 410D; "41 0D 3" leaves only five characters and gives null.
        if (i < 0 || hex.length() < i + 6) return null;
        try {
            return Integer.parseInt(hex.substring(i + 4, i + 6), 16);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void notifyState(int state) {
        ResultListener listener = stateListener;
        if (listener != null) mainHandler.post(() -> listener.onResult(state, null));
    }

    private static void closeSocket() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Logger.error(e);
        }
        socket = null;
    }
}
