/*
 * Runs the app's foreground service. It connects two location sources and hands the primary one,
 * the service itself and the media wrapper to Core (the media wrapper also goes to Orders). It
 * then loads data, calls onCreate on every injected ServiceController, starts the network and,
 * five seconds later on the main thread, calls onAfterStartNetwork on the controllers. A single
 * ongoing notification is kept up, and its icon is swapped whenever the connectivity stream emits.
 * onDestroy releases the same pieces and clears the app's notifications, and bound clients reach
 * the instance through ServiceBinder.
 */
package ru.zenrenix.www.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.Storage.Attributes.AttributesStorage
import ru.zenrenix.www.Storage.Zone.ZonesStorage
import ru.zenrenix.www.core.CoreModule.Companion.NoFilterLocationSourceType
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.ServiceController
import ru.zenrenix.www.core.presentation.media.MediaWrapper
import ru.zenrenix.www.core.presentation.notification.NotificationType
import ru.zenrenix.www.service.TMServiceModule.AttributeControllerType
import ru.zenrenix.www.service.TMServiceModule.CandidateControllerType
import ru.zenrenix.www.service.TMServiceModule.CarAttributesControllerType
import ru.zenrenix.www.service.TMServiceModule.ChatControllerType
import ru.zenrenix.www.service.TMServiceModule.LocationControllerType
import ru.zenrenix.www.service.TMServiceModule.NewsControllerType
import ru.zenrenix.www.service.TMServiceModule.PhotoInspectionControllerType
import ru.zenrenix.www.service.TMServiceModule.PollsControllerType
import ru.zenrenix.www.service.TMServiceModule.SoundControllerType
import ru.zenrenix.www.service.TMServiceModule.SystemMessageControllerType
import ru.zenrenix.www.service.TMServiceModule.TemplateMessagesControllerType
import ru.zenrenix.www.splash.presentation.StartActivity

@AndroidEntryPoint
class TMService : Hilt_TMService() {

    @Inject
    lateinit var network: Network

    @Inject
    lateinit var taximeterData: TaximeterData

    @Inject
    lateinit var zonesStorage: ZonesStorage

    @Inject
    lateinit var cityRanges: CityRanges

    /**
     * Each controller field is a ServiceController picked out by its qualifier; the qualifier on
     * the field must match the one on a binding in TMServiceModule or injection cannot be
     * resolved.
     */
    @Inject
    @ChatControllerType
    lateinit var chatController: ServiceController

    @Inject
    @SystemMessageControllerType
    lateinit var systemMessageController: ServiceController

    @Inject
    @NewsControllerType
    lateinit var newsController: ServiceController

    @Inject
    @TemplateMessagesControllerType
    lateinit var templateMessagesController: ServiceController

    @Inject
    @CarAttributesControllerType
    lateinit var carAttributesController: ServiceController

    @Inject
    @PollsControllerType
    lateinit var pollsController: ServiceController

    @Inject
    @LocationControllerType
    lateinit var locationController: ServiceController

    @Inject
    @SoundControllerType
    lateinit var soundController: ServiceController

    /**
     * Wrapped in dagger.Lazy, so the controller is created on the first get(), which is the call
     * in onCreate; later get() calls on this Lazy return that same instance, so
     * onAfterStartNetwork and onDestroy reach the one created there.
     */
    @Inject
    @CandidateControllerType
    lateinit var candidateControllerType: Lazy<ServiceController>

    @Inject
    @AttributeControllerType
    lateinit var attributeController: ServiceController

    @Inject
    @PhotoInspectionControllerType
    lateinit var photoInspectionController: ServiceController

    /**
     * Both location sources share the LocationSource type; the no-filter one is told apart by its
     * qualifier.
     */
    @Inject
    lateinit var primaryLocationSource: LocationSource

    @Inject
    @NoFilterLocationSourceType
    lateinit var noFilterLocationSource: LocationSource

    @Inject
    lateinit var mediaWrapper: MediaWrapper


    /**
     * Holds the connectivity subscription and the start-up timer; disposing it in onDestroy stops
     * both, so a service destroyed within five seconds of creation never runs the
     * onAfterStartNetwork calls.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * One binder for the service's lifetime, handed to every client from onBind.
     */
    private val binder = ServiceBinder()

    override fun onCreate() {
        // super.onCreate() comes first because field injection runs inside it, and every lateinit
        // field below is read after this point.
        super.onCreate()

        LogUtils.debug("TMServer: onCreate")

        // On Android O and later the channel must exist before a notification is posted to it, and
        // startForeground needs a notification promptly, so both run before the slower start-up
        // work; the icon starts in the disconnected state until the connectivity stream emits.
        createNotificationChannel()
        showNotification(false)

        // Следим за подключением к сети
        val networkConnectedDisposable = network.observeIsConnected()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = LogUtils::error,
                onNext = this::showNotification
            )

        // Errors in that stream are only logged; once onError fires the stream has ended, and the
        // icon stops following connectivity from then on.
        compositeDisposable.add(networkConnectedDisposable)

        // Both sources are told to connect before Core is handed the primary one.
        noFilterLocationSource.connect()
        primaryLocationSource.connect()

        // Core and Orders receive the service and its collaborators here, before Core.loadData and
        // the controllers' onCreate calls.
        Core.setTMService(this)
        Core.setPrimaryLocationSource(primaryLocationSource)
        Core.setMediaWrapper(mediaWrapper)

        Orders.setMediaWrapper(mediaWrapper)

        Core.loadData()
        taximeterData.onCreate()

        chatController.onCreate()
        systemMessageController.onCreate()
        newsController.onCreate()
        templateMessagesController.onCreate()
        carAttributesController.onCreate()
        pollsController.onCreate()
        locationController.onCreate()
        soundController.onCreate()
        candidateControllerType.get().onCreate()
        attributeController.onCreate()
        photoInspectionController.onCreate()

        // The network starts only after every controller's onCreate has returned.
        network.start(this)

        // The fixed delay, not a signal from the network, decides when onAfterStartNetwork runs;
        // the timer emits once on RxJava's computation scheduler, and observeOn moves the calls
        // onto the main thread.
        compositeDisposable.add(
            // Запускаем таймер на 5 секунд.
            Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // События, которые происходят после инициализации сети
                    chatController.onAfterStartNetwork()
                    systemMessageController.onAfterStartNetwork()
                    newsController.onAfterStartNetwork()
                    templateMessagesController.onAfterStartNetwork()
                    carAttributesController.onAfterStartNetwork()
                    pollsController.onAfterStartNetwork()
                    locationController.onAfterStartNetwork()
                    soundController.onAfterStartNetwork()
                    candidateControllerType.get().onAfterStartNetwork()
                    photoInspectionController.onAfterStartNetwork()
                }
        )
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, in which case
     * onStartCommand may receive a null intent; the intent is not read here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * Clients in this process cast the result to ServiceBinder and call getService.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onDestroy() {
        LogUtils.debug("TMServer: onDestroy")

        // Location sources and the network stop first; disposing the composite then cancels the
        // connectivity subscription and a still-pending start-up timer.
        noFilterLocationSource.disconnect()
        primaryLocationSource.disconnect()
        network.stop()

        compositeDisposable.dispose()

        taximeterData.onDestroy()

        chatController.onDestroy()
        systemMessageController.onDestroy()
        newsController.onDestroy()
        templateMessagesController.onDestroy()
        carAttributesController.onDestroy()
        pollsController.onDestroy()
        locationController.onDestroy()
        soundController.onDestroy()
        candidateControllerType.get().onDestroy()

        zonesStorage.onDestroy()
        attributeController.onDestroy()
        photoInspectionController.onDestroy()

        // cancelAll removes every notification this app has posted, not only the service one.
        hideNotifications()

        // super.onDestroy runs last, after all teardown.
        super.onDestroy()
    }

    /**
     * Gives bound clients, via ServiceBinder.getService, the attributes storage held by
     * taximeterData.
     */
    fun getAttributesStorage(): AttributesStorage {
        return taximeterData.attributesStorage
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26, so older versions skip this. Creating a channel whose
        // id already exists does not reset its importance or sound settings, so edits here do not
        // reach installs that already have the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            // This id and the one in showNotification must be the same literal; low importance
            // with no vibration, lights, sound or badge keeps the ongoing notification quiet.
            val channel = NotificationChannel("tmdriver_notify_channel", "Driver app notification", importance)

            channel.apply {
                description = "TMDriver service"
                enableVibration(false)
                enableLights(false)
                setSound(null, null)
                setShowBadge(false)
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Called once from onCreate with false, then on every connectivity emission; each call
     * rebuilds the notification and calls startForeground with the same id, which replaces the
     * shown notification instead of adding another.
     */
    fun showNotification(isNetworkConnected: Boolean) {
        val icon = if (isNetworkConnected) R.drawable.icon1 else R.drawable.icon0
        // NEW_TASK is needed to start an activity from a service context; with CLEAR_TASK, a tap
        // replaces the app's existing task with a fresh StartActivity.
        val intentActivity = Intent(this, StartActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // FLAG_IMMUTABLE exists only from API 23, so it is added only there; apps targeting
        // Android 12 and later must declare mutability on a PendingIntent.
        val openContentPendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
        // rather than creating a new one for each icon change.
        val openContentPendingIntent = PendingIntent.getActivity(
            this, 0, intentActivity, openContentPendingIntentFlags
        )

        val notification = NotificationCompat.Builder(this, "tmdriver_notify_channel")
            .setSmallIcon(icon)
            .setContentTitle(getString(R.string.app_name))
            .setContentIntent(openContentPendingIntent)
            .build()

        startForeground(NotificationType.SERVICE.id, notification)
    }

    private fun hideNotifications() {
        with(NotificationManagerCompat.from(this)) {
            cancelAll()
        }
    }

    /**
     * Inner class, so getService can return the enclosing service; a plain Binder like this is
     * usable only by clients in the same process.
     */
    inner class ServiceBinder : Binder() {
        fun getService(): TMService = this@TMService
    }
}
