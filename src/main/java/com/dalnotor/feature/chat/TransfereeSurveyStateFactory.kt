/*
 * Creates the combined transferee survey state interactor for Koin, and the variant decides which
 * GetTransferee definition it receives. Each invoke looks that dependency up in the supplied scope
 * and never reads the definition parameters. The three companion instances cover every accepted
 * variant.
 */
package com.dalnotor.feature.chat

import com.dalnotor.feature.chat.domain.interactor.GetCombinedTransfereeSurveyState
import com.dalnotor.feature.chat.domain.interactor.getTransferee.GetTransferee

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

// Koin definition: variant 0 uses the cached transferee, 1 the server one, 2 the unqualified one.
class TransfereeSurveyStateFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) ->
    GetCombinedTransfereeSurveyState {
  override operator fun invoke(
    s: Scope,
    d: DefinitionParameters
  ): GetCombinedTransfereeSurveyState = when (variant) {
    // These qualifier strings must exactly match the names under which GetTransferee definitions
    // are registered, or resolution fails when invoke runs.
    0 ->
      GetCombinedTransfereeSurveyState(s.get<GetTransferee>(StringQualifier("GetTransfereeFromCache")))
    1 ->
      GetCombinedTransfereeSurveyState(s.get<GetTransferee>(StringQualifier("GetTransfereeFromServer")))
    // With no qualifier, Koin resolves the GetTransferee definition that was declared without a
    // name.
    2 ->
      GetCombinedTransfereeSurveyState(s.get<GetTransferee>())
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val cacheVariant: TransfereeSurveyStateFactory = TransfereeSurveyStateFactory(0)

    @JvmField val serverVariant: TransfereeSurveyStateFactory = TransfereeSurveyStateFactory(1)

    @JvmField val defaultVariant: TransfereeSurveyStateFactory = TransfereeSurveyStateFactory(2)
  }
}
