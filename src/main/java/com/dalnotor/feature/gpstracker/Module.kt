/*
 * Registers the GPS tracker's presentation, domain and repository Koin modules, each built from a
 * declaration in ModuleDefinitions.
 */
package com.dalnotor.feature.gpstracker

import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Lazy, so the modules load only on the first read of loadFeature, and later reads load nothing
 * more.
 */
val loadFeature by lazy {
    loadKoinModules(
        listOf(
            gpsTrackerPresentation,
            gpsTrackerDomain,
            gpsTrackerRepository
        )
    )
}

val gpsTrackerPresentation: Module = module(moduleDeclaration = ModuleDefinitions.presentationDeclarer)

val gpsTrackerDomain: Module = module(moduleDeclaration = ModuleDefinitions.domainDeclarer)

val gpsTrackerRepository: Module = module(moduleDeclaration = ModuleDefinitions.repositoryDeclarer)
