/*
 * Sets the three network client fields of an existing TaximeterData from providers stored at
 * construction. injectMembers fetches and assigns the chat, payment QR and sound networks in that
 * order, and the static setters let callers such as TaximeterData_Factory assign each field on its
 * own after building the object.
 */
package ru.zenrenix.www.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundNetwork;

public final class TaximeterData_MembersInjector implements MembersInjector<TaximeterData> {
    private final Provider<ChatNetwork> chatNetworkProvider;
    private final Provider<PaymentQRNetwork> paymentQRNetworkProvider;
    private final Provider<SoundNetwork> soundNetworkProvider;

    public TaximeterData_MembersInjector(Provider<ChatNetwork> chatNetworkProvider,
            Provider<PaymentQRNetwork> paymentQRNetworkProvider,
            Provider<SoundNetwork> soundNetworkProvider) {
        this.chatNetworkProvider = chatNetworkProvider;
        this.paymentQRNetworkProvider = paymentQRNetworkProvider;
        this.soundNetworkProvider = soundNetworkProvider;
    }

    /**
     * Each call fetches values from the providers again; if a later get() throws, the fields
     * assigned before it stay set.
     */
    @Override
    public void injectMembers(TaximeterData instance) {
        injectChatNetwork(instance, chatNetworkProvider.get());
        injectPaymentQRNetwork(instance, paymentQRNetworkProvider.get());
        injectSoundNetwork(instance, soundNetworkProvider.get());
    }

    public static MembersInjector<TaximeterData> create(Provider<ChatNetwork> chatNetworkProvider,
            Provider<PaymentQRNetwork> paymentQRNetworkProvider,
            Provider<SoundNetwork> soundNetworkProvider) {
        return new TaximeterData_MembersInjector(chatNetworkProvider, paymentQRNetworkProvider,
                soundNetworkProvider);
    }

    /**
     * Plain field write with no null check, which requires TaximeterData's field to be accessible
     * from this package.
     */
    public static void injectChatNetwork(TaximeterData instance, ChatNetwork chatNetwork) {
        instance.chatNetwork = chatNetwork;
    }

    public static void injectPaymentQRNetwork(TaximeterData instance,
            PaymentQRNetwork paymentQRNetwork) {
        instance.paymentQRNetwork = paymentQRNetwork;
    }

    public static void injectSoundNetwork(TaximeterData instance, SoundNetwork soundNetwork) {
        instance.soundNetwork = soundNetwork;
    }
}
