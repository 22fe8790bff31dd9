/*
 * Collects an e-mail address for a login tied to a phone number read from the launch arguments,
 * and hands it to EmailLoginViewModel. onCreate wires the toolbar, input and submit listeners,
 * subscribes to the view model's state, and at once opens the Google credential hint picker. A
 * picked address comes back through onActivityResult and fills both the field and the view model.
 * The Loading state locks the field and submit button; success or error unlocks them through
 * hideLoading. A watcher copies the field's text, or the hint when the field is empty, into
 * tvInputField, and the field copies that view's text size.
 */
package com.dalnotor.feature.login.presentation.emailLogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.injectFeature
import com.dalnotor.feature.login.presentation.navigation.Navigator
import com.dalnotor.feature.login.presentation.navigation.Screen
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.doAfterTextChange
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.keyboard.FluidContentResizer
import kotlinx.android.synthetic.main.activity_email_login.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EmailLoginActivity : LightColoredSystemBarActivity() {

  /**
   * Read by the delegate under PHONE_NUMBER_BUNDLE_KEY; the view model below receives it through
   * parametersOf.
   */
  private val phoneNumber: String by argumentOrThrow(PHONE_NUMBER_BUNDLE_KEY)
  private val loginViewModel: EmailLoginViewModel by viewModel { parametersOf(phoneNumber) }
  /**
   * The activity is passed in so the navigator can launch screens from it.
   */
  private val navigator: Navigator by inject { parametersOf(this) }

  fun hideErrorIndicator() {
    errorLabel.visibility = View.INVISIBLE
  }

  private fun showLoading() {
    hideErrorIndicator()
    // The field is disabled, but the submit button is only made non-clickable.
    emailInputField.isClickable = false
    emailInputField.isEnabled = false
    submitButton.isClickable = false
    loadingIndicator.visibility = View.VISIBLE
  }

  private fun showSuccessLogin(state: EmailLoginViewModel.EmailLoginViewState.LoginSuccessful) {
    // The next screen gets both the submitted e-mail and the phone number from the success state.
    navigator.navigateTo(
        Screen.ConfirmEmail(
            Screen.ScreenParams.RegistrationParams(state.email,
                state.phoneNumber)
        ))
    // Controls are unlocked after navigation starts, so they work again if the user returns here.
    hideLoading()
  }

  private fun showError(state: EmailLoginViewModel.EmailLoginViewState.Error) {
    hideLoading()
    errorLabel.visibility = View.VISIBLE
    errorLabel.setText(state.messageRes)
  }

  fun hideLoading() {
    loadingIndicator.visibility = View.INVISIBLE
    submitButton.isClickable = true
    emailInputField.isClickable = true
    emailInputField.isEnabled = true
  }

  private fun submitEmail() {
    hideErrorIndicator()
    loginViewModel.onSubmitEmail()
  }

  override val systemBarColor: Int = R.color.white

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only the hint picker's result, sent with RC_READ, is handled here.
    if (requestCode != RC_READ) {
      return
    }

    if (resultCode == Activity.RESULT_OK && data != null) {
      val credential: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
      // A null credential or id leaves the field unchanged and skips the focus request.
      val id = credential?.id ?: return
      emailInputField?.setText(id)
      loginViewModel.onEmailInput(id)
    } else {
      // On cancel or an empty result, focus the field so the address can be typed by hand.
      emailInputField.requestFocus()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_email_login)

    setSupportActionBar(toolbar)
    toolbar.setNavigationOnClickListener { onBackPressed() }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

    FluidContentResizer.listen(this)
    // Runs before loginViewModel and navigator are first read below, because both delegates
    // resolve on first access.
    injectFeature()

    emailInputField.doAfterTextChange { text ->
      hideErrorIndicator()

      // Blank text clears the view model's address.
      if (!text.isNullOrBlank()) {
        loginViewModel.onEmailInput(text)
        // Re-syncs the size on each non-blank edit, because tvInputField changes with the text.
        emailInputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvInputField.textSize)
      } else loginViewModel.onEmailInput("")
    }
    emailInputField.setOnEditorActionListener { _, actionId, _ ->
      return@setOnEditorActionListener when (actionId) {
        // Only the keyboard's Done action submits; returning true consumes it, and other actions
        // fall through.
        EditorInfo.IME_ACTION_DONE -> {
          submitEmail()
          true
        }
        else -> false
      }
    }
    submitButton.setOnClickListener { submitEmail() }

    loginViewModel.loginObservable.observe(this, Observer {
      when (it) {
        // A null state changes nothing on screen.
        null -> Unit
        is EmailLoginViewModel.EmailLoginViewState.Loading -> showLoading()
        is EmailLoginViewModel.EmailLoginViewState.LoginSuccessful -> showSuccessLogin(it)
        is EmailLoginViewModel.EmailLoginViewState.Error -> showError(it)
      }
    })

    // Let the user pick one of the device's e-mail addresses
    val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                    CredentialPickerConfig.Builder()
                            .setShowCancelButton(true)
                            .build())
            .setEmailAddressIdentifierSupported(true)
            .build()

    val credentialsClient = Credentials.getClient(this, CredentialsOptions.DEFAULT)

    val intent = credentialsClient.getHintPickerIntent(hintRequest)

    // Starts the picker on each onCreate; its result returns to onActivityResult under RC_READ.
    startIntentSenderForResult(
            intent.intentSender, RC_READ, null, 0, 0, 0
    )

    emailInputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvInputField.textSize)
    emailInputField.setHint(R.string.hint_email_input_field)

    emailInputField.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) = Unit

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, an empty field makes tvInputField show the hint string, while "a@b" is
        // copied as it is.
        val str = if (s != null && s.isNotEmpty()) s.toString() else getString(R.string.hint_email_input_field)
        tvInputField.setText(str,TextView.BufferType.EDITABLE)
      }
    })

  }

    companion object {
        /**
         * Links the picker launch in onCreate to its check in onActivityResult.
         */
        private const val RC_READ = 121
        /**
         * Extras key the caller must use to pass the phone number.
         */
        const val PHONE_NUMBER_BUNDLE_KEY = "phone_number_bundle_key"
    }
}
