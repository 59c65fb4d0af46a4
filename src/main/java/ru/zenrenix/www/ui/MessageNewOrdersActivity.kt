/*
 * Shows a MessageAct-based message that, when tapped, closes and asks Network for the listed
 * parking orders. show serializes the order list into the Intent, and onCreate reads it back. The
 * tap listener is attached only when a non-empty ArrayList arrives.
 */
package ru.zenrenix.www.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.io.Serializable
import java.util.ArrayList
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.misc.ParkingOrder

private const val ORDERS_LIST = "ORDERS_LIST"

class MessageNewOrdersActivity : MessageAct() {

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras ?: throw IllegalArgumentException()

        // A missing extra falls back to emptyList, which is not an ArrayList, so it fails the
        // check below just as an empty list does.
        val ordersListSerializableExtra = bundle.getSerializable(ORDERS_LIST) ?: emptyList<ParkingOrder>()

        val rootView = findViewById<View?>(R.id.message_activity_layout)

        if (rootView != null && ordersListSerializableExtra is ArrayList<*> && ordersListSerializableExtra.size > 0) {
            // The cast is unchecked because the element type is erased at runtime.
            rootView.setOnClickListener { onGetNewOrders(ordersListSerializableExtra as ArrayList<ParkingOrder>) }
        }
    }

    private fun onGetNewOrders(ordersList: ArrayList<ParkingOrder>) {
        super.onBackPressed()

        Network.getInstance().sendRequestOrderById(ordersList)
    }

    companion object {
        @JvmStatic
        fun show(context: Context, text: String, delay: Int, ordersList: ArrayList<ParkingOrder>) {
            val intent = Intent(context, MessageNewOrdersActivity::class.java)

            // These two keys are not read anywhere in this class.
            intent.putExtra("MESSAGE_ACTIVITY_TEXT", text)
            intent.putExtra("MESSAGE_ACTIVITY_DELAY", delay)
            intent.putExtra(ORDERS_LIST, ordersList  as Serializable)

            context.startActivity(intent)
        }
    }
}
