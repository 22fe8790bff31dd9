/*
 * Handles the remote load step for step like the local callback and writes the same fields, so
 * this result overwrites any earlier local one.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.shyftnext.feature.home.domain.model.CombinedHomeStateDomain

internal class LoadRemoteCombinedStateCallback(
    private val viewModel: HomeViewModel
) : (Response<Failure, CombinedHomeStateDomain>) -> Unit {
    override fun invoke(result: Response<Failure, CombinedHomeStateDomain>) {
        when (result) {
            is Response.Failure -> {
                viewModel.onError(result.failure)
            }
            is Response.Success -> {
                viewModel.model = result.value
                val menu = viewModel.createMenu(result.value)
                // setValue notifies active observers at once and must run on the main thread, so
                // the use case has to deliver this result there.
                viewModel._homeViewState.value = menu
            }
        }
    }
}
