/*
 * Shows the "check your email" screen and turns a sign-in link into a login attempt. A link can
 * arrive in the launching intent or later through onNewIntent; either way its URL goes to
 * VerifyEmailCodeViewModel. The activity then renders the view states that the model posts. The
 * email and phone number come from launch arguments and reach the view model as Koin parameters,
 * while the navigator receives the activity itself. Loading hides the up arrow, Error restores it,
 * and LoginSuccessful moves on to Screen.Home.
 */
package com.dalnotor.feature.login.presentation.emailCode

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.injectFeature
import com.dalnotor.feature.login.presentation.emailCode.VerifyEmailCodeViewModel.EmailCodeViewState
import com.dalnotor.feature.login.presentation.navigation.Navigator
import com.dalnotor.feature.login.presentation.navigation.Screen
import com.dalnotor.library.core.extensions.argumentOrNull
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import kotlinx.android.synthetic.main.activity_verify_email_code.*
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class VerifyEmailCodeActivity : LightColoredSystemBarActivity() {

    override val systemBarColor: Int = R.color.white

    companion object {
        /**
         * Launchers must put the email and phone number under these keys, since the delegates
         * below read them back with the same constants.
         */
        internal const val EMAIL_BUNDLE_KEY = "email_bundle_key"
        internal const val PHONE_NUMBER_BUNDLE_KEY = "phone_number_bundle_key"
    }

    private val email: String? by argumentOrNull(EMAIL_BUNDLE_KEY)
    private val phoneNumber: String? by argumentOrNull(PHONE_NUMBER_BUNDLE_KEY)

    /**
     * The parameters go in as email then phoneNumber, which is the order of the view model's last
     * two constructor arguments, so swapping them would send the phone number as the email.
     */
    private val viewModel by viewModel<VerifyEmailCodeViewModel> { parametersOf(email, phoneNumber) }

    private val navigator: Navigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email_code)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // This runs before anything below touches viewModel, navigator or the AUTH_LINK_DOMAIN
        // Koin property.
        injectFeature()

        // This handles a sign-in link that launched the activity, once: after a configuration
        // change the view model still holds its state. Links that arrive while it is running come
        // through onNewIntent.
        if (savedInstanceState == null) parseDeepLinkIfExisting(intent)

        // With no email argument the subtitle is formatted with "you". The first rendered state
        // later replaces this text with a subtitle that takes no format argument.
        val emailAddress = email ?: "you"
        emailCodeValidationSubtitle.text = getString(R.string.email_code_subtitle, emailAddress)

        openEmailClientLabel.setOnClickListener {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            // Checking for at least one matching activity first means startActivity is never
            // called when no email app handles ACTION_MAIN with CATEGORY_APP_EMAIL, which would
            // throw ActivityNotFoundException.
            val availableClients = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (availableClients.isNotEmpty()) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                startActivity(intent)
            } else {
                Timber.v(packageName, "Email client not installed on device")
            }
        }

        retryLabel.setOnClickListener {
            // The view model's url is blank before any link has arrived and after a successful
            // login. In those cases a tap does nothing; otherwise the last link is submitted
            // again.
            if (viewModel.url.isNotBlank()) {
                viewModel.onUrlReceived(viewModel.url)
            }
        }

        viewModel
            .codeObservable
            .observe(this, Observer { codeViewState ->
                codeViewState?.let {
                    // LoginSuccessful navigates without calling renderState, so the screen keeps
                    // whatever the preceding Loading state showed.
                    when (it) {
                        is EmailCodeViewState.Loading -> {
                            // No way back while the account is being set up
                            supportActionBar?.setDisplayShowHomeEnabled(false)
                            supportActionBar?.setDisplayHomeAsUpEnabled(false)
                            renderState(it)
                        }
                        is EmailCodeViewState.LoginSuccessful -> navigator.navigateTo(Screen.Home)
                        is EmailCodeViewState.Error -> {
                            supportActionBar?.setDisplayShowHomeEnabled(true)
                            supportActionBar?.setDisplayHomeAsUpEnabled(true)
                            renderState(it)
                        }
                    }
                }
            })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is not called here, so getIntent still returns the launching intent after a
        // new link is handled.
        parseDeepLinkIfExisting(intent)
    }

    private fun parseDeepLinkIfExisting(intent: Intent?) {
        // Nothing happens when the property is not set, the intent is null or it carries no data.
        // Otherwise the match is a case-insensitive substring test anywhere in the full URI
        // string.
        val domain: String? = getKoin().getProperty("AUTH_LINK_DOMAIN")
        if (domain != null && intent != null) {
            intent.data?.toString()
                ?.also { data ->
                    if (data.contains(domain, ignoreCase = true)) {
                        viewModel.onUrlReceived(data)
                    }
                }
        }
    }

    private fun renderState(viewState: EmailCodeViewState) {
        // GONE rather than INVISIBLE, so hidden labels take up no layout space.
        loadingIndicator.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE
        openEmailClientLabel.visibility = if (viewState.requiresOpenEmailLabel) View.VISIBLE else View.GONE
        retryLabel.visibility = if (viewState.requiresRetryLabel) View.VISIBLE else View.GONE
        emailCodeValidationSubtitle.text = getString(viewState.subtitleRes)
        // The title is only ever cleared here and never set back, so once Loading has emptied it,
        // a later Error state also shows no title.
        if (!viewState.requiresToolbarTitle) toolbar.title = ""
    }
}
