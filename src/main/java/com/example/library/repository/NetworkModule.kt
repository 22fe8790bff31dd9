/*
 * Declares the Koin module that supplies the networking pieces: a Gson instance and its converter
 * factory, a logging interceptor with logging off, two named Retrofit singletons, a network
 * handler, and device and application info singletons. Scope.retrofit builds a Retrofit for one
 * base URL. It wires in the Gson converter and an OkHttp client that carries the logging and
 * auth-header interceptors. Since AuthHeaderInterceptor compares that URL with the SERVER_URL
 * property, only a client built for that URL sends credentials.
 */
package com.example.library.repository

import com.example.library.repository.auth.AuthCache
import com.example.library.repository.deviceInfo.ApplicationInfo
import com.example.library.repository.deviceInfo.ApplicationVersionInfo
import com.example.library.repository.deviceInfo.DeviceInfo
import com.example.library.repository.deviceInfo.DeviceModelInfo
import com.google.gson.GsonBuilder
import com.dalnotor.library.core.platform.network.NetworkHandler
import com.dalnotor.library.core.platform.network.NetworkHandlerImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val networkModule = module(override = true) {
    factory<Converter.Factory> { GsonConverterFactory.create(get()) }
    factory {
        HttpLoggingInterceptor()
        .apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    // Retrofit instances for the new and the old server
    single<Retrofit>(named("newClient"), definition = RetrofitFactory.newServerVariant)
    single<Retrofit>(named("oldClient"), definition = RetrofitFactory.oldServerVariant)

    // Dates must match this pattern, with no zone offset or fractional seconds, and lenient mode
    // accepts loosely formed JSON.
    factory {
        GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .setLenient()
            .create()
    }

    factory<NetworkHandler>(override = true) {
        NetworkHandlerImpl(androidApplication())
    }
    single<DeviceInfo> { DeviceModelInfo() }
    single<ApplicationInfo> { ApplicationVersionInfo(androidApplication()) }
}

fun Scope.retrofit(serverUrl: String): Retrofit =
    Retrofit.Builder()
        .baseUrl(serverUrl)
        .addConverterFactory(get())
        .client(okHttpClient(serverUrl))
        .build()

private fun Scope.okHttpClient(serverUrl: String): OkHttpClient {
    val authCache = get<AuthCache>()
    return OkHttpClient.Builder()
        .addInterceptor(get<HttpLoggingInterceptor>())
        .addInterceptor(AuthHeaderInterceptor(this, serverUrl, authCache))
        .readTimeout(20, TimeUnit.SECONDS)
        .connectTimeout(20, TimeUnit.SECONDS)
        .build()
}
