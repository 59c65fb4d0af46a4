/*
 * Screen that connects to and disconnects from an OBD-II adapter over Bluetooth through
 * OBDManager. The connect button lists the paired devices and hands the chosen one to
 * OBDManager.connect, and the disconnect button ends the link. While resumed, the screen is
 * OBDManager's state listener and removes itself on pause. update() shows exactly one of the two
 * buttons according to isConnect.
 */
package ru.zenrenix.www.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.obdii.OBDManager;

/**
 * On-board computer (OBD-II adapter): connect to a paired Bluetooth adapter, see the connection,
 * disconnect; the taximeter takes the speed from it.
 */
public class OnBoardAct extends CommonAct {

    public static void show(Context context) {
        Intent intent = new Intent(context, OnBoardAct.class);
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.on_board);
        findViewById(R.id.btn_connect).setOnClickListener(v -> chooseAdapter());
        findViewById(R.id.btn_disconnect).setOnClickListener(v -> {
            OBDManager.disconnect();
            update();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A change made while the screen was paused reaches no listener, so update() also runs
        // here directly to catch it.
        OBDManager.setStateListener((state, obj) -> update());
        update();
    }

    @Override
    protected void onPause() {
        // Clearing the listener before the activity pauses stops state changes from touching these
        // views while the screen is hidden.
        OBDManager.setStateListener(null);
        super.onPause();
    }

    private void update() {
        boolean connected = OBDManager.isConnect();
        ((TextView) findViewById(R.id.tv_state)).setText(connected ? R.string.s_obd_connected : R.string.s_obd_not_connected);
        setViewVisibility(findViewById(R.id.btn_connect), !connected);
        setViewVisibility(findViewById(R.id.btn_disconnect), connected);
    }

    @SuppressLint("MissingPermission")
    private void chooseAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth and a switched-off adapter both end here with a toast and no
        // dialog.
        if (adapter == null || !adapter.isEnabled()) {
            Core.showToast(R.string.s_obd_bluetooth_off);
            return;
        }
        // The bonded set is put into a list so that a dialog position maps to the same device as
        // its entry in names. With no paired devices, the dialog has no items.
        ArrayList<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        String[] names = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++)
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        // The connection result is not awaited here; the buttons change only when OBDManager calls
        // the state listener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.on_board_computer)
                .setItems(names, (dialog, which) -> OBDManager.connect(devices.get(which)))
                .show();
    }
}
