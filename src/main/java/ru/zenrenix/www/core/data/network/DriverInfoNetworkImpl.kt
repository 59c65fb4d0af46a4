/*
 * Decodes driver, car and setting messages from byte buffers and publishes them on RxJava
 * subjects. The driver info and settings subjects are BehaviorSubjects seeded with empty responses
 * marked as default. Each receive method copies the current value with the newly read fields and
 * emits the copy, so separate messages such as name, rating and performance indicator build up one
 * record. Car info is replaced whole on each crew message. Strings are decoded with the network's
 * charset, and a length that fails the bounds check drops the message.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.core.data.network.driverinfo.CarInfoResponse
import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoNetwork
import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoResponse
import ru.zenrenix.www.core.data.network.driverinfo.DriverSettingsResponse
import ru.zenrenix.www.core.domain.defaultoptional.DefaultOptional
import ru.zenrenix.www.utils.Utils

class DriverInfoNetworkImpl @Inject constructor(
    private val network: Network
) : DriverInfoNetwork {
    /**
     * Because of the seed, value is non-null unless the subject has terminated, which is what the
     * checkNotNull calls in the receive methods rely on.
     */
    private val driverInfoSubject: BehaviorSubject<DefaultOptional<DriverInfoResponse>> =
        BehaviorSubject.createDefault(DefaultOptional.of(DriverInfoResponse(), isDefault = true))
    private val driverSettingsSubject: BehaviorSubject<DefaultOptional<DriverSettingsResponse>> =
        BehaviorSubject.createDefault(DefaultOptional.of(DriverSettingsResponse(), isDefault = true))
    /**
     * This subject has no seed, so observers receive nothing until the first crew info message
     * arrives.
     */
    private val carInfoSubject: BehaviorSubject<CarInfoResponse> = BehaviorSubject.create()

    override fun observeDriverInfo(): Observable<DefaultOptional<DriverInfoResponse>> {
        return driverInfoSubject.distinctUntilChanged()
    }

    override fun observeDriverSettings(): Observable<DefaultOptional<DriverSettingsResponse>> {
        return driverSettingsSubject.distinctUntilChanged()
    }

    override fun observeCarInfo(): Observable<CarInfoResponse> {
        return carInfoSubject.distinctUntilChanged()
    }

    /**
     * Layout: two 2-byte lengths for the driver name and the crew code, both strings, a 2-byte
     * licence length with the licence, then an optional formatted crew code.
     */
    override fun receiveDriverInfo(size: Int, inBuffer: ByteArray) {
        var index = 0

        // Both lengths are read before either string, so each string's bounds check uses a length
        // read earlier; a negative short fails the check.
        val lenNameDriver = Utils.ByteaToShort(inBuffer, index)
        index += 2

        val lenCodeCrew = Utils.ByteaToShort(inBuffer, index)
        index += 2

        if (!isInBounds(inBuffer, size, index, lenNameDriver.toLong())) {
            return
        }
        val nameDriver =
            Utils.ByteaToString(inBuffer, index, lenNameDriver.toInt(), network.getCharsetName())
        index += lenNameDriver

        if (!isInBounds(inBuffer, size, index, lenCodeCrew.toLong())) {
            return
        }
        var codeCrew =
            Utils.ByteaToString(inBuffer, index, lenCodeCrew.toInt(), network.getCharsetName())
        index += lenCodeCrew

        val lenLicence = Utils.ByteaToShort(inBuffer, index)
        index += 2

        // A zero or negative licence length skips the check and yields an empty licence, so -1
        // gives "".
        if (lenLicence > 0 && !isInBounds(inBuffer, size, index, lenLicence.toLong())) {
            return
        }
        val licence: String? = if (lenLicence > 0) {
            val s = Utils.ByteaToString(inBuffer, index, lenLicence.toInt(), network.getCharsetName())
            index += lenLicence
            s
        } else ""

        // The formatted crew code is read only if bytes remain after the licence; older, shorter
        // messages give "".
        val formattedCodeCrew: String? = if (index < size) {
            val lenFormatedCodeCrew = Utils.ByteaToShort(inBuffer, index)
            index += 2
            if (!isInBounds(inBuffer, size, index, lenFormatedCodeCrew.toLong())) {
                return
            }

            Utils.ByteaToString(
                inBuffer, index, lenFormatedCodeCrew.toInt(), network.getCharsetName()
            )
        } else {
            ""
        }

        // Copying the current value keeps fields set by other messages, such as rating and
        // performance indicator.
        val driverInfoResponse = checkNotNull(driverInfoSubject.value).get()
        driverInfoSubject.onNext(
            DefaultOptional.of(driverInfoResponse.copy(
                driverName = nameDriver,
                crewCode = codeCrew,
                licence = licence ?: "",
                formattedCodeCrew = formattedCodeCrew ?: ""
            ))
        )
    }

    /**
     * The rating is a single float at offset 0; the subject is only updated when it differs from
     * the stored rating.
     */
    override fun receiveDriverRating(inBuffer: ByteArray) {
        val rating = Utils.ByteaToFloat(inBuffer, 0)

        val driverInfoResponse = checkNotNull(driverInfoSubject.value).get()
        if (driverInfoResponse.rating != rating) {
            driverInfoSubject.onNext(
                DefaultOptional.of(driverInfoResponse.copy(
                    rating = rating
                ))
            )
        }
    }

    /**
     * Layout: four strings (mark, model, color, number), each preceded by a 4-byte length, then a
     * year int, an owner string and an optional trailing int; only the four strings are emitted.
     */
    override fun receiveCrewInfo(inBuffer: ByteArray, size: Int) {
        var index = 0

        val lengthMark = Utils.ByteaToInt(inBuffer, index)
        index += 4
        if (!isInBounds(inBuffer, size, index, lengthMark.toLong())) {
            return
        }

        val mark = Utils.ByteaToString(inBuffer, index, lengthMark, network.getCharsetName())
        index += lengthMark

        val lengthModel = Utils.ByteaToInt(inBuffer, index)
        index += 4
        if (!isInBounds(inBuffer, size, index, lengthModel.toLong())) {
            return
        }

        val model = Utils.ByteaToString(inBuffer, index, lengthModel, network.getCharsetName())
        index += lengthModel

        val lengthColor = Utils.ByteaToInt(inBuffer, index)
        index += 4
        if (!isInBounds(inBuffer, size, index, lengthColor.toLong())) {
            return
        }

        val color = Utils.ByteaToString(inBuffer, index, lengthColor, network.getCharsetName())
        index += lengthColor

        val lengthNumber = Utils.ByteaToInt(inBuffer, index)
        index += 4
        if (!isInBounds(inBuffer, size, index, lengthNumber.toLong())) {
            return
        }

        val number = Utils.ByteaToString(inBuffer, index, lengthNumber, network.getCharsetName())
        index += lengthNumber

        val year = Utils.ByteaToInt(inBuffer, index)
        index += 4

        val lengthOwnerCar = Utils.ByteaToInt(inBuffer, index)
        index += 4
        if (!isInBounds(inBuffer, size, index, lengthOwnerCar.toLong())) {
            return
        }

        val ownerCar =
            Utils.ByteaToString(inBuffer, index, lengthOwnerCar, network.getCharsetName())
        index += lengthOwnerCar

        if (index < size) {
            val classCar = Utils.ByteaToInt(inBuffer, index)
            index += 4
        }

        // Unlike driver info, this builds a new response rather than copying the previous one, so
        // each message fully replaces the car info.
        carInfoSubject.onNext(
            CarInfoResponse(
                mark = mark,
                model = model,
                color = color,
                number = number
            )
        )
    }

    /**
     * Same pattern as the rating: a float at offset 0, emitted only when it changes.
     */
    override fun receiveDriverPerformanceIndicator(inBuffer: ByteArray) {
        val performanceIndicator = Utils.ByteaToFloat(inBuffer, 0)

        val driverInfoResponse = checkNotNull(driverInfoSubject.value).get()
        if (driverInfoResponse.performanceIndicator != performanceIndicator) {
            driverInfoSubject.onNext(
                DefaultOptional.of(driverInfoResponse.copy(
                    performanceIndicator = performanceIndicator
                ))
            )
        }
    }

    /**
     * The caller supplies the offset of the flag byte; only the value 1 counts as true, and the
     * settings are emitted only on change.
     */
    override fun receiveIsDriverCanSetRatingToClient(inBuffer: ByteArray, offset: Int) {
        val isDriverCanSetRatingToClient = inBuffer[offset] == 1.toByte()

        val driverSettingsResponse = checkNotNull(driverSettingsSubject.value).get()
        if (driverSettingsResponse.isCanSetRatingToClient != isDriverCanSetRatingToClient) {
            driverSettingsSubject.onNext(
                DefaultOptional.of(driverSettingsResponse.copy(
                    isCanSetRatingToClient = isDriverCanSetRatingToClient
                ))
            )
        }
    }

    /**
     * Same single-byte rule as above, for the performance indicator setting.
     */
    override fun receiveIsDriverPerformanceIndicatorEnabled(inBuffer: ByteArray, offset: Int) {
        val isDriverPerformanceIndicatorEnabled = inBuffer[offset] == 1.toByte()

        val driverSettingsResponse = checkNotNull(driverSettingsSubject.value).get()
        if (driverSettingsResponse.isPerformanceIndicatorEnabled != isDriverPerformanceIndicatorEnabled) {
            driverSettingsSubject.onNext(
                DefaultOptional.of(driverSettingsResponse.copy(
                    isPerformanceIndicatorEnabled = isDriverPerformanceIndicatorEnabled
                ))
            )
        }
    }

    /**
     * The sum is computed in Long so it cannot overflow; the end must not pass size or the array
     * length, whichever is smaller.
     */
    private fun isInBounds(inBuffer: ByteArray, size: Int, index: Int, length: Long): Boolean =
        length >= 0 && index >= 0 && index + length <= minOf(size, inBuffer.size)
}
