/*
 * Follows an order from the bill to a fiscal receipt printed over Bluetooth. Before the main
 * screen opens, the test stores a printer type and enables the adapter with one bonded device. A
 * daemon thread then plays the printer on that device's RFCOMM socket, recording each command line
 * and answering it. The order is driven to the bill, fiscalized by the dispatch, finished with a
 * check requested, and printed. The recorded commands are checked last, and OrderJobs.close runs
 * after each test.
 */
package ru.zenrenix.www.printer

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import java.io.File
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone: the parking's fourth order shows
class FiscalReceiptJobTest {

    @After
    fun close() = OrderJobs.close()

    // the driver asks for the check and finishes; the dispatch fiscalizes the order and the paired fiscal printer prints the receipt
    @Test
    fun finishedOrderPrintsTheFiscalReceipt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The type is committed synchronously before the main screen opens, so the print path
        // reads it from the default preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("printerNameForType", "4").commit()   // FMP-350
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        // The bonded set holds only this device, so the printer picker later has a single row at
        // position 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).apply { setEnabled(true); setBondedDevices(setOf(device)) }
        // The list is filled by the printer() thread from this socket's output and read by the
        // assertions at the end.
        val commands = printer(shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())))

        val activity = OrderJobs.openMain()
        OrderJobs.driveToTheBill(activity, "Theatre", 1022)
        // The order's payment comes with the calculation (an updated order, taken in after 100 ms): it is fiscalized
        StandIns.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Core.getTaximeterData().orderData.useFiscalization }
        OrderJobs.view<View>(activity, R.id.need_print_check).performClick()
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()

        // The dispatch must log the fiscal operation for order 1022 with sum 100.0 before the
        // print button is awaited.
        StandIns.waitFor { File("target/stand-in-dispatch.log").readText().contains("fiscal operation of the order 1022, sum 100.0") }
        StandIns.waitFor { OrderJobs.view<View>(activity, R.id.print_current_order).isEnabled }
        OrderJobs.view<View>(activity, R.id.print_current_order).performClick()
        // The printer is chosen once among the paired devices
        StandIns.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Polling stops at the first "38," line, which the existing comment calls the close.
        StandIns.waitFor { commands.any { it.startsWith("38,") } }
        // open the receipt, its lines, the sale with the total, paid in cash, close
        assertEquals(listOf("30", "31", "35", "38"), commands.map { it.substringBefore(",") }.filter { it != "5a" && it != "36" })
        // single throws unless exactly one "31," line was sent, so this also checks that the
        // receipt has one line.
        assertEquals("31, \tA100.00", commands.single { it.startsWith("31,") })
    }

    // The printer's side of the Bluetooth socket: records the commands and answers them as an FMP-350KL
    private fun printer(socket: ShadowBluetoothSocket): MutableList<String> {
        // Synchronized because the reader thread appends while the test thread reads.
        val commands = Collections.synchronizedList(ArrayList<String>())
        // A daemon thread does not keep the JVM alive; runCatching ends the loop quietly if
        // reading or writing throws.
        thread(isDaemon = true) {
            runCatching {
                // Commands are read as windows-1251 text lines, and a null line (end of stream)
                // ends the loop.
                val lines = socket.outputStreamSink.bufferedReader(charset("windows-1251"))
                while (true) {
                    val command = lines.readLine() ?: break
                    commands.add(command)
                    // Replies are matched on the exact command text; any other command still gets
                    // an empty line, so every command is answered.
                    val reply = when (command) {
                        "5a,1" -> "FMP-350KL,1.00,01Jan24,1200,ABCD,00,DT000001"
                        "5a,#" -> "2,30,FMP-350KL"
                        "35," -> "F100.00"
                        "38," -> "1,1"
                        else -> ""
                    }
                    // The reply and a newline go into the socket's input feeder, which is what the
                    // app reads back from the socket.
                    socket.inputStreamFeeder.apply { write("$reply\n".toByteArray()); flush() }
                }
            }
        }
        return commands
    }
}
