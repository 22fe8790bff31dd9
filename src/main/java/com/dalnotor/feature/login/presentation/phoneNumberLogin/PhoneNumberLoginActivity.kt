/*
 * Drives the phone-number login screen: the user picks a country through a picker dialog, types
 * the local number, and submits with the keyboard Done action or the submit button. The activity
 * writes the selected country code and the current phone number straight into the view model's
 * fields, pushes view states into its _phoneNumberViewStates, and renders every state it observes
 * from phoneNumberObservable. Before any request is made, a submission checks the joined dial code
 * and number against an international-format pattern. A LoginSuccessful state navigates to phone
 * confirmation, carrying the number.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.emoji.widget.EmojiTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.injectFeature
import com.dalnotor.feature.login.domain.interactor.LoginWithPhoneNumber
import com.dalnotor.feature.login.presentation.navigation.Navigator
import com.dalnotor.feature.login.presentation.navigation.Screen
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState.CountryChanged
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState.Error
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState.InitialContent
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState.Loading
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState.LoginSuccessful
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.Country
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countrySelectionDialog.CountryPickerDialog
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.keyboard.FluidContentResizer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.regex.Pattern

/**
 * Implements OnCountrySelectedListener so that a picked country reaches the view model held by
 * this screen.
 */
class PhoneNumberLoginActivity : LightColoredSystemBarActivity(), OnCountrySelectedListener {

    val phoneNumberSignInViewModel: PhoneNumberLoginViewModel by viewModel()
    val navigator: Navigator by inject { parametersOf(this) }

    /**
     * Stores the country code that the picker is opened with next time. It swaps only the dial
     * code in currentPhoneNumber, so the local digits already typed are kept. It then emits
     * CountryChanged, so the observer repaints the flag and dial code through populate.
     */
    override fun onCountrySelected(country: Country) {
        with(phoneNumberSignInViewModel) {
            selectedCountryCode = country.code
            currentPhoneNumber = currentPhoneNumber.copy(countryDialCode = country.dialCode)
            _phoneNumberViewStates.value = PhoneLoginViewState.CountryChanged(country)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialised before setContentView so the EmojiTextView flag in the inflated layout has
        // emoji support ready.
        EmojiCompat.init(BundledEmojiCompatConfig(applicationContext))
        setContentView(R.layout.activity_phone_number_login)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // Runs before the observer registration below, which is the first place the lazily
        // resolved view model is actually read.
        injectFeature()

        FluidContentResizer.listen(this)

        // The flag, arrow, ghost view and dial-code layout share one click handler, so tapping any
        // part of the dial-code area opens the same picker.
        listOf<View>(
            findViewById<View>(R.id.phoneNew).findViewById<EmojiTextView>(R.id.countryFlagTextView),
            findViewById<View>(R.id.phoneNew).findViewById<ImageView>(R.id.flagArrow),
            findViewById<View>(R.id.phoneNew).findViewById(R.id.dial_code_ghost),
            findViewById<View>(R.id.phoneNew).findViewById<TextInputLayout>(R.id.dial_code_layout)
        ).forEach { view ->
            view.setOnClickListener {
                val currentCountryCode = phoneNumberSignInViewModel.selectedCountryCode

                // require throws IllegalArgumentException when the stored code is not exactly two
                // characters; for example, an empty code makes the tap crash instead of opening
                // the picker.
                require(currentCountryCode.length == 2) { "Country code should be 2 characters long" }

                CountryPickerDialog().apply {
                    // The current code travels in the dialog's arguments under this exact key, so
                    // the dialog can start from the present selection.
                    arguments = bundleOf("c0untry_c0d3" to currentCountryCode)
                }.show(supportFragmentManager, CountryPickerDialog.TAG)
            }
        }

        findViewById<View>(R.id.phoneNew).findViewById<TextInputEditText>(R.id.phone_field_input_field).apply {
            addTextChangedListener(object : TextWatcher {
                // Every edit clears any shown error and replaces only the local part of
                // currentPhoneNumber, leaving the dial code untouched.
                override fun afterTextChanged(s: Editable?) {
                    hideErrorIndicator()
                    phoneNumberSignInViewModel.currentPhoneNumber =
                        phoneNumberSignInViewModel.currentPhoneNumber.copy(phoneNumberWithoutCountryDialCode = s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //ignored
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //ignored
                }

            })

            // Done submits exactly as the button does; returning true consumes that action, while
            // any other action returns false and gets default handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        doLogin()
                        true
                    }
                    else -> false
                }
            }
        }

        findViewById<ImageView>(R.id.submitButton).setOnClickListener {
            doLogin()
        }

        findViewById<View>(R.id.phoneNew).findViewById<TextInputEditText>(R.id.phone_field_input_field).requestFocus()

        // Observed with the activity as lifecycle owner, so updates arrive only while it is
        // active; a null state is skipped by it?.handle().
        phoneNumberSignInViewModel.phoneNumberObservable.observe(this, {
            // Local extension that maps each view state onto the widgets; the when covers each
            // state type imported above.
            fun PhoneLoginViewState.handle() {
                when (this) {
                    is Loading -> {
                        // Loading locks the phone field, flag, ghost view and submit button, and
                        // shows the progress indicator; hideLoading reverses exactly these
                        // changes.
                        with(findViewById<View>(R.id.phoneNew).findViewById<TextInputEditText>(R.id.phone_field_input_field)) {
                            isEnabled = false
                            setClickable(false)
                        }
                        findViewById<View>(R.id.phoneNew).findViewById<EmojiTextView>(R.id.countryFlagTextView).isClickable = false
                        findViewById<View>(R.id.phoneNew).findViewById<View>(R.id.dial_code_ghost).setClickable(false)
                        findViewById<ImageView>(R.id.submitButton).setClickable(false)
                        findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.VISIBLE
                    }
                    is Error -> {
                        // Unlocks the controls and shows the error's messageRes text; the nested
                        // when below adds nothing per error subtype.
                        hideLoading()

                        findViewById<TextView>(R.id.errorLabel).apply {
                            visibility = View.VISIBLE

                            setText(messageRes)

                        }
                        when (this) {
                            is Error.ServerError -> {
                            }
                            is Error.NoInternetError -> {
                            }

                            is Error.InvalidPhoneNumber -> {
                            }

                            is Error.UnableToSendSmsError -> {
                            }
                        }
                    }

                    is InitialContent -> populate(country)
                    is CountryChanged -> populate(country)
                    is LoginSuccessful -> {
                        // Restores the controls and clears the error before handing the confirmed
                        // phoneNumber to the confirmation screen.
                        hideLoading()
                        hideErrorIndicator()

                        val phoneNumberParams = Screen.ScreenParams.PhoneNumber(phoneNumber)

                        navigator.navigateTo(Screen.ConfirmPhone(phoneNumberParams))
                    }
                }
            }

            it?.handle()
        })
    }

    /**
     * White system-bar colour used by the LightColoredSystemBarActivity base.
     */
    override val systemBarColor: Int = R.color.white

    /**
     * Joins dial code and local number and validates them: the pattern requires a leading plus,
     * then 7 to 15 digits, each optionally followed by one space, ending on a digit. For example,
     * "+44" with "7911123456" gives "+447911123456", which has 12 digits and passes; "+4412" has 4
     * digits and emits InvalidPhoneNumber. A valid number first emits Loading, locking the
     * controls, then calls loginWithPhoneNumber.
     */
    private fun doLogin() {
        hideErrorIndicator()
        with(phoneNumberSignInViewModel.currentPhoneNumber) {
            val fullPhoneNumber = "$countryDialCode$phoneNumberWithoutCountryDialCode"
            if (!Pattern.matches("^\\+(?:[0-9] ?){6,14}[0-9]$", fullPhoneNumber)) {
                phoneNumberSignInViewModel._phoneNumberViewStates.value = Error.InvalidPhoneNumber()
            } else {
                phoneNumberSignInViewModel._phoneNumberViewStates.value = Loading
                phoneNumberSignInViewModel.loginWithPhoneNumber(
                    LoginWithPhoneNumber.PhoneNumberParams(
                        with(phoneNumberSignInViewModel.currentPhoneNumber) { "$countryDialCode$phoneNumberWithoutCountryDialCode" }
                    ),
                    LoginResponseHandler(phoneNumberSignInViewModel)
                )
            }
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so showing or hiding errors does not
     * shift the fields.
     */
    fun hideErrorIndicator() {
        findViewById<TextView>(R.id.errorLabel).visibility = View.INVISIBLE
    }

    fun hideLoading() {
        with(findViewById<View>(R.id.phoneNew).findViewById<TextInputEditText>(R.id.phone_field_input_field)) {
            isEnabled = true
            setClickable(true)
        }
        findViewById<View>(R.id.phoneNew).findViewById<EmojiTextView>(R.id.countryFlagTextView).isClickable = true
        findViewById<View>(R.id.phoneNew).findViewById<View>(R.id.dial_code_ghost).setClickable(true)
        findViewById<ImageView>(R.id.submitButton).setClickable(true)
        findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.INVISIBLE
    }

    /**
     * Shared by InitialContent and CountryChanged: clears any error, shows the country's flag
     * emoji and writes its dial code into the dial input field.
     */
    fun populate(country: Country) {
        hideErrorIndicator()

        findViewById<View>(R.id.phoneNew).findViewById<EmojiTextView>(R.id.countryFlagTextView).text = country.flagEmoji
        findViewById<View>(R.id.phoneNew).findViewById<TextInputEditText>(R.id.dial_input_field).setText(country.dialCode)
    }
}
