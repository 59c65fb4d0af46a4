/*
 * Turns a WorkManager Data payload into an FcmServiceMessage chosen by its "type" value, and then
 * into a NotificationFcmMessage with localized titles. Each type needs its own set of string
 * fields, and a payload that lacks them yields null instead of a message. News dates are parsed
 * with a fixed pattern that has no time zone.
 */
package ru.zenrenix.www.firebase.fcm.service.worker

import android.content.Context
import androidx.work.Data
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.firebase.R
import ru.zenrenix.www.firebase.fcm.NotificationFcmMessage

/**
 * Every value is cast to String?, so a present value of another type throws ClassCastException
 * rather than counting as missing.
 */
fun Data.toFcmServiceMessage(context: Context): FcmServiceMessage? {
    val keyValueMap = this.keyValueMap
    when (keyValueMap[TYPE] as String?) {
        "driver_order_message" -> {
            // Order messages need both header and msg; if either is missing the branch falls
            // through to the final null.
            val title = keyValueMap[HEADER] as String?
            val text = keyValueMap[MSG] as String?
            if (title != null && text != null) return FcmServiceMessage.FcmServiceMessageUnknown(title, text)
        }
        "driver_news" -> {
            val title = keyValueMap[HEADER] as String?
            val text = keyValueMap[BODY] as String?
            val date = getLocalDateTime(keyValueMap[NEWS_DATE] as String?)
            // A missing flag gives false; only "true", in any letter case, gives true.
            val isImportant = (keyValueMap[NEWS_IS_IMPORTANT] as String?).toBoolean()
            if (title != null && text != null && date != null) {
                    return FcmServiceMessage.FcmServiceMessageNews(title, text, date, isImportant)
                }
        }
        "driver_poll" -> {
            // Polls use msg as the title and leave the text empty.
            val text = keyValueMap[MSG] as String?
            if (text != null) return FcmServiceMessage.FcmServiceMessageUnknown(text, "")
        }
        "driver_message" -> {
            // msg takes priority over text whenever msg is present.
            val text = (if (keyValueMap[MSG] != null) keyValueMap[MSG] else keyValueMap[TEXT]) as String?
            if (text != null) return FcmServiceMessage.FcmServiceMessageChat(text)
        }
        else -> {
            // The title falls back from header to msg to the localized new-message string, so a
            // payload of only msg="Hi" gives title "Hi" and text "".
            val title =
                (keyValueMap[HEADER] as String? ?: keyValueMap[MSG] as String?) ?: context.getString(R.string.s_new_message)
            // Without a header the message text is already used as the title
            val text =
                (if (keyValueMap[HEADER] != null) keyValueMap[MSG] as String? ?: keyValueMap[BODY] as String? else "")
            // With a header but no msg or body, text is null and the function returns null.
            if (text != null) return FcmServiceMessage.FcmServiceMessageUnknown(title, text)
        }
    }
    return null
}

/**
 * For news, the payload header moves to newsTitle, and the notification title becomes the
 * localized news string; chat likewise gets the localized new-message title.
 */
fun FcmServiceMessage.toNotificationFcmMessage(context: Context): NotificationFcmMessage {
    return when (this) {
        is FcmServiceMessage.FcmServiceMessageNews -> {
            NotificationFcmMessage.NotificationFcmMessageNews(
                title = context.getString(R.string.news),
                newsTitle = title,
                newsText = text,
                newsDate = date,
                newsIsImportant = isImportant
            )
        }
        is FcmServiceMessage.FcmServiceMessageChat -> {
            NotificationFcmMessage.NotificationFcmMessageChat(
                title = context.getString(R.string.s_new_message),
                text = text,
            )
        }
        is FcmServiceMessage.FcmServiceMessageUnknown -> {
            NotificationFcmMessage.NotificationFcmMessageUnknown(
                title = title,
                text = text
            )
        }
    }
}

/**
 * Any parse failure, including a null input, is caught and gives null, which makes the news branch
 * return no message.
 */
private fun getLocalDateTime(date: String?): LocalDateTime? {
    return try {
        LocalDateTime.parse(date, DateTimeFormatter.ofPattern(DATE_FORMAT))
    } catch (e: Throwable) {
        null
    }
}

/**
 * Keys of the incoming payload.
 */
private const val HEADER = "header"
private const val TYPE = "type"
private const val MSG = "msg"
private const val TEXT = "text"
private const val NEWS_DATE = "change_time"
private const val NEWS_IS_IMPORTANT = "is_important"
private const val BODY = "body"
/**
 * The pattern requires seconds and allows no zone or offset, so a date without seconds or with an
 * offset fails to parse.
 */
private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
