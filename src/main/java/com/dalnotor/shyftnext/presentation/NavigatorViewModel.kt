/*
 * Chooses the start screen: inside the block passed to parseDeepLinkFromIntent, it reads the app
 * configuration and posts a Screen to observeDestinationScreen. The observer then starts that
 * screen with the Intent the Screen builds.
 */
package com.dalnotor.shyftnext.presentation

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnotor.feature.onboarding.WelcomeActivity
import com.dalnotor.library.core.base.Response
import com.dalnotor.shyftnext.domain.ParseDeepLinkFromIntent
import com.example.library.repository.ApplicationStateRepository
import kotlinx.coroutines.launch

/**
 * Picks the first screen: Home for a logged-in transferee, login once GDPR is accepted, else Welcome.
 */
class NavigatorViewModel(
    private val applicationStateRepository: ApplicationStateRepository,
    private val parseDeepLinkFromIntent: ParseDeepLinkFromIntent
) : ViewModel() {

    /**
     * Home and Login build package-scoped implicit intents by action; Welcome names its activity
     * class.
     */
    sealed class Screen {
        abstract fun intent(context: Context): Intent

        object Home : Screen() {
            override fun intent(context: Context) =
                Intent("com.dalnotor.shyftnext.feature.home.open").setPackage(context.packageName)
        }

        object Login : Screen() {
            override fun intent(context: Context) =
                Intent("com.dalnotor.shyftnext.login.open").setPackage(context.packageName)
        }

        object Welcome : Screen() {
            override fun intent(context: Context) = Intent(context, WelcomeActivity::class.java)
        }
    }

    /**
     * Holds no value until processIncomingIntent sets one, so observers are not called before
     * then.
     */
    private val destinationScreen = MutableLiveData<Screen?>()
    val observeDestinationScreen: LiveData<Screen?> = destinationScreen

    fun processIncomingIntent(intent: Intent) {
        parseDeepLinkFromIntent(intent) {
            // Tied to viewModelScope, so the configuration read is cancelled if the view model is
            // cleared first.
            viewModelScope.launch {
                val configuration = applicationStateRepository.getAppConfiguration()
                // Order matters: a failed read gives Welcome, a stored transferee wins over GDPR,
                // and only then does accepted GDPR give Login; e.g. no transferee with GDPR
                // accepted gives Login.
                destinationScreen.value = when {
                    configuration !is Response.Success -> Screen.Welcome
                    configuration.value.transferee != null -> Screen.Home
                    configuration.value.isGdprAccepted -> Screen.Login
                    else -> Screen.Welcome
                }
            }
        }
    }
}
