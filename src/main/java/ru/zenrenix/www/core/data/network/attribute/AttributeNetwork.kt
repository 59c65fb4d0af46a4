/*
 * Attributes are requested, received as a sized byte buffer, and published on two streams: one for
 * the attributes and one for their version.
 */
package ru.zenrenix.www.core.data.network.attribute

import io.reactivex.Observable

interface AttributeNetwork {
    fun observeAttributesVersion(): Observable<Int>
    fun observeAttributes(): Observable<AttributesResponse>
    fun requestAttributes()
    fun receiveAttributes(inBuffer: ByteArray, size: Int)
}
