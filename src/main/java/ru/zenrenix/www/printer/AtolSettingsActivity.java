/*
 * Lets the user pick the printer's Bluetooth device from the paired list. onCreate checks the
 * adapter, opens PrinterManager's chooser, and closes the screen once a device is chosen and
 * stored.
 */
package ru.zenrenix.www.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ui.CommonAct;

/**
 * Settings of the ATOL cash register: the paired Bluetooth device it is reached through.
 */
public class AtolSettingsActivity extends CommonAct {

    public static void show(Context context) {
        context.startActivity(new Intent(context, AtolSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware, or with Bluetooth off, it shows a hint and closes without a
        // dialog.
        if (adapter == null || !adapter.isEnabled()) {
            Core.showToast(R.string.s_choose_printer);
            finish();
            return;
        }
        // This only picks and remembers the address; connecting is left to PrinterManager.more,
        // which reads the stored address.
        PrinterManager.chooseDevice(this, adapter, device -> finish());
    }
}
