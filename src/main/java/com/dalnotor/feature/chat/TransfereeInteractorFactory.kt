/*
 * Builds a transferee interactor for Koin from a variant number fixed at construction. Each call
 * resolves the repository from the given scope, plus the network handler in the remote case, and
 * ignores the definition parameters. The two shared companion instances cover both accepted
 * variants.
 */
package com.dalnotor.feature.chat

import com.example.library.repository.TransfereeRepository
import com.dalnotor.feature.chat.domain.interactor.getTransferee.GetCachedTransferee
import com.dalnotor.feature.chat.domain.interactor.getTransferee.GetRemoteTransferee
import com.dalnotor.feature.chat.domain.interactor.getTransferee.GetTransferee
import com.dalnotor.library.core.platform.network.NetworkHandler

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition: variant 0 builds the cached interactor, variant 1 the remote one.
class TransfereeInteractorFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) -> GetTransferee {
  /**
   * Dependencies are looked up in s on every call, so a scope without a TransfereeRepository
   * definition fails here, not when the factory is built.
   */
  override operator fun invoke(
    s: Scope,
    d: DefinitionParameters
  ): GetTransferee = when (variant) {
    0 -> GetCachedTransferee(s.get<TransfereeRepository>())
    1 -> GetRemoteTransferee(s.get<TransfereeRepository>(), s.get<NetworkHandler>())
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val cachedVariant: TransfereeInteractorFactory = TransfereeInteractorFactory(0)
    @JvmField val remoteVariant: TransfereeInteractorFactory = TransfereeInteractorFactory(1)
  }
}
