/*
 * Builds one Retrofit per HTTP service from two unscoped base builders. Each Singleton provider
 * takes a fresh OkHttpClient.Builder and Retrofit.Builder and sets a base URL and a client. The
 * qualifiers at the end tell the instances apart at injection points. The IsUsedTestServer flag of
 * CoreModule picks test or production resources. DisableInstallInCheck exempts the module from
 * Hilt's InstallIn check.
 */
package ru.zenrenix.www.core.data.network

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.migration.DisableInstallInCheck
import java.util.concurrent.TimeUnit
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.zenrenix.www.R
import ru.zenrenix.www.TMDriverApplication
import ru.zenrenix.www.core.CoreModule
import ru.zenrenix.www.core.data.preferences.AppPreference

/**
 * Seconds to wait for connecting to and reading from the HTTP services.
 */
private const val TIMEOUT_SECONDS = 30L

/**
 * Retrofit clients of the HTTP services. No address is written here: the TM service is found at
 * the server address of the settings, PayGate and the push service at the resource URLs of the
 * build (test or production by useTestServer).
 */
@Module
@DisableInstallInCheck
interface NetworkModule {

    /**
     * Dagger never instantiates an interface module, so the provides methods sit in this
     * companion. Each builder request yields a new builder with 30-second connect and read
     * timeouts.
     */
    companion object {

        /**
         * Unscoped: every service gets its own builder to configure.
         */
        @Provides
        fun provideBaseOkHttpClientBuilder(): OkHttpClient.Builder =
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

        /**
         * JSON bodies through Gson, calls as Rx streams.
         */
        @Provides
        fun provideBaseRetrofitBuilder(): Retrofit.Builder =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        /**
         * HTTP API of the TM server (candidates): the host of the server address setting, on the
         * HTTP port of the build.
         */
        @Provides
        @Singleton
        @TMServiceRetrofit
        fun provideTMServiceRetrofit(
            @ApplicationContext context: Context,
            okHttpClientBuilder: OkHttpClient.Builder,
            retrofitBuilder: Retrofit.Builder,
            appPreference: AppPreference
        ): Retrofit =
            retrofitBuilder
                // The host is the server address at each call: a first start has none yet (the sign-in screen sets it)
                .baseUrl("http://localhost:${context.getString(R.string.tm_service_http_port)}/")
                .client(okHttpClientBuilder.addInterceptor { chain ->
                    val request = chain.request()
                    // This runs on every request. It keeps the scheme, port and path of the base
                    // URL and swaps only the host for serverAddress1 as read at that moment, so a
                    // changed setting applies without rebuilding Retrofit. A value that host()
                    // can't parse throws IllegalArgumentException. The interceptor is added to
                    // this service's own builder, so the other clients never get it.
                    chain.proceed(request.newBuilder().url(request.url().newBuilder().host(appPreference.serverAddress1).build()).build())
                }.build())
                .build()

        /**
         * PayGate gets no client(), so Retrofit builds a default OkHttpClient and the 30-second
         * timeouts don't apply. A resource URL whose path doesn't end in a slash makes baseUrl
         * throw.
         */
        @Provides
        @Singleton
        @PayGateRetrofit
        fun providePayGateRetrofit(
            @ApplicationContext context: Context,
            @CoreModule.Companion.IsUsedTestServer isUsedTestServer: Boolean,
            retrofitBuilder: Retrofit.Builder
        ): Retrofit =
            retrofitBuilder
                .baseUrl(context.getString(if (isUsedTestServer) R.string.pay_gate_test_url else R.string.pay_gate_url))
                .build()

        /**
         * Push token upload; the module has no context, so the URL resource is read through the
         * application.
         */
        @Provides
        @Singleton
        @FcmRetrofit
        fun provideFcmRetrofit(
            @CoreModule.Companion.IsUsedTestServer isUsedTestServer: Boolean,
            okHttpClientBuilder: OkHttpClient.Builder,
            retrofitBuilder: Retrofit.Builder
        ): Retrofit =
            retrofitBuilder
                .baseUrl(TMDriverApplication.getInstance().getString(if (isUsedTestServer) R.string.fcm_test_url else R.string.fcm_url))
                .client(okHttpClientBuilder.build())
                .build()

        /**
         * Marks the TM service Retrofit. Injection sites must use this qualifier because the
         * module binds no unqualified Retrofit.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class TMServiceRetrofit

        /**
         * Marks the PayGate Retrofit, whose base URL follows the test server flag.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class PayGateRetrofit

        /**
         * Marks the Retrofit that uploads push tokens, which uses a base builder with the
         * 30-second timeouts.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class FcmRetrofit
    }
}
