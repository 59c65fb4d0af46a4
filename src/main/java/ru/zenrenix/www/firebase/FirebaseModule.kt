/*
 * Dagger bindings for sending the push token. FcmRepository resolves to FcmRepositoryImpl and
 * FcmNetworkSource resolves to FcmNetworkSourceImpl. FcmNetworkApi is a Retrofit proxy.
 */
package ru.zenrenix.www.firebase

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.zenrenix.www.core.data.network.NetworkModule
import ru.zenrenix.www.firebase.fcm.service.data.FcmRepository
import ru.zenrenix.www.firebase.fcm.service.data.FcmRepositoryImpl
import ru.zenrenix.www.firebase.fcm.service.data.network.FcmNetworkApi
import ru.zenrenix.www.firebase.fcm.service.data.network.FcmNetworkSource
import ru.zenrenix.www.firebase.fcm.service.data.network.FcmNetworkSourceImpl

/**
 * Push token upload: repository, network source and its API on the push service client.
 */
@Module
interface FirebaseModule {

    @Binds
    fun bindFcmRepository(repositoryImpl: FcmRepositoryImpl): FcmRepository

    @Binds
    fun bindFcmNetworkSource(networkSourceImpl: FcmNetworkSourceImpl): FcmNetworkSource

    companion object {

        @Provides
        @Singleton
        fun provideFcmNetworkApi(@NetworkModule.Companion.FcmRetrofit retrofit: Retrofit): FcmNetworkApi =
            retrofit.create(FcmNetworkApi::class.java)
    }
}
