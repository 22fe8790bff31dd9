/*
 * Supplies login code parsers as Koin definitions chosen by variant number. It also offers plain
 * functions that run those same definitions directly against Koin's root scope. The e-mail parser
 * reads its link domain from the AUTH_LINK_DOMAIN Koin property on every call. The SMS parser
 * takes nothing from the scope.
 */
package com.dalnotor.feature.login

import com.dalnotor.feature.login.presentation.CodeParser
import com.dalnotor.feature.login.presentation.EmailCodeParser
import com.dalnotor.feature.login.presentation.SmsCodeParser

import org.koin.core.context.KoinContextHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

// Koin definition: variant 0 builds the e-mail code parser, variant 1 the SMS code parser.
class AuthCodeParserFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) -> CodeParser {
  override operator fun invoke(
    s: Scope,
    d: DefinitionParameters
  ): CodeParser = when (variant) {
    0 -> EmailCodeParser(s.getProperty("AUTH_LINK_DOMAIN"))
    1 -> SmsCodeParser()
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val emailVariant: AuthCodeParserFactory = AuthCodeParserFactory(0)
    @JvmField val smsVariant: AuthCodeParserFactory = AuthCodeParserFactory(1)

    /** The login module's parser definitions: each variant run in Koin's root scope. */
    fun createEmailCodeParser(): CodeParser = emailVariant(rootScope(), emptyParametersHolder())

    fun createSmsCodeParser(): CodeParser = smsVariant(rootScope(), emptyParametersHolder())

    /**
     * Reaches the global Koin context on every call, so Koin must be started before either create
     * function runs. The root scope cannot see definitions that exist only in narrower scopes.
     */
    private fun rootScope() = KoinContextHandler.get()._scopeRegistry.rootScope
  }
}
