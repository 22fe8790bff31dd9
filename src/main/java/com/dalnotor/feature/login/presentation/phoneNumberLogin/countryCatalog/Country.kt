package com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog

import com.google.gson.annotations.SerializedName

/**
 * A country as read from the country codes json file
 */
data class Country(
  @SerializedName("name") val name: String = "",
  @SerializedName("dial_code") val dialCode: String = "",
  @SerializedName("code") val code: String = ""
) {
  /**
   * Converts country code to a Unicode region indicator symbol
   *
   * @return Flag emoji as string
   */
  val flagEmoji: String? get() {
    // Expects code of two uppercase letters A–Z; for example, 'U' (0x55) becomes 0x1F1FA.
    val firstLetter = Character.codePointAt(code, 0) - 0x41 + 0x1F1E6
    val secondLetter = Character.codePointAt(code, 1) - 0x41 + 0x1F1E6
    return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
  }
}
