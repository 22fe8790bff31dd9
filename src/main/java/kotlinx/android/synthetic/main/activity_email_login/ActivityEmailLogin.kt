// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_email_login.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_email_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalnotor.feature.login.R

/**
 * Each property calls findViewById on every read, so nothing is cached; it finds the view only
 * once the activity shows a layout with these ids from the login module's R.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.emailInputField: EditText get() = findViewById(R.id.emailInputField)
val Activity.tvInputField: TextView get() = findViewById(R.id.tvInputField)
val Activity.errorLabel: TextView get() = findViewById(R.id.errorLabel)
/**
 * Typed as plain View, so only View members are available without a cast.
 */
val Activity.submitButton: View get() = findViewById(R.id.submitButton)
val Activity.loadingIndicator: View get() = findViewById(R.id.loadingIndicator)
