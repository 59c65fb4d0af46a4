/*
 * Decodes the server's binary map replies into Rx subjects and forwards map requests to
 * AppNetwork. Request methods only pass their arguments on. Results come back through the receive
 * methods. Each receive method walks its buffer with a moving `pos` cursor, using AppNetwork's
 * readers and its `intSize`/`floatSize`/`doubleSize` steps, and checks every declared length with
 * checkLength before reading. Parsed values go into BehaviorSubjects that observers read through
 * the observe methods, so the subjects are the only state the class keeps. Road events and routes
 * are merged into the subject's current value, so those merges depend on the defaults set at
 * construction.
 */
package ru.zenrenix.www.map.core.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.zenrenix.www.core.CoreModule.Companion.IsUseDoubleAttributeValue
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.map.AddressLikeResponse
import ru.zenrenix.www.core.data.network.map.AddressLikesResponse
import ru.zenrenix.www.core.data.network.map.AddressNearestResponse
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.core.data.network.map.RoadEventAttributeRequest
import ru.zenrenix.www.core.data.network.map.RoadEventAttributeResponse
import ru.zenrenix.www.core.data.network.map.RoadEventResponse
import ru.zenrenix.www.core.data.network.map.RoadEventTypeIconResponse
import ru.zenrenix.www.core.data.network.map.RoadEventTypeResponse
import ru.zenrenix.www.core.data.network.map.RoadEventTypesResponse
import ru.zenrenix.www.core.data.network.map.RoadEventsSettingsResponse
import ru.zenrenix.www.core.data.network.map.RoutePointRequest
import ru.zenrenix.www.core.data.network.map.RoutePointResponse
import ru.zenrenix.www.core.data.network.map.RouteResponse

/**
 * `useDoubleAttributeValue` decides whether receiveRoadEvents reads an extra section of doubles
 * after the attribute blocks. The decoder has no other sign that this section exists, so the flag
 * must agree with the buffer layout or every later read lands on the wrong bytes.
 */
class MapNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork,
    @IsUseDoubleAttributeValue private val useDoubleAttributeValue: Boolean
) : MapNetwork {

    /**
     * Every subject is created with a default, so `value` is non-null from construction on.
     * removeRoute, receiveRouteResponse and the incremental branch of receiveRoadEvents read
     * `value` and rely on that.
     */
    private val roadEventsSettingsSubject: BehaviorSubject<RoadEventsSettingsResponse> =
        BehaviorSubject.createDefault(
            RoadEventsSettingsResponse(
                false,
                false
            )
        )
    /**
     * Gets the version only when receiveRoadEventTypes reports that the types are unchanged. A
     * full types update publishes its version inside roadEventTypesSubject instead.
     */
    private val roadEventTypesVersionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    private val roadEventTypesSubject: BehaviorSubject<RoadEventTypesResponse> =
        BehaviorSubject.createDefault(
            RoadEventTypesResponse(
                version = 0,
                roadEventTypes = listOf()
            )
        )
    /**
     * Holds the complete current event list. Incremental messages are merged into it rather than
     * replacing it.
     */
    private val roadEventsSubject: BehaviorSubject<List<RoadEventResponse>> = BehaviorSubject.createDefault(listOf())
    /**
     * Routes are keyed by the decimal string of their id. removeRoute builds the same string from
     * its requestId, e.g. 7 becomes "7".
     */
    private val routeSubject: BehaviorSubject<Map<String, RouteResponse>> =
        BehaviorSubject.createDefault(mapOf())
    /**
     * requestId 0 with isSuccess false stands until the first reply that has at least one valid
     * entry, because empty results are never published.
     */
    private val addressLikeSubject: BehaviorSubject<AddressLikesResponse> =
        BehaviorSubject.createDefault(
            AddressLikesResponse(
                requestId = 0,
                isSuccess = false,
                list = listOf()
            )
        )
    private val nearestAddressSubject: BehaviorSubject<AddressNearestResponse> =
        BehaviorSubject.createDefault(
            AddressNearestResponse(
                requestId = 0,
                isSuccess = false,
                address = "",
                longitude = 0.0,
                latitude = 0.0
            )
        )

    /**
     * Every observe method works the same way: a new subscriber gets the current value at once,
     * and a value that is equal to the previous one is dropped.
     */
    override fun observeRoadEventsSettings(): Observable<RoadEventsSettingsResponse> {
        return roadEventsSettingsSubject.distinctUntilChanged()
    }

    override fun observeRoadEventTypesVersion(): Observable<Int> {
        return roadEventTypesVersionSubject.distinctUntilChanged()
    }

    override fun observeRoadEventTypes(): Observable<RoadEventTypesResponse> {
        return roadEventTypesSubject.distinctUntilChanged()
    }

    override fun observeRoadEvents(): Observable<List<RoadEventResponse>> {
        return roadEventsSubject.distinctUntilChanged()
    }

    override fun observeRoute(): Observable<Map<String, RouteResponse>> {
        return routeSubject.distinctUntilChanged()
    }

    override fun observeAddressLike(): Observable<AddressLikesResponse> {
        return addressLikeSubject.distinctUntilChanged()
    }

    override fun observeNearestAddress(): Observable<AddressNearestResponse> {
        return nearestAddressSubject.distinctUntilChanged()
    }

    /**
     * Nothing is returned here. The types arrive later through receiveRoadEventTypes.
     */
    override fun requestRoadEventTypes() {
        appNetwork.requestRoadEventTypes()
    }

    override fun requestCreateRoadEvent(
        startTimeSec: Long,
        typeId: Long,
        latitude: Double,
        longitude: Double,
        comment: String,
        attributes: List<RoadEventAttributeRequest>
    ) {
        // Long.toInt keeps only the low 32 bits, so a typeId outside the Int range wraps; for
        // example, 4294967297L is sent as 1.
        appNetwork.requestCreateRoadEvent(
            startTimeSec,
            typeId.toInt(),
            latitude,
            longitude,
            comment,
            attributes
        )
    }

    override fun requestRoute(requestId: Int, routePoints: List<RoutePointRequest>) {
        appNetwork.requestRoute(requestId, routePoints)
    }

    /**
     * Works on a copy so that the subject emits a new map. Removing a key that is not present
     * emits an equal map, which distinctUntilChanged then suppresses.
     */
    override fun removeRoute(requestId: Int) {
        routeSubject.value?.run {
            val linkedMap = this.toMutableMap()
            linkedMap.remove(requestId.toString())
            routeSubject.onNext(linkedMap)
        } ?: throw IllegalStateException("Required value was null.")
    }

    override fun requestAddressLike(requestId: Int, maxAddressCount: Int, address: String) {
        appNetwork.requestAddressLike(requestId, maxAddressCount, address)
    }

    override fun requestNearestAddress(requestId: Int, latitude: Double, longitude: Double) {
        appNetwork.requestNearestAddress(requestId, latitude, longitude)
    }

    /**
     * Layout: byte 0 is the road-events switch and byte 1 is the user-details switch. Only the
     * exact value 1 counts as true. A buffer shorter than two bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun receiveRoadEventsSettings(inBuffer: ByteArray) {
        val pos = 0

        val enabledRoadEvents = inBuffer[pos] == 1.toByte()
        val enabledUserEventDetails = inBuffer[pos + 1] == 1.toByte()

        roadEventsSettingsSubject.onNext(
            RoadEventsSettingsResponse(
                enabledRoadEvents,
                enabledUserEventDetails
            )
        )
    }

    /**
     * Layout: int version, then an update byte. If that byte is 1, the buffer continues with an
     * int count, then count records of (int id, int name size, name bytes, int group, int icon),
     * and then, optionally, one attribute block per record.
     */
    override fun receiveRoadEventTypes(inBuffer: ByteArray, size: Int) {
        var pos = 0

        val version = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        val isUpdated = inBuffer[pos] == 1.toByte()
        pos++

        if (isUpdated) {
            val typesCount = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            // The count is checked as if each type took one byte. This rejects negative counts and
            // counts larger than the remaining bytes before the loop starts.
            checkLength(inBuffer, pos, typesCount)

            var roadEventTypes = mutableListOf<RoadEventTypeResponse?>()
            // A count of 0 makes this range empty, so a new version with an empty type list is
            // still published.
            for (i in 1..typesCount) {
                val typeId = appNetwork.byteaToInt(inBuffer, pos)
                pos += appNetwork.intSize
                val typeNameSize = appNetwork.byteaToInt(inBuffer, pos)
                pos += appNetwork.intSize
                checkLength(inBuffer, pos, typeNameSize)
                // The name is trimmed before the blank check below, so a name made only of spaces
                // counts as empty and the entry is skipped.
                val typeName = appNetwork.byteaToString(inBuffer, pos, typeNameSize).trim()
                pos += typeNameSize
                val groupId = appNetwork.byteaToInt(inBuffer, pos)
                pos += appNetwork.intSize
                val iconId = appNetwork.byteaToInt(inBuffer, pos)
                pos += appNetwork.intSize

                // Entries with id <= 0 or a blank name are skipped after their bytes are consumed,
                // and hold a null place so the attribute blocks stay aligned.
                if (typeId > 0 && typeName.isNotEmpty()) {
                    roadEventTypes.add(
                        RoadEventTypeResponse(
                            id = typeId,
                            name = typeName,
                            groupId = groupId,
                            icon = RoadEventTypeIconResponse.valueOf(iconId)
                        )
                    )
                } else {
                    roadEventTypes.add(null)
                }
            }

            // `size` marks the end of meaningful data and can be smaller than inBuffer.size. If
            // the cursor has reached it, the attribute section is absent and the types keep the
            // attributeIds they were built with.
            if (pos < size) {
                // One attribute block is read per received type, skipped ones included, in list
                // order, so each block lines up with its own type.
                roadEventTypes = roadEventTypes.map { roadEventType ->
                    val attributesCount = appNetwork.byteaToInt(inBuffer, pos)
                    pos += appNetwork.intSize
                    checkLength(inBuffer, pos, attributesCount)

                    val attributes = mutableListOf<Int>()
                    for (index in 1..attributesCount) {
                        val id = appNetwork.byteaToInt(inBuffer, pos)
                        pos += appNetwork.intSize

                        // Attribute ids of 0 or less are dropped, but their four bytes have
                        // already been consumed, so the next id is read correctly.
                        if (id > 0) {
                            attributes.add(id)
                        }
                    }

                    // A null place stays null, so the list keeps one slot per received type until
                    // filterNotNull removes them at publish time.
                    roadEventType?.copy(
                        attributeIds = attributes
                    )
                }.toMutableList()
            }

            // A full update does not touch roadEventTypesVersionSubject; the version travels only
            // inside this response.
            roadEventTypesSubject.onNext(
                RoadEventTypesResponse(
                    version = version,
                    roadEventTypes = roadEventTypes.filterNotNull()
                )
            )
        } else {
            // An unchanged reply carries no type data, so only the version is emitted and the last
            // published types stay as they are.
            roadEventTypesVersionSubject.onNext(version)
        }
    }

    /**
     * Layout: byte full-list flag, int count, then per event: int id, byte changeCode, int kind,
     * int type, int priority, float longitude, float latitude, int comment length and the comment
     * bytes. The wire `kind` becomes `type` and the wire `type` becomes `subtype`.
     */
    override fun receiveRoadEvents(inBuffer: ByteArray, size: Int) {
        var pos = 0

        val isFullIdentified = inBuffer[pos] == 1.toByte()
        pos++
        val count = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        checkLength(inBuffer, pos, count)

        var roadEvents = mutableListOf<RoadEventResponse?>()

        for (j in 1..count) {
            val id = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            // The byte is signed, so values from 128 to 255 become negative and match no branch of
            // the merge below.
            val changeCode = inBuffer[pos].toInt()
            pos++
            val kind = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            val type = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            val priority = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            val longitude = appNetwork.byteaToFloat(inBuffer, pos)
            pos += appNetwork.floatSize
            val latitude = appNetwork.byteaToFloat(inBuffer, pos)
            pos += appNetwork.floatSize
            val commentLen = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            checkLength(inBuffer, pos, commentLen)
            val comment = appNetwork.byteaToString(inBuffer, pos, commentLen).trim()
            pos += commentLen

            // An event is kept only when both id and kind are positive. Otherwise it leaves a null
            // so that the optional blocks still line up by position.
            if (id > 0 && kind > 0) {
                roadEvents.add(
                    RoadEventResponse(
                        id = id,
                        changeCode = changeCode,
                        type = kind,
                        subtype = type,
                        priority = priority,
                        latitude = latitude,
                        longitude = longitude,
                        comment = comment
                    )
                )
            } else {
                roadEvents.add(null)
            }
        }

        // The trailing sections are optional and present only when bytes remain before size. Each
        // received event, skipped ones included, takes the next block in list order.
        if (pos < size) {
            // For each event this records which attribute positions had a positive id, so the
            // double section can later drop exactly the same positions.
            val keptAttributes = mutableListOf<List<Boolean>>()
            roadEvents = roadEvents.map { roadEvent ->
                val fullCommentSize = appNetwork.byteaToInt(inBuffer, pos)
                pos += appNetwork.intSize
                checkLength(inBuffer, pos, fullCommentSize)
                val fullComment = appNetwork.byteaToString(inBuffer, pos, fullCommentSize).trim()
                pos += fullCommentSize

                val attributesCount = appNetwork.byteaToInt(inBuffer, pos)
                pos += appNetwork.intSize
                checkLength(inBuffer, pos, attributesCount)

                val attributes = mutableListOf<RoadEventAttributeResponse>()
                val attributeKept = mutableListOf<Boolean>()
                for (index in 1..attributesCount) {
                    val id = appNetwork.byteaToInt(inBuffer, pos)
                    pos += appNetwork.intSize

                    // Any positive byte means set. Bytes 0x80 to 0xFF are negative as signed
                    // values, so 0x01 gives true but 0x80 gives false.
                    val isSet = inBuffer[pos] > 0
                    pos++

                    val floatValue = appNetwork.byteaToFloat(inBuffer, pos)
                    pos += appNetwork.floatSize

                    val stringSize = appNetwork.byteaToInt(inBuffer, pos)
                    pos += appNetwork.intSize
                    checkLength(inBuffer, pos, stringSize)
                    val stringValue = appNetwork.byteaToString(inBuffer, pos, stringSize).trim()
                    pos += stringSize
                    // One entry is written per attribute read, dropped ones included, so this
                    // list's length equals the attributesCount read from the wire.
                    attributeKept.add(id > 0)

                    if (id > 0) {
                        attributes.add(
                            RoadEventAttributeResponse(
                                id = id,
                                booleanValue = isSet,
                                numberValue = floatValue,
                                stringValue = stringValue
                            )
                        )
                    }
                }

                keptAttributes.add(attributeKept)

                roadEvent?.copy(
                    fullComment = fullComment,
                    attributes = attributes
                )
            }.toMutableList()

            // Each event has an int count followed by that many doubles. The doubles are filtered
            // with keptAttributes so that index i matches attributes[i]. For example, a count of 3
            // with kept [true, false, true] keeps d0 and d2, which go to attributes 0 and 1.
            if (useDoubleAttributeValue) {
                roadEvents = roadEvents.mapIndexed { eventIndex, roadEvent ->
                    // attribute count, including attributes dropped in the previous block
                    val attributesCount = appNetwork.byteaToInt(inBuffer, pos)
                    pos += appNetwork.intSize

                    // Doubles beyond the earlier attribute count are dropped, because getOrElse
                    // yields false for them. If the section holds fewer doubles than the kept
                    // attributes, `doubleValues[index]` throws IndexOutOfBoundsException.
                    val doubleValues = (0 until attributesCount).map {
                        val doubleValue = appNetwork.byteaToDouble(inBuffer, pos)
                        pos += appNetwork.doubleSize
                        doubleValue
                    }.filterIndexed { index, _ -> keptAttributes[eventIndex].getOrElse(index) { false } }

                    roadEvent?.copy(
                        attributes = roadEvent.attributes.mapIndexed { index, attribute ->
                            attribute.copy(
                                doubleValue = doubleValues[index]
                            )
                        }
                    )
                }.toMutableList()
            }

            // Null places pass this filter, since null != 0f is true. Events with a latitude or
            // longitude of exactly 0 are removed, but only when the trailing sections were
            // present.
            roadEvents = roadEvents.filter { it?.latitude != 0f && it?.longitude != 0f }.toMutableList()
        }

        // A full list replaces the stored one. Otherwise each kept event is applied by changeCode:
        // 1 appends without a duplicate check, so a repeated id gives two entries; 2 replaces the
        // first entry with that id and is ignored if there is none; 3 removes every entry with
        // that id. Any other code is ignored.
        if (isFullIdentified) {
            roadEventsSubject.onNext(roadEvents.filterNotNull())
        } else {
            // The default empty list guarantees a value here, so the very first incremental
            // message merges into an empty list.
            val tempRoadEvents = requireNotNull(roadEventsSubject.value).toMutableList()
            for (roadEvent in roadEvents.filterNotNull()) {
                when (roadEvent.changeCode) {
                    1 -> tempRoadEvents.add(roadEvent)
                    2 -> {
                        val index = tempRoadEvents.indexOfFirst { it.id == roadEvent.id }
                        if (index >= 0) {
                            tempRoadEvents[index] = roadEvent
                        }
                    }
                    3 -> tempRoadEvents.removeIf { it.id == roadEvent.id }
                }
            }
            roadEventsSubject.onNext(tempRoadEvents)
        }
    }

    /**
     * Layout: int id, active byte, then floats for length, duration and speed. If bytes remain
     * before size, it continues with an int traffic-light count, an int point count, and the
     * points as latitude and then longitude floats, which is the reverse of the road-event order.
     */
    override fun receiveRouteResponse(inBuffer: ByteArray, size: Int) {
        var pos = 0

        val id = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        val active = inBuffer[pos] == 1.toByte()
        pos++
        val length = appNetwork.byteaToFloat(inBuffer, pos)
        pos += appNetwork.floatSize
        val duration = appNetwork.byteaToFloat(inBuffer, pos)
        pos += appNetwork.floatSize
        val speed = appNetwork.byteaToFloat(inBuffer, pos)
        pos += appNetwork.floatSize
        var trafficLightCount = 0
        var polyline = mutableListOf<RoutePointResponse>()
        // A reply with only the header yields trafficLightCount 0 and an empty polyline, yet is
        // still stored.
        if (size > pos) {
            trafficLightCount = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize

            val pointCount = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            checkLength(inBuffer, pos, pointCount)

            for (i in 0 until pointCount) {
                val latitude = appNetwork.byteaToFloat(inBuffer, pos)
                pos += appNetwork.floatSize
                val longitude = appNetwork.byteaToFloat(inBuffer, pos)
                pos += appNetwork.floatSize

                // Points with a zero coordinate are skipped, so the polyline can be shorter than
                // pointCount.
                if (latitude != 0f && longitude != 0f) {
                    polyline.add(
                        RoutePointResponse(
                            latitude = latitude,
                            longitude = longitude
                        )
                    )
                }
            }
        }

        val tempRoutes = routeSubject.value ?: throw IllegalStateException("Required value was null.")
        val linkedMap = tempRoutes.toMutableMap()
        val route = RouteResponse(
            id = id,
            active = active,
            length = length,
            duration = duration,
            speed = speed,
            trafficLightCount = trafficLightCount,
            points = polyline
        )
        // Replaces any earlier route under the same id. The other entries in the map are kept.
        linkedMap[id.toString()] = route
        routeSubject.onNext(linkedMap)
    }

    /**
     * Layout: int requestId, flag byte, int count, then count entries of (int length, address
     * bytes, float latitude, float longitude). The flag is published as isSuccess.
     */
    override fun receiveAddressLike(inBuffer: ByteArray) {
        var pos = 0

        val requestId = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        val cancelable = inBuffer[pos] == 1.toByte()
        pos++
        val addressLikeCount = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        checkLength(inBuffer, pos, addressLikeCount)

        val addressLikes = mutableListOf<AddressLikeResponse>()

        for (j in 1..addressLikeCount) {
            val addressLenght = appNetwork.byteaToInt(inBuffer, pos)
            pos += appNetwork.intSize
            checkLength(inBuffer, pos, addressLenght)
            val address = appNetwork.byteaToString(inBuffer, pos, addressLenght).trim()
            pos += addressLenght
            val latitude = appNetwork.byteaToFloat(inBuffer, pos)
            pos += appNetwork.floatSize
            val longitude = appNetwork.byteaToFloat(inBuffer, pos)
            pos += appNetwork.floatSize

            if (address.isNotBlank() && latitude != 0f && longitude != 0f) {
                addressLikes.add(
                    AddressLikeResponse(
                        address,
                        latitude.toDouble(),
                        longitude.toDouble()
                    )
                )
            }
        }

        // When no entry passes the checks, nothing is emitted, so observers keep the previous
        // result and never see this requestId.
        if (addressLikes.isNotEmpty()) {
            addressLikeSubject.onNext(
                AddressLikesResponse(
                    requestId = requestId,
                    isSuccess = cancelable,
                    list = addressLikes
                )
            )
        }
    }

    /**
     * Same layout as one address-like entry, preceded by requestId and the flag. A blank address
     * or a zero coordinate emits nothing, and the previous address remains current.
     */
    override fun receiveNearestAddress(inBuffer: ByteArray) {
        var pos = 0

        val requestId = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        val cancelable = inBuffer[pos] == 1.toByte()
        pos++
        val addressLenght = appNetwork.byteaToInt(inBuffer, pos)
        pos += appNetwork.intSize
        checkLength(inBuffer, pos, addressLenght)
        val address = appNetwork.byteaToString(inBuffer, pos, addressLenght).trim()
        pos += addressLenght
        val latitude = appNetwork.byteaToFloat(inBuffer, pos)
        pos += appNetwork.floatSize
        val longitude = appNetwork.byteaToFloat(inBuffer, pos)
        pos += appNetwork.floatSize

        if (address.isNotBlank() && latitude != 0f && longitude != 0f) {
            nearestAddressSubject.onNext(
                AddressNearestResponse(
                    requestId,
                    cancelable,
                    address,
                    latitude.toDouble(),
                    longitude.toDouble()
                )
            )
        }
    }

    /**
     * require throws IllegalArgumentException. Comparing against size minus pos cannot overflow,
     * while pos plus length could. For example, with size 10, pos 6 and length 5, the check finds
     * 5 > 4 and rejects the length.
     */
    private fun checkLength(inBuffer: ByteArray, pos: Int, length: Int) {
        require(length >= 0 && pos >= 0 && length <= inBuffer.size - pos) {
            "Invalid length $length at position $pos"
        }
    }
}
