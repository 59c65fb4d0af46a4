/*
 * Parses a count-prefixed list of strings from a raw buffer and publishes it through a
 * BehaviorSubject. Each subscriber therefore gets the latest list at once, and gets an empty list
 * before any buffer arrives.
 */
package ru.zenrenix.www.core.data.network.bannedapplication

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork

@Singleton
class BannedApplicationNetwork @Inject constructor(
    private val network: AppNetwork
) {
    private val bannedApplicationSubject: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(listOf())

    fun observeBannedApplication(): Observable<List<String>> = bannedApplicationSubject.hide()

    fun receiveBannedApplicationList(inBuffer: ByteArray) {
        var offset = 0

        val size = network.byteaToInt(inBuffer, offset)
        offset += network.intSize

        val list = mutableListOf<String>()
        // Each entry is an int byte length followed by that many string bytes. The offset steps
        // past both, so after a count and entries of 3 and 5 bytes it stands at 3 * intSize + 8.
        repeat(size) {
            val stringSize = network.byteaToInt(inBuffer, offset)
            offset += network.intSize

            list.add(network.byteaToString(inBuffer, offset, stringSize))
            offset += stringSize
        }

        bannedApplicationSubject.onNext(list)
    }
}
