package com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog

import android.content.Context
import com.google.gson.Gson
import com.dalnotor.feature.login.R
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader

/**
 * This class loads the list of available countries from a json file in the raw folder of the
 * module and maps them into [Country] objects.
 *
 * Note that to access any json file in the raw folder, Context is required.
 */
class CountryCatalog(val context: Context) {
  val gson = Gson()

  /**
   * Filled by PhoneNumberLoginViewModel; loadCountries does not add to it.
   */
  val cachedCountries = mutableListOf<Country>()

  fun loadCountries(): List<Country> {
    // Deserialize the json file containing countrycodes into our model of countries
    val stream: InputStream = context.resources.openRawResource(R.raw.country_codes)
    val reader: Reader = InputStreamReader(stream, Charsets.UTF_8)

    // Fields missing in the json keep their empty string defaults.
    return gson.fromJson(reader, Array<Country>::class.java).toList()
  }
}
