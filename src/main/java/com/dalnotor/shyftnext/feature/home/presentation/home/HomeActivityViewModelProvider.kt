/*
 * Supplies HomeViewModel to HomeActivity's lazy delegate. Each call resolves it through
 * KotlinDetector.getViewModel for the given lifecycle owner and returns it untyped, so the caller
 * casts it.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import androidx.lifecycle.LifecycleOwner
import com.google.firebase.platforminfo.KotlinDetector
import org.koin.core.qualifier.Qualifier

internal class HomeActivityViewModelProvider(
    private val viewModelOwner: LifecycleOwner,
    qualifier: Qualifier? = null,
    provider: (() -> Any?)? = null,
) : (() -> Any?) {
    override fun invoke(): Any? {
        return KotlinDetector.getViewModel(viewModelOwner, HomeViewModel::class, null, null)
    }
}
