/*
 * Receives the tapped country and its row position in the filtered list.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin.countrySelectionDialog

import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.Country

interface OnCountrySelectedCallback {
	fun onCountrySelected(country: Country, position: Int)
}
