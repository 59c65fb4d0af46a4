/*
 * Each id is passed to notify and cancel, giving one notification slot per type.
 */
package ru.zenrenix.www.core.presentation.notification

enum class NotificationType(val id: Int) {
    NEWS(1),
    CHAT(2),
    FCM(3),
    SERVICE(4),
    SYSTEM(5)
}
