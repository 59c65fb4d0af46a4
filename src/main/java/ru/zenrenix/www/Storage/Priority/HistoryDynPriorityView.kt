package ru.zenrenix.www.Storage.Priority

import android.content.Context
import ru.zenrenix.www.utils.Utils

/**
 * Texts of one dynamic priority change as a row shows them.
 */
class HistoryDynPriorityView(context: Context, item: HistoryDynPriorities.Item) {
    val time: String = Utils.time2Text(context, Utils.unixTime2Date(item.unixTime.toLong()))
    // A rise is shown with a plus sign, e.g. "+5".
    val value: String = if (item.value > 0) "+${item.value}" else item.value.toString()
    val description: String = item.description
}
