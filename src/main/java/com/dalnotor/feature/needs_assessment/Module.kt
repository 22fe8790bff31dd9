/*
 * Registers the Koin definitions for the needs-assessment feature in three modules and loads them
 * together with the shared network and analytics modules. View models get runtime parameters at
 * injection time: an edit-mode flag, or a question model whose type decides the answer-handling
 * delegate. Domain interactors and Places objects are factories, built again on every injection.
 * The repository is one shared instance built over a Retrofit resolved under the "newClient"
 * qualifier.
 */
package com.dalnotor.feature.needs_assessment

import androidx.work.WorkManager
import com.example.library.repository.networkModule
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.dalnotor.feature.needs_assessment.data.api.NeedsAssessmentApi
import com.dalnotor.feature.needs_assessment.data.repository.NeedsAssessmentRepositoryImpl
import com.dalnotor.feature.needs_assessment.domain.interactor.GetLocalQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.interactor.GetQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.interactor.SendQuestionnaireAnswers
import com.dalnotor.feature.needs_assessment.domain.interactor.UploadNAFlowWorker
import com.dalnotor.feature.needs_assessment.domain.repository.NeedsAssessmentRepository
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerAllQuestionViewModelDelegate
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.MultipleAnswerQuestionViewModelDelegate
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NAQuestionModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NeedsAssessmentViewModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModelDelegate
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.SingleSelectionQuestionViewModelDelegate
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.PlacesSearchRequestFactory
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.SearchPlacesPresenter
import com.dalnotor.shyftnext.library.analytics.analyticsModule
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The lazy delegate runs loadModules only on first access, so later reads of loadFeature do not
 * register the modules again.
 */
val loadFeature by lazy { loadModules() }

private fun loadModules() {
    loadKoinModules(
        listOf(
            needsAssessmentPresentation,
            needsAssessmentDomain,
            needsAssessmentData,
            networkModule,
            analyticsModule
        )
    )
}

val needsAssessmentPresentation = module {
    // The caller must pass the edit-mode flag as a parameter. The two get() calls resolve the
    // other constructor arguments from the loaded modules.
    viewModel { (editMode: Boolean) ->
        NeedsAssessmentViewModel(
            get(),
            get(),
            editMode
        )
    }
    // The question model must be passed as a parameter, because the delegate is chosen from it at
    // creation time.
    viewModel { (question: NAQuestionModel) ->
        QuestionViewModel(
            createQuestionViewModelDelegate(question)
        )
    }
    // As a factory, each injection of the Places client initializes Places with the key from
    // resources again and creates a new client.
    factory {
        val app = androidApplication()
        Places.initialize(app, app.getString(R.string.places_api_key))
        Places.createClient(app)
    }
    // Each injection gets a fresh session token, because this is a factory and not a single.
    factory { AutocompleteSessionToken.newInstance() }
    factory { SearchPlacesPresenter(get(), get(), PlacesSearchRequestFactory()) }
}

val needsAssessmentDomain = module {
    factory { GetLocalQuestionnaire(androidApplication().assets, get()) }
    factory { GetQuestionnaire(get(), get(), get()) }
    factory { UploadNAFlowWorker(get(), get()) }
    factory { SendQuestionnaireAnswers(get()) }
}

val needsAssessmentData = module {
    // As a single, all interactors that inject the repository share one instance.
    single<NeedsAssessmentRepository> {
        // Resolution fails on first use if no Retrofit is registered under exactly this qualifier.
        NeedsAssessmentRepositoryImpl(get<Retrofit>(StringQualifier("newClient")).naFlowApi())
    }
    factory { WorkManager.getInstance(androidApplication()) }
}

private fun Retrofit.naFlowApi(): NeedsAssessmentApi = create(NeedsAssessmentApi::class.java)

// Picks the answer handling by the position of the question's type in its enum
private fun createQuestionViewModelDelegate(question: NAQuestionModel): QuestionViewModelDelegate =
    when (question.type.ordinal) {
        // Ordinals depend on declaration order, so reordering or inserting enum constants changes
        // which delegate each type gets.
        0, 5, 6, 7 -> AnswerAllQuestionViewModelDelegate(question)
        1, 3, 4 -> MultipleAnswerQuestionViewModelDelegate(question)
        // Any ordinal outside 0–7 falls to the else branch and throws.
        2 -> SingleSelectionQuestionViewModelDelegate(question)
        else -> throw NoWhenBranchMatchedException()
    }
