/*
 * Declares the Koin definitions for survey scheduling and loads them, together with the network
 * module, when loadFeature is first read. The view model takes its transferee data from injection
 * parameters and a URL from a Koin property. Interactors are built anew on each request, and the
 * AlarmManager once.
 */
package com.dalnotor.feature.scheduleSurvey

import android.app.AlarmManager
import androidx.core.content.ContextCompat
import com.example.library.repository.networkModule
import com.dalnotor.feature.scheduleSurvey.domain.interactor.ReminderScheduler
import com.dalnotor.feature.scheduleSurvey.domain.interactor.ScheduleLocalSurvey
import com.dalnotor.feature.scheduleSurvey.domain.interactor.ScheduleSurveyReminder
import com.dalnotor.feature.scheduleSurvey.presentation.ScheduleSurveyReminderViewModel
import com.dalnotor.feature.scheduleSurvey.presentation.ScheduleSurveyViewModel
import com.dalnotor.feature.scheduleSurvey.presentation.TransfereeData
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Being lazy, the modules load only once; later reads return the cached result without loading
 * again.
 */
val loadFeature by lazy {
    val modules = listOf(
        presentationModule,
        networkModule
    )
    loadKoinModules(modules)
}

val presentationModule = module {
    viewModel {
        ScheduleSurveyViewModel(
            get(),
            get(),
            TransfereeData(it[0], it[1], it[2]),
            getProperty("PROD_CALENDLY_URL")
        )
    }
    viewModel { ScheduleSurveyReminderViewModel(get()) }
    factory { ScheduleLocalSurvey(get()) }
    factory { ScheduleSurveyReminder(get()) }
    factory { ReminderScheduler(androidContext(), get()) }
    // The !! throws if no AlarmManager is returned.
    single { ContextCompat.getSystemService(androidContext(), AlarmManager::class.java)!! }
}
