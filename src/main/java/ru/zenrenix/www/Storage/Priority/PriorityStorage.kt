/*
 * Holds the driver's priority data, the dynamic priority history for a chosen date, the list of
 * priorities for sale and the main account balance. Each is updated from its own Network stream on
 * the main thread and pushed to whichever listener is attached. The sale list is also saved to a
 * file so it can be loaded before the server sends it again. Buying runs through two dialogs, a
 * selection and then a confirmation, before the priority id is sent, and showBuyResult turns a
 * result code into a message. A history request is resent once the connection comes back, until a
 * reply for the same time arrives.
 */
package ru.zenrenix.www.Storage.Priority

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.interfaces.UpdateValueListener
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.utils.DialogMsg
import ru.zenrenix.www.utils.Utils

object PriorityStorage {

    private const val FILE_NAME_PRIORITIES = "Priorities.dat"
    private var driverPriority: DriverPriority? = null
    private var historyDynPriorities: HistoryDynPriorities? = null
    private var sellPriorities: SellPriorities? = null

    private var driverPrioritySubscribe: Disposable
    private var dynPrioritiesSubscribe: Disposable
    private var sellPrioritiesSubscribe: Disposable
    /**
     * Non-null only while a history request is waiting; it watches the network state so the
     * request can be resent after a reconnect.
     */
    private var networkStateSubscribe: Disposable? = null

    private val accountsDisposable = CompositeDisposable()

    /**
     * Unix time of the pending history request; 0 means nothing is pending.
     */
    private var lastTimeHistoryDynPriority = 0
    /**
     * Filled from the account stream and shown in the purchase dialog text.
     */
    private var mainAccountBalance = 0f

    var updateCommonPriorityListener: UpdateValueListener? = null
        set(value) {
            field = value
            // Pushes the current value at once, so a newly attached listener does not wait for the
            // next server update.
            value?.update(commonPriority)
        }

    var updatePriorityViewListener: UpdatePriorityViewListener? = null
        @JvmName("updatePriorityViewListenerSetter") set(value) {
            // Only the first attach (null to non-null) requests history for the current server
            // time; swapping one listener for another does not send a new request.
            if (field == null && value != null) {
                sendReqHistDynPriorities(Core.getServerCurrentTime())
            }
            field = value
            // The new listener then receives the settings, the driver priority and the history
            // already held, in that order.
            field?.updatePrioritySettings(canShowHistDynPriority)
            field?.updateDriverPriority(driverPriority)
            field?.updateHistDynPriorities(historyDynPriorities)
        }


    var updateRatingValueListener: UpdateValueListener? = null


    var rating: Float = 0f
        set(value) {
            field = value
            // Each assignment is forwarded to the rating listener, including the reset to 0 in
            // clearData.
            updateRatingValueListener?.update(value)
        }

    var canShowHistDynPriority: Boolean = false
        set(value) {
            field = value
            // Each assignment, including the reset to false in clearData, is sent to the view
            // listener.
            updatePriorityViewListener?.updatePrioritySettings(value)
        }


    /**
     * Falls back to 0 when no driver priority has been received.
     */
    private val commonPriority: Int
        get() = driverPriority?.commonPriority ?: 0

    /**
     * Falls back to 0 when no sale list has been received or loaded.
     */
    val version: Int
        get() = sellPriorities?.version ?: 0

    init {
        driverPrioritySubscribe =
            Network.getInstance().driverPrioritySubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ priority: DriverPriority? ->
                    driverPriority = priority
                    // The view gets the whole object and the common listener only its
                    // commonPriority, which is null when the priority is null.
                    updatePriorityViewListener?.updateDriverPriority(priority)
                    updateCommonPriorityListener?.update(driverPriority?.commonPriority)
                }, { driverPriority = null })

        dynPrioritiesSubscribe =
            Network.getInstance().dynPrioritySubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dynPriorities: HistoryDynPriorities ->
                    if (dynPriorities.unixTime == lastTimeHistoryDynPriority) {
                        networkStateSubscribe?.dispose()
                        lastTimeHistoryDynPriority = 0
                    }
                    historyDynPriorities = dynPriorities
                    updatePriorityViewListener?.updateHistDynPriorities(dynPriorities)
                }, { historyDynPriorities = null })

        sellPrioritiesSubscribe =
            Network.getInstance().sellPrioritiesSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sellPriorities: SellPriorities? ->
                    this.sellPriorities = sellPriorities
                    // Each new sale list is saved at once so that load() can restore it later.
                    save()
                }, { sellPriorities = null })

        // The balance is requested when this subscription is made, so a value is fetched rather
        // than only waiting for later pushes; errors are just logged.
        accountsDisposable.add(
            Network.getInstance().accountNetwork.observeMainAccountBalance()
                .doOnSubscribe { Network.getInstance().accountNetwork.requestMainAccountBalance() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mainAccountBalance = it },
                    { LogUtils.error(it) })
        )
    }

    /**
     * Возвращает включена ли приоритезация
     * true - включена, false - выключена
     */
    val isUsePriority: Boolean
        get() = driverPriority != null

    /**
     * Возвращает есть ли продаваемые приоритеты
     * true - есть, false - нет
     */
    fun isExistSellPriorities(): Boolean = sellPriorities?.isEmpty() == false

    fun setUpdatePriorityViewListener(listener: UpdatePriorityViewListener?) {
        updatePriorityViewListener = listener
    }

    /**
     * Очищает данные приоритезации
     */
    fun clearData() {
        // Sale list, balance and any pending history request are kept; the rating and
        // canShowHistDynPriority setters notify their listeners of the reset values.
        driverPriority = null
        historyDynPriorities = null
        rating = 0f
        canShowHistDynPriority = false
    }

    /**
     * Покрупка приоритета
     * @param priority покупаемый приоритет
     */
    private fun buyPriority(priority: SellPriority) {
        Network.getInstance().sendBuyPriority(priority.id)
    }

    /**
     * Записывает в хранилище данные продаваемых приоритетов
     */
    private fun save() {
        // The list is copied into a serializable PrioritiesStructure along with its version; when
        // there is no sale list, null is written.
        Utils.saveFileBySerializable(FILE_NAME_PRIORITIES, sellPriorities?.let { PrioritiesStructure(list = ArrayList(it), prioritiesVersion = it.version) })
    }

    /**
     * Считывает из хранилища данные продаваемых приоритетов
     */
    fun load() {
        try {
            // A missing file or a failed cast is caught below and only printed, leaving
            // sellPriorities as it was.
            val sellPriorities: PrioritiesStructure =
                Utils.loadFileBySerializable(FILE_NAME_PRIORITIES) as PrioritiesStructure

            // Rebuilds a fresh SellPriorities from the stored list and version instead of keeping
            // the stored structure.
            this.sellPriorities = SellPriorities()
                .apply {
                    this.addAll(sellPriorities.list as Iterable<SellPriority>)
                    this.version = sellPriorities.prioritiesVersion
                }

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Отображает диалоговое окно с выбором приоритета для покупки
     * @param context текущий контекст
     */
    fun showSellPrioritiesDialog(context: Context) {
        // A local copy, so the adapter and the selection callback work on the same list even if
        // the field is replaced while the dialog is open.
        val sellPriorities = sellPriorities
        val adapter = SellPriorityAdapter(sellPriorities)
        val msg =
            context.getString(R.string.select_priority) + "\n" + context.getString(R.string.your_balance) + ": " + Utils.amnt2Str(
                mainAccountBalance
            )

        DialogMsg(context).showSpinner(msg, adapter) { isOk: Boolean, selectedIndex: Int ->
            if (isOk && selectedIndex > -1 && sellPriorities != null && selectedIndex < sellPriorities.size) {
                val priority = sellPriorities[selectedIndex]
                showConfirmPriorityDialog(context, priority)
                true
            } else false
        }

    }

    /**
     * Отображает диалоговое окно потверждения покупки приоритета
     * @param context текущий контекст
     * @param sellPriority покупаемый приоритет
     */
    private fun showConfirmPriorityDialog(context: Context, sellPriority: SellPriority) {
        val msg =
            context.getString(R.string.confirm_buy_priority, sellPriority.name)
        DialogMsg(context).showMessageWithOkAndCancel(R.string.s_confirm_operation, msg
        ) { isOk ->
            if (isOk) {
                buyPriority(sellPriority)
            }
        }
    }

    /**
     * Показывает результат покупки приоритета
     * @param code код результата
     */
    fun showBuyResult(code: Byte) {
        // Code 0 means success; for example code 3 shows the error prefix followed by the
        // not-enough-money text, and a code outside 0 to 4 shows the unknown-error text.
        if (code.toInt() == 0) {
            Core.showToast(R.string.priority_buy_success)
        } else {
            val msgId = when (code.toInt()) {
                1 -> R.string.priority_buy_driver_not_found
                2 -> R.string.priority_buy_priority_not_found
                3 -> R.string.priority_buy_not_money
                4 -> R.string.priority_buy_crew_group_not_found
                else -> R.string.unknown_error
            }
            Core.showMessage(Core.getString(R.string.priority_buy_error) + Core.getString(msgId))
        }
        // After any result, the history for the date currently shown is requested again, but only
        // when history may be shown and a view is attached.
        if (canShowHistDynPriority && updatePriorityViewListener != null) {
            historyDynPriorities?.let { sendReqHistDynPriorities(it.unixTime) }
        }
    }

    /**
     * Отправляет запрос в сеть для получения приоритетов за дату
     * @param time дата, за которую получаем приоритеты
     */
    private fun sendReqHistDynPriorities(time: Date) {
        // Converts the Date with Utils and passes it on to the unix-time overload.
        val unixTime = Utils.date2UnixTime(time)
        sendReqHistDynPriorities(unixTime)
    }

    /**
     * Отправляет запрос в сеть для получения приоритетов за дату
     * @param unixTime дата, за которую получаем приоритеты, в unix-времени
     */
    fun sendReqHistDynPriorities(unixTime: Int) {
        // Marks the time as pending and drops any earlier watcher, so at most one retry watcher
        // exists at a time.
        lastTimeHistoryDynPriority = unixTime
        networkStateSubscribe?.dispose()
        // повторяет запрос после восстановления соединения (the state held now is skipped)
        networkStateSubscribe = Network.getInstance().networkStateSubject.skip(1).subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state: Enums.NetworkStateEnum ->
                if (lastTimeHistoryDynPriority > 0 && state == Enums.NetworkStateEnum.connected) {
                    // The watcher disposes itself before resending, so each reconnect resends the
                    // captured time at most once; a cleared marker stops the resend.
                    networkStateSubscribe?.dispose()
                    Network.getInstance().sendReqHistDynPriorities(unixTime)
                }
            }
        // The first attempt is sent right away; the watcher above only covers a lost connection.
        Network.getInstance().sendReqHistDynPriorities(unixTime)
    }

    /**
     * Called on the main thread, both from the stream subscriptions and when a listener is
     * attached.
     */
    interface UpdatePriorityViewListener {
        fun updateDriverPriority(driverPriority: DriverPriority?)
        fun updateHistDynPriorities(histDynPriorities: HistoryDynPriorities?)
        fun updatePrioritySettings(canShowHistDynPriority: Boolean)
    }

    /**
     * File form of the sale list; the default values let it be built without arguments.
     */
    data class PrioritiesStructure(
        var list:ArrayList<SellPriority>?= null,
        var prioritiesVersion: Int =0
    ):Serializable
}
