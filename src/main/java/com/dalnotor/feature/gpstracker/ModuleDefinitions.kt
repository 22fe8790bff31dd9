/*
 * Holds the Koin declarations for the GPS tracker's three layers. The repository layer builds
 * Gson, then an OkHttp client that adds a shared-secret header, then Retrofit's GpsTrackerApi.
 * That API is wrapped in ShipmentDeliveryDataRepository, which is bound as
 * ShipmentDeliveryRepository. The interactor and view models then resolve that repository through
 * get().
 */
package com.dalnotor.feature.gpstracker

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalnotor.feature.gpstracker.data.GpsTrackerApi
import com.dalnotor.feature.gpstracker.data.ShipmentDeliveryDataRepository
import com.dalnotor.feature.gpstracker.domain.interactors.GetShipmentDeliveryData
import com.dalnotor.feature.gpstracker.domain.repository.ShipmentDeliveryRepository
import com.dalnotor.feature.gpstracker.presentation.GpsTrackerViewModel
import com.dalnotor.feature.gpstracker.presentation.onboarding.GpsTrackerOnboardingViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.binds
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

object ModuleDefinitions {
    /**
     * GpsTrackerViewModel takes its second argument from the first injection parameter, so callers
     * must pass at least one; the onboarding model needs none.
     */
    val presentationDeclarer: ModuleDeclaration = {
        viewModel { params ->
            GpsTrackerViewModel(
                get(), params[0]
            )
        }
        viewModel { GpsTrackerOnboardingViewModel(get()) }
    }

    val domainDeclarer: ModuleDeclaration = {
        factory {
            GetShipmentDeliveryData(
                get(), get()
            )
        }
    }

    /**
     * override = true lets this Gson replace another Gson definition; as a factory, each get
     * builds a new instance.
     */
    val repositoryDeclarer: ModuleDeclaration = {
        factory(override = true) {
            GsonBuilder().apply {
                // The pattern has no zone or milliseconds.
                setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                setLenient()
            }.create()
        }
        single {
            // Built once, on first resolution; the two properties are read from Koin at that
            // moment, and an HttpLoggingInterceptor must already be resolvable.
            val gson = get<Gson>()
            val converterFactory: Converter.Factory = GsonConverterFactory.create(gson)
            val sharedSecret = getProperty("GPS_TRACKER_SHARED_SECRET")

            // Sets the shared secret header on every request
            val addHeadersInterceptor = Interceptor { chain ->
                val request = chain.request()
                val newRequest = request.newBuilder().apply {
                    header("X-Shared-Secret", sharedSecret)
                }.build()

                chain.proceed(newRequest)
            }

            // Logging is added before the header interceptor, so logged requests do not carry the
            // secret header.
            val newClient = OkHttpClient.Builder().apply {
                addInterceptor(get<HttpLoggingInterceptor>())
                addInterceptor(addHeadersInterceptor)
                // Both timeouts are 20 seconds.
                connectTimeout(20, TimeUnit.SECONDS)
                readTimeout(20, TimeUnit.SECONDS)
            }.build()

            // Retrofit rejects a base URL whose path does not end in a slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(getProperty("GPS_TRACKER_URL"))
                .addConverterFactory(converterFactory)
                .callFactory(newClient)
                .build()
            val gpsTrackerApi = retrofit.create(GpsTrackerApi::class.java)
            ShipmentDeliveryDataRepository(gpsTrackerApi)
        } binds arrayOf<KClass<*>>(ShipmentDeliveryRepository::class)
    }
}
