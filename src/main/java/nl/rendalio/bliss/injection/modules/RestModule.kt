/*
 * Builds the app's networking stack as app-wide singletons: a Gson with custom type and Date
 * handling, an OkHttpClient with timeouts, two interceptors and an authenticator, and a Retrofit
 * that ties client, converters and base URL into the Api service. Dagger resolves the chain from
 * Api backward: Retrofit needs the client, converter and URL, and the converter needs Gson, so no
 * call order has to be managed by hand.
 */
package nl.rendalio.bliss.injection.modules

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import nl.rendalio.bliss.network.Api
import nl.rendalio.bliss.network.AuthTokenInterceptor
import nl.rendalio.bliss.network.MetaInterceptor
import nl.rendalio.bliss.network.TokenAuthenticator
import nl.rendalio.bliss.network.util.BufferedSourceConverterFactory
import nl.rendalio.bliss.network.util.DateDeserializer
import nl.rendalio.bliss.network.util.ItemTypeAdapterFactory
import nl.rendalio.bliss.repositories.AuthManager
import nl.rendalio.bliss.storage.TranslationManager
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@InstallIn(SingletonComponent::class)
@dagger.Module
class RestModule {

    /**
     * Unscoped, so every injection of ItemTypeAdapterFactory or DateDeserializer gets a fresh
     * instance.
     */
    @Provides
    fun provideTypeFactory() = ItemTypeAdapterFactory()

    @Provides
    fun provideDateDeserializer() = DateDeserializer()

    @Provides
    @Singleton
    fun provideGson(
        typeFactory: ItemTypeAdapterFactory,
        dateDeserializer: DateDeserializer
    ): Gson
    {
        // Gson uses the registered Date adapter in preference to its built-in one; setDateFormat
        // reads DATE_FORMATS[0], so that array must be non-empty or building Gson throws.
        return GsonBuilder()
                .registerTypeAdapterFactory(typeFactory)
                .registerTypeAdapter(Date::class.java, dateDeserializer)
                .setDateFormat(DateDeserializer.DATE_FORMATS[0])
                .create()
    }

    /**
     * Reads the base URL from the JVM system property bliss.api.url, falling back to the default
     * when unset; Retrofit rejects a base URL whose path does not end in a slash.
     */
    @Provides
    @Named("NAME_BASE_URL")
    fun provideBaseUrlString(): String = System.getProperty("bliss.api.url", "https://api.example/")

    @Provides
    @Singleton
    fun provideGsonConverter(gson: Gson): Converter.Factory
    {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    fun provideHttpClient(
        authManager: AuthManager,
        tokenAuthenticator: TokenAuthenticator,
        translationManager: TranslationManager
    ): OkHttpClient
    {
        // Connecting, reading and writing each time out after 30 seconds.
        val builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

        // Application interceptors run in the order added, so MetaInterceptor handles each request
        // before AuthTokenInterceptor; its arguments are fixed strings plus the device model.
        builder.addInterceptor(
                MetaInterceptor(
                        "production",
                        "1.2.2",
                        "298",
                        Build.MODEL
                )
        )
        builder.addInterceptor(
                AuthTokenInterceptor(
                        authManager,
                        translationManager
                )
        )

        // OkHttp calls the authenticator when a response is 401 Unauthorized, letting it retry the
        // request with new credentials.
        builder.authenticator(tokenAuthenticator)

        return builder.build()

    }

    @Provides
    @Singleton
    fun provideRetrofit(
        client: OkHttpClient,
        converter: Converter.Factory,
        @Named("NAME_BASE_URL") baseUrl: String
    ): Retrofit
    {
        // Retrofit tries converter factories in the order added, so BufferedSourceConverterFactory
        // gets first choice and Gson handles the types it declines; the RxJava2 adapter lets Api
        // methods return RxJava 2 types.
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(BufferedSourceConverterFactory())
                .addConverterFactory(converter)
                .addCallAdapterFactory(
                        RxJava2CallAdapterFactory.create()
                )
                .build()
    }

    @Provides
    @Singleton
    fun provideApi(retrofit: Retrofit): Api = retrofit.create(Api::class.java)

}
