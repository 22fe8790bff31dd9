/*
 * Builds the home feature's transferee interactor for Koin. On every call it resolves the
 * repository from the scope, plus the network handler in the remote case, and it ignores the
 * definition parameters. Only variants 0 and 1 are handled: the constructor accepts any number,
 * but any other value makes each invoke throw.
 */
package com.dalnotor.shyftnext.feature.home

import com.example.library.repository.TransfereeRepository
import com.dalnotor.library.core.platform.network.NetworkHandler
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetCachedTransferee
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetRemoteTransferee
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetTransferee

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition: variant 0 builds the cached interactor, variant 1 the remote one.
class HomeTransfereeInteractorFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) -> GetTransferee {
  override operator fun invoke(
    s: Scope,
    d: DefinitionParameters
  ): GetTransferee = when (variant) {
    0 -> GetCachedTransferee(s.get<TransfereeRepository>())
    1 -> GetRemoteTransferee(s.get<TransfereeRepository>(), s.get<NetworkHandler>())
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val cachedVariant: HomeTransfereeInteractorFactory = HomeTransfereeInteractorFactory(0)
    @JvmField val remoteVariant: HomeTransfereeInteractorFactory = HomeTransfereeInteractorFactory(1)
  }
}
