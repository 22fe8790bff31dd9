/*
 * Wires the boxes feature into Koin: the view model gets GetBoxes, GetBoxes gets BoxesRepository,
 * and the repository reads the application's assets.
 */
package com.dalnotor.feature.know_your_boxes

import com.dalnotor.feature.know_your_boxes.data.BoxDataRepository
import com.dalnotor.feature.know_your_boxes.domain.interactor.GetBoxes
import com.dalnotor.feature.know_your_boxes.domain.repository.BoxesRepository
import com.dalnotor.feature.know_your_boxes.presentation.BoxesViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Lazy, so loadKoinModules runs only on first access, and later reads do nothing more.
 */
val loadFeature by lazy {
    loadKoinModules(listOf(boxesPresentation, boxesDomain, boxesRepository))
}

val boxesPresentation = module {
    viewModel { BoxesViewModel(get()) }
}

val boxesDomain = module {
    factory { GetBoxes(get()) }
}

val boxesRepository = module {
    single<BoxesRepository> { BoxDataRepository(androidApplication().assets) }
}
