/*
 * Supplies one AccountNetworkApi for the singleton scope, created by Retrofit from the client
 * qualified as PayGateRetrofit.
 */
package ru.zenrenix.www.account.core.data

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.zenrenix.www.core.data.network.NetworkModule

@Module
internal interface AccountDataModule {

    companion object {

        /**
         * The payment gate API on the PayGate Retrofit client.
         */
        @Provides
        @Singleton
        fun provideAccountNetworkApi(@NetworkModule.Companion.PayGateRetrofit retrofit: Retrofit): AccountNetworkApi =
            retrofit.create(AccountNetworkApi::class.java)
    }
}
