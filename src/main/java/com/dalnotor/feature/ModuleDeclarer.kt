/*
 * Supplies Koin module bodies as function objects: applied to a Module, each instance registers
 * either a SaveGDPRCompliance factory or a GdprViewModel view model, and each constructor argument
 * is resolved from the graph through get().
 */
package com.dalnotor.feature

import com.dalnotor.feature.gdpr.GdprViewModel
import com.dalnotor.feature.gdpr.SaveGDPRCompliance
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Declares the feature's Koin definitions; the index selects use cases (0) or view models (1).
internal class ModuleDeclarer(private val index: Int) : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Any index other than 0 or 1 matches no branch, so the module is left empty.
        when (index) {
            0 -> module.apply {
                factory {
                    SaveGDPRCompliance(get())
                }
            }
            1 -> module.apply {
                viewModel {
                    GdprViewModel(
                        get()
                    )
                }
            }
        }
    }

    companion object {
        val useCaseDeclarer = ModuleDeclarer(0)
        val viewModelDeclarer = ModuleDeclarer(1)
    }
}
