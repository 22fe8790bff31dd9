/*
 * Declares this feature's Koin module and a lazy value whose first read registers that module with
 * Koin.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices

import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.LifestyleServicesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Being lazy, only the first read calls loadKoinModules; later reads return the cached result and
 * do not load the module again.
 */
val loadFeature by lazy {
    loadKoinModules(
        lifestyleServicesModule
    )
}

val lifestyleServicesModule = module {
    viewModel { LifestyleServicesViewModel() }
}
