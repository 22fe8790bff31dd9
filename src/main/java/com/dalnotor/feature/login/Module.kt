package com.dalnotor.feature.login

import com.example.library.repository.networkModule
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The lazy delegate runs loadKoinModules only on first access, so repeated calls to injectFeature
 * do not register these definitions again.
 */
private val loadFeature by lazy {
    loadKoinModules(
        listOf(
            loginPresentation,
            loginDomain,
            loginRepository,
            networkModule
        )
    )
}

val loginPresentation = module(override = false, createdAtStart = false, moduleDeclaration = presentationDefinitions)

val loginDomain = module(override = false, createdAtStart = false, moduleDeclaration = domainDefinitions)

val loginRepository = module(override = false, createdAtStart = false, moduleDeclaration = repositoryDefinitions)

/**
 * Entry point to the feature. Loads the feature's Koin modules, together with the network module, once.
 */
fun injectFeature() = loadFeature
