/*
 * Holds the phone-number login screen state. Construction fills the country catalog if it is
 * empty, finds the country whose code matches selectedCountryCode, seeds currentPhoneNumber with
 * its dial code and publishes InitialContent. Later states are written into _phoneNumberViewStates
 * from outside, as LoginResponseHandler does, and are read through phoneNumberObservable. Clearing
 * the view model cancels loginWithPhoneNumber.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.domain.interactor.LoginWithPhoneNumber
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.Country
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.CountryCatalog

class PhoneNumberLoginViewModel(
  val loginWithPhoneNumber: LoginWithPhoneNumber,
  countryCatalog: CountryCatalog
) : ViewModel() {
  sealed class PhoneLoginViewState {
    data class InitialContent(val country: Country) : PhoneLoginViewState()
    data class CountryChanged(val country: Country) : PhoneLoginViewState()
    sealed class Error(@StringRes val messageRes: Int) : PhoneLoginViewState() {
      class InvalidPhoneNumber() : Error(R.string.error_invalid_phone_number_message)
      /**
       * ServerError shows the same message as UnableToSendSmsError.
       */
      class ServerError() : Error(R.string.error_unable_to_send_sms)
      class NoInternetError() : Error(R.string.no_internet_error_message)
      class UnableToSendSmsError() : Error(R.string.error_unable_to_send_sms)
    }

    data class LoginSuccessful(val phoneNumber: String) : PhoneLoginViewState()
    object Loading : PhoneLoginViewState()
  }

  data class PhoneNumberModel(
    val countryDialCode: String,
    val phoneNumberWithoutCountryDialCode: String? = null
  )

  /**
   * Read only during init, so changing it afterwards leaves the chosen country and dial code as
   * they are.
   */
  var selectedCountryCode = "US"

  val _phoneNumberViewStates = MutableLiveData<PhoneLoginViewState>()

  val phoneNumberObservable: LiveData<PhoneLoginViewState> = _phoneNumberViewStates

  lateinit var currentPhoneNumber: PhoneNumberModel

  init {
    // Only a two-letter value can match a country code, so anything else fails construction here.
    if (selectedCountryCode.length != 2) throw IllegalArgumentException(
        "Invalid country code"
    )

    /*
    Retrieve the list of available countries from a json file.
    This is only done once, while the catalog has no cached countries yet.
     */
    if (countryCatalog.cachedCountries.isEmpty()) {
      // The countries go into the catalog's own list, so a later view model built with the same
      // CountryCatalog skips loading them again.
      countryCatalog.cachedCountries.addAll(
          countryCatalog.loadCountries()
      )
    }

    // Get current default country
    val country: Country =
      countryCatalog.cachedCountries.filter { it.code.equals(selectedCountryCode, ignoreCase = true) }
        .firstOrNull() ?: throw IllegalStateException(
          "Unable to find countryCode for US"
      )

    // Only the dial code is set here, and the number without it stays null.
    currentPhoneNumber = PhoneNumberModel(country.dialCode)
    // Set through value, so the view model must be constructed on the main thread.
    _phoneNumberViewStates.value =
        PhoneLoginViewState.InitialContent(
            country
        )
  }

  override fun onCleared() {
    loginWithPhoneNumber.cancel()
    super.onCleared()
  }
}
