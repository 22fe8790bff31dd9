package unnamed

import com.example.library.repository.retrofit

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition: variant 0 targets the current server URL, variant 1 the old one.
class RetrofitFactory(@JvmField val variant: Int) : (Scope, DefinitionParameters) -> Any {
  /**
   * Both variants build through the same retrofit helper and differ only in the base URL property.
   * Other variants throw NullPointerException.
   */
  override operator fun invoke(s: Scope, d: DefinitionParameters): Any = when (variant) {
    0 -> retrofit(s, s.getProperty("SERVER_URL"))
    1 -> retrofit(s, s.getProperty("OLD_SERVER_URL"))
    else -> throw NullPointerException()
  }

  companion object {
    @JvmField val newServerVariant: RetrofitFactory = RetrofitFactory(0)
    @JvmField val oldServerVariant: RetrofitFactory = RetrofitFactory(1)
  }
}
