/*
 * Network side of the token upload, taking the body as a plain string so callers need no OkHttp
 * types.
 */
package ru.zenrenix.www.firebase.fcm.service.data.network

import io.reactivex.Completable

interface FcmNetworkSource {

    /**
     * Registers the push token of this device; rawData is the JSON body.
     */
    fun sendToken(deviceId: String, rawData: String): Completable
}
