/*
 * Builds TaximeterData objects in two stages: six dependencies go through its constructor, then
 * three network clients are written into its fields through the TaximeterData_MembersInjector
 * setters. The factory keeps nine providers and calls none of them until get(), and each get()
 * call fetches from all nine and returns a new TaximeterData. newInstance performs only the
 * constructor stage, so an object built through it alone does not receive the three network fields
 * from this factory.
 */
package ru.zenrenix.www.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundNetwork;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.script.ScriptManager;

public final class TaximeterData_Factory implements Factory<TaximeterData> {
    private final Provider<Context> contextProvider;
    private final Provider<ScriptManager> scriptManagerProvider;
    private final Provider<ZonesStorage> zonesStorageProvider;
    private final Provider<CityRanges> cityRangesProvider;
    private final Provider<LocationSource> primaryLocationSourceProvider;
    private final Provider<MediaWrapper> mediaWrapperProvider;
    private final Provider<ChatNetwork> chatNetworkProvider;
    private final Provider<PaymentQRNetwork> paymentQRNetworkProvider;
    /**
     * The last three providers are used only for field injection after construction and are never
     * passed to the constructor.
     */
    private final Provider<SoundNetwork> soundNetworkProvider;

    public TaximeterData_Factory(Provider<Context> contextProvider,
            Provider<ScriptManager> scriptManagerProvider, Provider<ZonesStorage> zonesStorageProvider,
            Provider<CityRanges> cityRangesProvider,
            Provider<LocationSource> primaryLocationSourceProvider,
            Provider<MediaWrapper> mediaWrapperProvider, Provider<ChatNetwork> chatNetworkProvider,
            Provider<PaymentQRNetwork> paymentQRNetworkProvider,
            Provider<SoundNetwork> soundNetworkProvider) {
        this.contextProvider = contextProvider;
        this.scriptManagerProvider = scriptManagerProvider;
        this.zonesStorageProvider = zonesStorageProvider;
        this.cityRangesProvider = cityRangesProvider;
        this.primaryLocationSourceProvider = primaryLocationSourceProvider;
        this.mediaWrapperProvider = mediaWrapperProvider;
        this.chatNetworkProvider = chatNetworkProvider;
        this.paymentQRNetworkProvider = paymentQRNetworkProvider;
        this.soundNetworkProvider = soundNetworkProvider;
    }

    /**
     * Constructor arguments are fetched in parameter order before any network provider is asked;
     * the three network fields are set only after the constructor returns, so code in the
     * TaximeterData constructor cannot see them as filled by this factory.
     */
    @Override
    public TaximeterData get() {
        TaximeterData instance =
                newInstance(
                        contextProvider.get(),
                        scriptManagerProvider.get(),
                        zonesStorageProvider.get(),
                        cityRangesProvider.get(),
                        primaryLocationSourceProvider.get(),
                        mediaWrapperProvider.get());
        // Calls the injector's static setters directly, so no TaximeterData_MembersInjector object
        // is created per call.
        TaximeterData_MembersInjector.injectChatNetwork(instance, chatNetworkProvider.get());
        TaximeterData_MembersInjector.injectPaymentQRNetwork(instance, paymentQRNetworkProvider.get());
        TaximeterData_MembersInjector.injectSoundNetwork(instance, soundNetworkProvider.get());
        return instance;
    }

    /**
     * Takes the providers in the same order as the constructor: the six constructor dependencies
     * first, then the three networks.
     */
    public static TaximeterData_Factory create(Provider<Context> contextProvider,
            Provider<ScriptManager> scriptManagerProvider, Provider<ZonesStorage> zonesStorageProvider,
            Provider<CityRanges> cityRangesProvider,
            Provider<LocationSource> primaryLocationSourceProvider,
            Provider<MediaWrapper> mediaWrapperProvider, Provider<ChatNetwork> chatNetworkProvider,
            Provider<PaymentQRNetwork> paymentQRNetworkProvider,
            Provider<SoundNetwork> soundNetworkProvider) {
        return new TaximeterData_Factory(contextProvider, scriptManagerProvider, zonesStorageProvider,
                cityRangesProvider, primaryLocationSourceProvider, mediaWrapperProvider,
                chatNetworkProvider, paymentQRNetworkProvider, soundNetworkProvider);
    }

    /**
     * Public and static so the constructor call can be made with ready values instead of
     * providers; it does no field injection.
     */
    public static TaximeterData newInstance(Context context, ScriptManager scriptManager,
            ZonesStorage zonesStorage, CityRanges cityRanges,
            LocationSource primaryLocationSource, MediaWrapper mediaWrapper) {
        return new TaximeterData(
                context,
                scriptManager,
                zonesStorage,
                cityRanges,
                primaryLocationSource,
                mediaWrapper);
    }
}
