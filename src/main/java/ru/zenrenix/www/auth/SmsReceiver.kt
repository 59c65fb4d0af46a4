/*
 * Receives SMS Retriever broadcasts and forwards the outcome to a listener that the owner
 * registers before any broadcast arrives.
 */
package ru.zenrenix.www.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReceiver : BroadcastReceiver() {

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent)
        fun onFailure()
    }

    /**
     * Must be set through setSmsBroadcastReceiverListener before onReceive runs, otherwise reading
     * this lateinit field throws.
     */
    private lateinit var smsBroadcastReceiverListener: SmsBroadcastReceiverListener

    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener) {
        smsBroadcastReceiverListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Only SUCCESS and TIMEOUT reach the listener; any other status code is ignored, and
            // broadcasts with another action do nothing.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS ->
                    smsBroadcastReceiverListener.onSuccess(intent)
                CommonStatusCodes.TIMEOUT ->
                    smsBroadcastReceiverListener.onFailure()
            }
        }
    }
}
