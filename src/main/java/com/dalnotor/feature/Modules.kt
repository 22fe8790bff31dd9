/*
 * Builds the feature's two Koin modules from the shared declarers and adds them to the running
 * Koin context.
 */
package com.dalnotor.feature

import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Being lazy, the modules load on the first read only, and later reads do not load them again.
 */
val loadFeature by lazy {
    loadKoinModules(
        modules = listOf(
            viewModelModule, useCaseModule
        )
    )
}

val viewModelModule = module(
    moduleDeclaration = ModuleDeclarer.viewModelDeclarer
)

val useCaseModule = module(
    moduleDeclaration = ModuleDeclarer.useCaseDeclarer
)
