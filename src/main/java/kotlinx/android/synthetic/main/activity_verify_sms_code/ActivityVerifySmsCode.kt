// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_verify_sms_code.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_verify_sms_code

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalnotor.feature.login.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.smsCodeValidationTitle: TextView get() = findViewById(R.id.smsCodeValidationTitle)
/**
 * codeInputView is an EditText, so callers can read and set the typed code directly.
 */
val Activity.codeInputView: EditText get() = findViewById(R.id.codeInputView)
/**
 * errorLabel and resendCodeTextView are TextView, so their text can change. resendCodeButton and
 * submitButton are plain View, used for clicks and enabled state.
 */
val Activity.errorLabel: TextView get() = findViewById(R.id.errorLabel)
val Activity.resendCodeTextView: TextView get() = findViewById(R.id.resendCodeTextView)
val Activity.resendCodeButton: View get() = findViewById(R.id.resendCodeButton)
val Activity.submitButton: View get() = findViewById(R.id.submitButton)
/**
 * Each read searches the current layout again. Before setContentView, or without this id, the
 * non-null type makes the read throw NullPointerException.
 */
val Activity.loadingIndicator: View get() = findViewById(R.id.loadingIndicator)
