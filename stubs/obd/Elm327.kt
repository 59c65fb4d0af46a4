/*
 * Answers the app's OBD commands over Robolectric's socket, but unlike a real ELM327 it never
 * echoes them and answers every AT command, ATZ included, with OK.
 */
package ru.zenrenix.www.obdii

import android.bluetooth.BluetoothSocket
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * Stand-in of the OBD-II adapter behind Robolectric's Bluetooth socket: an ELM327 that answers each command
 * the app writes (AT commands OK, PID 010D the car's speed it holds, other PIDs NO DATA), each answer ended by
 * the prompt '>'.
 */
class Elm327(socket: BluetoothSocket) {

    @Volatile var speedKmH = 0

    init {
        val shadow = shadowOf(socket)
        thread(isDaemon = true, name = "elm327") {
            val command = StringBuilder()
            runCatching {
                while (true) {
                    val c = shadow.outputStreamSink.read()
                    if (c < 0) break
                    if (c != '\r'.code) command.append(c.toChar()) else {
                        shadow.inputStreamFeeder.write((answer(command.toString().trim()) + "\r>").toByteArray())
                        command.clear()
                    }
                }
            } // the app closed the link
        }
    }

    private fun answer(command: String) = when {
        command.startsWith("AT", ignoreCase = true) -> "OK"
        command == "010D" -> "41 0D %02X".format(speedKmH)
        else -> "NO DATA"
    }
}
