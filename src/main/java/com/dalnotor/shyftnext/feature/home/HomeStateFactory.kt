/*
 * Assembles the combined home state interactor for Koin, and the variant decides which named
 * GetTransferee definition feeds it. The last chat message interactor and the application state
 * repository are resolved without qualifiers in both variants, so only the transferee source
 * differs. Definition parameters are ignored.
 */
package com.dalnotor.shyftnext.feature.home

import com.example.library.repository.ApplicationStateRepository
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetCombinedHomeState
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetLastChatMessage
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetTransferee

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

// Koin definition: variant 0 uses the cached transferee, variant 1 the remote one.
class HomeStateFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) -> GetCombinedHomeState {
  override operator fun invoke(
    s: Scope,
    d: DefinitionParameters
  ): GetCombinedHomeState = when (variant) {
    // GetCachedTransferee and GetRemoteTransferee here are qualifier strings, not class
    // references, and they must match the registered definition names exactly.
    0 ->
      GetCombinedHomeState(s.get<GetTransferee>(StringQualifier("GetCachedTransferee")),
      s.get<GetLastChatMessage>(), s.get<ApplicationStateRepository>())
    1 ->
      GetCombinedHomeState(s.get<GetTransferee>(StringQualifier("GetRemoteTransferee")),
      s.get<GetLastChatMessage>(), s.get<ApplicationStateRepository>())
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val cachedVariant: HomeStateFactory = HomeStateFactory(0)
    @JvmField val remoteVariant: HomeStateFactory = HomeStateFactory(1)
  }
}
