/*
 * Produces a Retrofit instance for Koin whose base address comes from a Koin property chosen by
 * the variant. Each invoke reads that property again and passes it to the scope's retrofit
 * extension.
 */
package com.example.library.repository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Koin definition: variant 0 targets the current server URL, variant 1 the old one.
class RetrofitFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) -> Retrofit {
  override operator fun invoke(s: Scope, d: DefinitionParameters): Retrofit = when (variant) {
    0 -> s.retrofit(s.getProperty("SERVER_URL"))
    1 -> s.retrofit(s.getProperty("OLD_SERVER_URL"))
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val newServerVariant: RetrofitFactory = RetrofitFactory(0)
    @JvmField val oldServerVariant: RetrofitFactory = RetrofitFactory(1)
  }
}
