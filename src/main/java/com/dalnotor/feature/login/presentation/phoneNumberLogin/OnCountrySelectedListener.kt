/*
 * Callback contract for delivering a chosen Country to whatever implements it.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin

import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.Country

interface OnCountrySelectedListener {
    fun onCountrySelected(country: Country)
}
