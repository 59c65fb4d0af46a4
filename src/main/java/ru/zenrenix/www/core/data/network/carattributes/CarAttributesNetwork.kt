/*
 * Decodes car attribute buffers and crew group setting buffers into model objects and pushes them
 * to subscribers through Rx subjects. It also forwards car id updates and sends changed attributes
 * to the network. The attribute and crew group streams are PublishSubjects, so only current
 * subscribers see each message. The car id stream replays its latest value and skips consecutive
 * repeats.
 */
package ru.zenrenix.www.core.data.network.carattributes

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.utils.Utils

@Singleton
class CarAttributesNetwork @Inject constructor(
    private val network: Network
) {
    private val crewGroupsSettingsSubject = PublishSubject.create<CrewGroupAttributesResponse>()
    private val carAttributesSubject = PublishSubject.create<GlobalAttributes>()
    private val carIdSubject = BehaviorSubject.create<Int>()

    fun observeCarId() = carIdSubject.distinctUntilChanged().hide()

    fun observeCarAttributes() = carAttributesSubject.hide()

    fun observeAttributesBeforeShift() = crewGroupsSettingsSubject.hide()

    /**
     * size is the count of valid bytes in inBuffer. It is used only to decide whether the optional
     * trailing block of doubles is present.
     */
    fun receiveCarAttributes(inBuffer: ByteArray, size: Int) {
        val AttributesCount = Utils.ByteaToInt(inBuffer, 0)
        val globalAttributes = GlobalAttributes()
        var cursor = Integer.BYTES

        // Each record holds an int id, one flag byte (1 means boolean), a float value, an int
        // string length, and then that many string bytes in the network charset.
        for (i in 0 until AttributesCount) {
            val id = Utils.ByteaToInt(inBuffer, cursor)

            cursor += Integer.BYTES
            // The record carries no visibility, so every parsed attribute is visible, and its
            // doubleValue stays 0.0 unless the trailing block sets it.
            val isVisible = true

            val isBoolean = inBuffer[cursor] == 1.toByte()
            cursor += Byte.SIZE_BYTES

            val value = Utils.ByteaToFloat(inBuffer, cursor)
            cursor += Float.SIZE_BYTES

            val stringSize = Utils.ByteaToInt(inBuffer, cursor)
            cursor += Integer.BYTES

            val strValue = Utils.ByteaToString(inBuffer, cursor, stringSize, network.charsetName)
            cursor += stringSize

            globalAttributes.add(GlobalAttribute(id, isVisible, isBoolean, value, strValue, 0.0))
        }

        // Newer servers append a double value for every attribute after the main block
        if (ServerSettings.isUseDoubleAttributeValue() && cursor < size) {
            // The block holds one double per attribute, in record order. Only the start of the
            // block is checked against size.
            for (attribute in globalAttributes) {
                val doubleValue = Utils.ByteaToDouble(inBuffer, cursor)
                cursor += Double.SIZE_BYTES

                attribute.doubleValue = doubleValue
            }
        }

        carAttributesSubject.onNext(globalAttributes)
    }

    fun receiveCrewGroupSettings(inBuffer: ByteArray) {
        val needShowAttributeAfterOnline = inBuffer[0] == 1.toByte()
        // The layout is one flag byte, an int count at offset 1, then that many int ids. The ids
        // start at cursor 5, so a count of 2 ends at byte 13.
        val arraySize = Utils.ByteaToInt(inBuffer, 1)
        val AttributesArray = ArrayList<Int>()
        var cursor = Byte.SIZE_BYTES + Integer.BYTES
        for (i in 0 until arraySize) {
            AttributesArray.add(Utils.ByteaToInt(inBuffer, cursor))
            cursor += Integer.BYTES
        }

        crewGroupsSettingsSubject.onNext(
            CrewGroupAttributesResponse(needShowAttributeAfterOnline, AttributesArray)
        )
    }

    fun receiveCarId(carId: Int) = carIdSubject.onNext(carId)

    fun sendChangedAttributes(attributes: GlobalAttributes) {
        network.setCarAttributes(attributes)
    }
}
