// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_verify_email_code.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_verify_email_code

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalnotor.feature.login.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Only the subtitle is a TextView. openEmailClientLabel, retryLabel and loadingIndicator are plain
 * View, enough for clicks and visibility.
 */
val Activity.emailCodeValidationSubtitle: TextView get() = findViewById(R.id.emailCodeValidationSubtitle)
val Activity.openEmailClientLabel: View get() = findViewById(R.id.openEmailClientLabel)
val Activity.retryLabel: View get() = findViewById(R.id.retryLabel)
/**
 * loadingIndicator shares its name with the SMS code screen's property. The import decides which
 * module's R.id is searched.
 */
val Activity.loadingIndicator: View get() = findViewById(R.id.loadingIndicator)
