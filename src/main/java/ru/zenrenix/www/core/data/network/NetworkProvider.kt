/*
 * Gathers one read-only property for each feature-level network interface, so a caller holding a
 * NetworkProvider can reach orders, sound, location, chat, parking, driver release and the other
 * feature channels without injecting each one separately. The interface holds no state or logic.
 * The implementer decides which instance each property returns and whether instances are shared.
 * Every member except mediaWrapper is typed by an interface from the data.network subpackages.
 */
package ru.zenrenix.www.core.data.network

import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork
import ru.zenrenix.www.core.data.network.attribute.AttributeNetwork
import ru.zenrenix.www.core.data.network.bannedapplication.BannedApplicationNetwork
import ru.zenrenix.www.core.data.network.candidate.CandidateNetwork
import ru.zenrenix.www.core.data.network.carattributes.CarAttributesNetwork
import ru.zenrenix.www.core.data.network.carreservation.CarReservationNetwork
import ru.zenrenix.www.core.data.network.chat.ChatNetwork
import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoNetwork
import ru.zenrenix.www.core.data.network.driverrelease.DriverReleaseNetwork
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork
import ru.zenrenix.www.core.data.network.location.LocationNetwork
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.core.data.network.news.NewsNetwork
import ru.zenrenix.www.core.data.network.order.OrderNetwork
import ru.zenrenix.www.core.data.network.parking.ParkingNetwork
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork
import ru.zenrenix.www.core.data.network.polls.PollsNetwork
import ru.zenrenix.www.core.data.network.sound.SoundNetwork
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageNetwork
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessagesNetwork
import ru.zenrenix.www.core.presentation.media.MediaWrapper

interface NetworkProvider {
    val orderNetwork: OrderNetwork
    val soundNetwork: SoundNetwork
    val locationNetwork: LocationNetwork
    val alarmNetwork: AlarmNetwork
    val candidateNetwork: CandidateNetwork
    val accountNetwork: AccountNetwork
    val carAttributesNetwork: CarAttributesNetwork
    val chatNetwork: ChatNetwork
    val bannedApplicationNetwork: BannedApplicationNetwork
    val templateMessagesNetwork: TemplateMessagesNetwork
    val systemMessageNetwork: SystemMessageNetwork
    val photoInspectionNetwork: PhotoInspectionNetwork
    val pollsNetwork: PollsNetwork
    val localeNetwork: LocaleNetwork
    /**
     * This is the only member whose type comes from the presentation layer, through the
     * presentation.media package, and not from a network package.
     */
    val mediaWrapper: MediaWrapper
    val attributeNetwork: AttributeNetwork
    val carReservationNetwork: CarReservationNetwork
    val newsNetwork: NewsNetwork
    val driverInfoNetwork: DriverInfoNetwork
    val parkingNetwork: ParkingNetwork
    val driverReleaseNetwork: DriverReleaseNetwork
    val paymentQRNetwork: PaymentQRNetwork
    val mapNetwork: MapNetwork
}
