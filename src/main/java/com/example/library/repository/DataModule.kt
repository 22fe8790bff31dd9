/*
 * Koin modules that wire the app's repositories to their network APIs and local caches.
 * Repositories build Retrofit APIs from one of two named Retrofit instances, "newClient" or
 * "oldClient", and resolve their caches from cacheModule, so both modules and those Retrofit
 * instances must be in the loaded Koin graph. Most caches share one SharedPreferences file and a
 * Gson factory, while chat messages live in a Room database whose DAO is exposed separately.
 */
package com.example.library.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.example.library.repository.applicationState.ApplicationStateDataRepository
import com.example.library.repository.applicationState.cache.AppStateCache
import com.example.library.repository.applicationState.cache.AppStateCacheImpl
import com.example.library.repository.auth.AuthCache
import com.example.library.repository.auth.AuthCacheImpl
import com.example.library.repository.chat.cache.ChatCache
import com.example.library.repository.chat.cache.ChatCacheImpl
import com.example.library.repository.chat.cache.DaoChatMessages
import com.example.library.repository.chat.network.ChatApi
import com.example.library.repository.feedback.FeedbackApi
import com.example.library.repository.feedback.FeedbackDataRepository
import com.example.library.repository.feedback.cache.FeedbackCache
import com.example.library.repository.feedback.cache.FeedbackCacheImpl
import com.example.library.repository.notification.NotificationApi
import com.example.library.repository.notification.NotificationDataRepository
import com.example.library.repository.notification.NotificationRepository
import com.example.library.repository.notification.cache.NotificationCache
import com.example.library.repository.notification.cache.NotificationCacheImpl
import com.example.library.repository.survey.SurveyApi
import com.example.library.repository.survey.SurveyDataRepository
import com.example.library.repository.survey.cache.SurveyCache
import com.example.library.repository.survey.cache.SurveyCacheImpl
import com.example.library.repository.transferee.TransfereeApi
import com.example.library.repository.transferee.TransfereeDataRepository
import com.example.library.repository.transferee.cache.TransfereeCache
import com.example.library.repository.transferee.cache.TransfereeCacheImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val repositoryModule = module {

    // Reads both the app-state cache and the transferee cache; because these are singletons, it
    // sees the same instances that TransfereeRepository writes through.
    single<ApplicationStateRepository> {
        ApplicationStateDataRepository(
            appStateCache = get(),
            transfereeCache = get()
        )
    }

    single<TransfereeRepository> {
        TransfereeDataRepository(
            transfereeCache = get(),
            transfereeApi = get<Retrofit>(qualifier = named("newClient"))
                .create(TransfereeApi::class.java)
        )
    }

    // Koin's getProperty without a default throws if the key is absent, so this singleton fails on
    // first injection unless the property was loaded into Koin.
    single<SurveyRepository> {
        SurveyDataRepository(
            surveyApi = get<Retrofit>(qualifier = named("oldClient"))
                .create(SurveyApi::class.java),
            apiKey = getProperty("SB_MOBILE_SHARED_SECRET_KEY"),
            surveyCache = get()
        )
    }

    single<NotificationRepository> {
        NotificationDataRepository(
            notificationApi = get<Retrofit>(qualifier = named("newClient"))
                .create(NotificationApi::class.java),
            notificationCache = get()
        )
    }

    // A factory, so each injection calls create() again on the shared "newClient" Retrofit and
    // gets a new API proxy.
    factory<ChatApi> {
        get<Retrofit>(qualifier = named("newClient"))
            .create(ChatApi::class.java)
    }

    single<FeedbackRepository> {
        FeedbackDataRepository(
            feedbackApi = get<Retrofit>(qualifier = named("oldClient"))
                .create(FeedbackApi::class.java),
            apiKey = getProperty("SB_MOBILE_SHARED_SECRET_KEY"),
            feedbackCache = get()
        )
    }
}

val cacheModule = module {
    single<AppStateCache> {
        AppStateCacheImpl(
            sharedPreference = get(),
        )
    }

    single<TransfereeCache> {
        TransfereeCacheImpl(
            sharedPreferences = get(),
            gson = get()
        )
    }

    single<SurveyCache> {
        SurveyCacheImpl(
            sharedPreferences = get(),
            gson = get()
        )
    }

    single<AuthCache> {
        AuthCacheImpl(
            sharePrefs = get()
        )
    }

    single<NotificationCache> {
        NotificationCacheImpl(
            sharedPrefs = get()
        )
    }
    single<FeedbackCache> {
        FeedbackCacheImpl(
            sharedPreferences = get(),
            gson = get()
        )
    }

    // This one preferences file backs the app-state, transferee, survey, auth, notification and
    // feedback caches, so keys written by those caches share a namespace and must not collide.
    single<SharedPreferences> {
        androidContext().getSharedPreferences(
            "app_state_shared_preferences",
            Context.MODE_PRIVATE
        )
    }

    // override = true lets this definition replace an earlier Gson binding; as a factory it builds
    // a new Gson on every get().
    factory<Gson>(override = true) {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.apply {
            // The pattern has no zone field, so dates are formatted and parsed in the device's
            // default time zone.
            setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // Lenient mode lets Gson accept JSON that strict parsing would reject.
            setLenient()
        }
        gsonBuilder.create()
    }


    // ChatCacheImpl is passed as the Room database class, so Room generates its implementation and
    // stores it in the "room_database" file; single keeps one open database per Koin graph.
    single<ChatCache> {
        Room.databaseBuilder(
            get<Context>(),
            ChatCacheImpl::class.java,
            "room_database"
        ).build()
    }

    // The DAO comes from the single database instance, so every consumer of DaoChatMessages works
    // on the same database.
    single<DaoChatMessages> {
        // Only the ChatCache type is registered; the database behind it is a ChatCacheImpl.
        (get<ChatCache>() as ChatCacheImpl).chatDao()
    }
}
