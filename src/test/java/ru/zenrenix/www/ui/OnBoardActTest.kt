/*
 * Connects the on-board computer over a shadow Bluetooth adapter. OBD use is turned on in
 * preferences, one bonded device is set up, and More → On-board computer → connect opens a device
 * dialog whose first row is picked. The test reaches OBDManager's static socket by reflection and
 * sets the ELM327 speed to 57. After the dispatcher switches distance to FirstOnBoard, the
 * taximeter speed must read 57.0, and disconnect must show the not-connected state. close
 * disconnects OBDManager before the usual teardown.
 */
package ru.zenrenix.www.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.misc.DistDetermination
import ru.zenrenix.www.obdii.Elm327
import ru.zenrenix.www.obdii.OBDManager

@RunWith(RobolectricTestRunner::class)
class OnBoardActTest {

    @After
    fun close() {
        OBDManager.disconnect()
        ShiftJobs.close()
    }

    // More → On-board computer: the driver picks the paired OBD-II adapter, it connects and the taximeter
    // takes the car's speed from it (the server's setting, sent with the others: distance by the on-board computer)
    @Test
    fun driverConnectsTheOnBoardComputer() {
        val main = ShiftJobs.openMain()
        // BLUETOOTH_CONNECT is granted before any Bluetooth call the screen makes.
        shadowOf(main.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("use_obd", true).commit()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = ShadowBluetoothDevice.newInstance("00:1D:A5:68:98:8B").also { shadowOf(it).setName("OBDII") }
        // With a single bonded device, row 0 of the dialog is that device.
        shadowOf(adapter).setBondedDevices(setOf(device))
        main.more()
        ShiftJobs.click(main, main.getString(R.string.on_board_computer))
        val screen = MessagesTestKit.launched(main, OnBoardAct::class.java)
        MessagesTestKit.tap(screen.findViewById(R.id.btn_connect))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        // socket is a static field, so get(null) reads it; it stays null until the connection
        // opens, which is what the wait polls.
        val socket = OBDManager::class.java.getDeclaredField("socket").apply { isAccessible = true }
        StandIns.waitFor { socket.get(null) != null }
        Elm327(socket.get(null) as BluetoothSocket).speedKmH = 57
        StandIns.waitFor { OBDManager.isConnect() }
        StandIns.waitFor { screen.findViewById<TextView>(R.id.tv_state).text == screen.getString(R.string.s_obd_connected) }
        // the dispatcher: distance by the on-board computer first
        StandIns.tellDispatch(MessageIds.TEST_SET_DIST_DETERMINATION, DistDetermination.FirstOnBoard.ordinal)
        StandIns.waitFor { ServerSettings.getDistDetermination() == DistDetermination.FirstOnBoard }
        // Checked only after the setting has arrived; the 57 km/h set on the adapter must read as
        // 57.0 in the taximeter data.
        StandIns.waitFor { Core.getTaximeterData().speed == 57.0 }
        MessagesTestKit.tap(screen.findViewById(R.id.btn_disconnect))
        assertEquals(screen.getString(R.string.s_obd_not_connected), screen.findViewById<TextView>(R.id.tv_state).text.toString())
    }
}
