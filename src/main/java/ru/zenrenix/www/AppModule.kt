/*
 * Registers the app-wide Hilt bindings for the singleton component. It pulls in five feature
 * modules, supplies platform and library singletons, and exposes qualified String and Boolean
 * configuration values. It also maps each network, preference, permission, bill and taximeter
 * interface to its implementation. Dagger checks the graph at compile time, so every interface
 * requested anywhere must be bound exactly once across the component. Scoped bindings are built on
 * first request and then shared, while unscoped ones run again at every injection. Context always
 * comes from the application context, never from an Activity.
 */
package ru.zenrenix.www

import android.content.Context
import android.content.Intent

import androidx.work.WorkManager

import com.google.android.gms.common.GoogleApiAvailability

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.account.core.data.AccountNetworkImpl
import ru.zenrenix.www.analytics.AnalyticsModule
import ru.zenrenix.www.candidate.CandidateNetworkImpl
import ru.zenrenix.www.carreservation.reservationcalendar.core.data.CarReservationNetworkImpl
import ru.zenrenix.www.chat.core.data.ChatNetworkImpl
import ru.zenrenix.www.core.CoreModule
import ru.zenrenix.www.core.data.network.AlarmNetworkImpl
import ru.zenrenix.www.core.data.network.AppNetworkImpl
import ru.zenrenix.www.core.data.network.AttributeNetworkImpl
import ru.zenrenix.www.core.data.network.DriverInfoNetworkImpl
import ru.zenrenix.www.core.data.network.DriverReleaseNetworkImpl
import ru.zenrenix.www.core.data.network.LocaleNetworkImpl
import ru.zenrenix.www.core.data.network.OrderNetworkImpl
import ru.zenrenix.www.core.data.network.ParkingNetworkImpl
import ru.zenrenix.www.core.data.network.SoundNetworkImpl
import ru.zenrenix.www.core.data.network.TemplateMessagesNetworkImpl
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.attribute.AttributeNetwork
import ru.zenrenix.www.core.data.network.candidate.CandidateNetwork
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
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork
import ru.zenrenix.www.core.data.network.sound.SoundNetwork
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageNetwork
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessagesNetwork
import ru.zenrenix.www.core.data.permission.PermissionSource
import ru.zenrenix.www.core.data.permissions.PermissionSourceImpl
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import ru.zenrenix.www.core.presentation.bill.AppBill
import ru.zenrenix.www.core.presentation.navigation.RouterMediator
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.core.presentation.taximeter.AppTaximeter
import ru.zenrenix.www.firebase.FirebaseModule
import ru.zenrenix.www.location.LocationModule
import ru.zenrenix.www.location.core.data.LocationNetworkImpl
import ru.zenrenix.www.map.core.data.MapNetworkImpl
import ru.zenrenix.www.media.MediaModule
import ru.zenrenix.www.news.core.data.NewsNetworkImpl
import ru.zenrenix.www.photoinspection.core.data.PhotoInspectionNetworkImpl
import ru.zenrenix.www.splash.presentation.StartActivity
import ru.zenrenix.www.systemmessage.core.data.SystemMessageNetworkImpl
import ru.zenrenix.www.ui.MainActivity

/**
 * Listing modules in includes makes their bindings part of this one, so installing AppModule alone
 * brings in the core, location, Firebase, analytics and media bindings; a type bound both here and
 * in one of them is a duplicate and fails the build.
 */
@Module(
    includes = [
        CoreModule::class,
        LocationModule::class,
        FirebaseModule::class,
        AnalyticsModule::class,
        MediaModule::class,
    ]
)
@InstallIn(SingletonComponent::class)
interface AppModule {

    companion object {

        @Provides
        @Singleton
        fun provideNetwork(): Network {
            return Network.getInstance()
        }

        @Provides
        @Singleton
        fun provideRouterMediator(): RouterMediator {
            // No constructor runs here, so every consumer receives that one RouterMediatorImpl
            // instance.
            return RouterMediatorImpl
        }

        @Provides
        @Singleton
        fun provideGoogleApiAvailability(): GoogleApiAvailability {
            return GoogleApiAvailability.getInstance()
        }

        @Provides
        @Singleton
        fun provideWorkManager(@ApplicationContext context: Context): WorkManager {
            // The application context keeps this singleton from holding a reference to a
            // short-lived Activity.
            return WorkManager.getInstance(context)
        }

        @Provides
        @Singleton
        fun provideIntentStartActivity(@ApplicationContext context: Context): Intent {
            return Intent(context, StartActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a non-Activity context, and
                // CLEAR_TASK drops every activity already in the task, so StartActivity becomes
                // the only one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        @Provides
        @CoreModule.Companion.IsMainActivityCreated
        fun provideIsMainActivityCreated(): Boolean {
            return MainActivity.isCreated
        }

        /**
         * Several providers here return plain String or Boolean; Dagger keys bindings by type
         * plus qualifier, so each carries its qualifier.
         */
        @Provides
        @CoreModule.Companion.AppVersion
        fun provideAppVersion(@ApplicationContext context: Context): String {
            return context.getString(R.string.app_version)
        }

        @Provides
        @CoreModule.Companion.IsUsedTestServer
        fun provideIsUsedTestServer(@ApplicationContext context: Context): Boolean {
            // Read from a boolean resource, so the value can differ between build variants or
            // resource sets without a code change.
            return context.resources.getBoolean(R.bool.useTestServer)
        }

        @Provides
        @CoreModule.Companion.IsUseDoubleAttributeValue
        fun provideIsUseDoubleAttributeValue(): Boolean {
            // Unscoped, so ServerSettings is queried again each time this value is injected.
            return ServerSettings.isUseDoubleAttributeValue()
        }

        @Provides
        @CoreModule.Companion.AppName
        fun provideAppName(@ApplicationContext context: Context): String {
            return context.resources.getString(R.string.app_name)
        }

        @Provides
        @CoreModule.Companion.YouTubeApiKey
        fun provideYouTubeApiKey(): String {
            // Unlike the app name and version, this value is a literal in code rather than a
            // resource.
            return "YOUTUBE_API_KEY_PLACEHOLDER"
        }
    }

    @Binds
    @Singleton
    fun bindPermissionSourceImpl(permissionSourceImpl: PermissionSourceImpl): PermissionSource

    @Binds
    @Singleton
    fun bindAppPreference(appPreferenceImpl: AppPreferenceImpl): AppPreference

    @Binds
    @Singleton
    fun bindOrderNetwork(impl: OrderNetworkImpl): OrderNetwork

    @Binds
    @Singleton
    fun bindCandidateNetwork(impl: CandidateNetworkImpl): CandidateNetwork

    @Binds
    @Singleton
    fun bindChatNetwork(impl: ChatNetworkImpl): ChatNetwork

    @Binds
    @Singleton
    fun bindAlarmNetwork(impl: AlarmNetworkImpl): AlarmNetwork

    @Binds
    @Singleton
    fun bindAttributeNetwork(impl: AttributeNetworkImpl): AttributeNetwork

    @Binds
    @Singleton
    fun bindAccountNetwork(impl: AccountNetworkImpl): AccountNetwork

    @Binds
    @Singleton
    fun bindAppNetwork(impl: AppNetworkImpl): AppNetwork

    @Binds
    @Singleton
    fun bindLocaleNetwork(impl: LocaleNetworkImpl): LocaleNetwork

    @Binds
    @Singleton
    fun bindTemplateMessagesNetwork(impl: TemplateMessagesNetworkImpl): TemplateMessagesNetwork

    @Binds
    @Singleton
    fun bindDriverInfoNetwork(impl: DriverInfoNetworkImpl): DriverInfoNetwork

    @Binds
    @Singleton
    fun bindParkingNetwork(impl: ParkingNetworkImpl): ParkingNetwork

    @Binds
    @Singleton
    fun bindSystemMessageNetwork(impl: SystemMessageNetworkImpl): SystemMessageNetwork

    @Binds
    @Singleton
    fun bindCarReservationNetwork(impl: CarReservationNetworkImpl): CarReservationNetwork

    @Binds
    @Singleton
    fun bindLocationNetwork(impl: LocationNetworkImpl): LocationNetwork

    @Binds
    @Singleton
    fun bindMapNetwork(impl: MapNetworkImpl): MapNetwork

    @Binds
    @Singleton
    fun bindNewsNetwork(impl: NewsNetworkImpl): NewsNetwork

    @Binds
    @Singleton
    fun bindDriverReleaseNetwork(impl: DriverReleaseNetworkImpl): DriverReleaseNetwork

    @Binds
    @Singleton
    fun bindSoundNetwork(impl: SoundNetworkImpl): SoundNetwork

    @Binds
    @Singleton
    fun bindPhotoInspectionNetwork(impl: PhotoInspectionNetworkImpl): PhotoInspectionNetwork

    @Binds
    @Singleton
    fun bindAppBill(impl: AppBillImpl): AppBill

    @Binds
    @Singleton
    fun bindAppTaximeter(impl: AppTaximeterImpl): AppTaximeter
}
