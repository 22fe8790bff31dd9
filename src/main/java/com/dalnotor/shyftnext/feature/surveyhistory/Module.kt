/*
 * Wires the survey history feature into Koin: the presentation and domain modules are declared
 * here and loaded, with the shared network module, through loadFeature.
 */
package com.dalnotor.shyftnext.feature.surveyhistory

import com.example.library.repository.networkModule
import com.dalnotor.shyftnext.feature.surveyhistory.domain.interactors.GetAllSurveys
import com.dalnotor.shyftnext.feature.surveyhistory.domain.interactors.SurveyHistoryActions
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.SurveyHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Lazy, so the three modules are registered on the first read only; later reads reuse the stored
 * result.
 */
val loadFeature by lazy {
    loadKoinModules(listOf(surveyHistoryPresentation, surveyHistoryDomain, networkModule))
}

val surveyHistoryPresentation: Module  = module {
    viewModel {
        SurveyHistoryViewModel(get(), get())
    }
    // Resolved by name, this factory returns the Koin property SURVEY_UPLOAD_URL each time it is
    // asked for.
    factory(named("SURVEY_UPLOAD_URL")) { getProperty("SURVEY_UPLOAD_URL") }
}

val surveyHistoryDomain: Module  = module {
    factory {
        SurveyHistoryActions(get(), get())
    }
    factory { GetAllSurveys(get(), get(), get()) }
}
