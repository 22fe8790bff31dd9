/*
 * Shows the splash layout, logs an app-opened event and hands the launch link to
 * NavigatorViewModel, which picks the next screen. The activity observes the view model's
 * destination, and once a screen arrives, it starts that screen's intent and closes itself.
 */
package com.dalnotor.shyftnext.presentation

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.shyftnext.R
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : LightColoredSystemBarActivity() {

    override val systemBarColor = R.color.white

    private val navigatorViewModel by viewModel<NavigatorViewModel>()
    private val analytics: ShyftAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        analytics.logEvent(ShyftEvent.AppOpened)

        navigatorViewModel.observeDestinationScreen.observe(this,
            Observer<NavigatorViewModel.Screen?> {
                // A null screen is ignored, so the splash stays until a real destination arrives.
                it?.run {
                    startActivity(intent(this@SplashActivity))
                    finish()
                }
            })

        val uri = intent.data
        val linkIntent = Intent()
        // Only links whose host is dalnotor.com or one of its subdomains are forwarded; any
        // other link reaches the view model as an empty Intent with no data.
        if (isShyftHost(uri?.host)) {
            linkIntent.data = uri
        }
        // The view model always gets an Intent, carrying data only for accepted hosts.
        navigatorViewModel.processIncomingIntent(linkIntent)
    }

    private fun isShyftHost(host: String?): Boolean {
        if (host == null) return false
        // The dot before the suffix lets shop.dalnotor.com pass but not notdalnotor.com; letter
        // case is ignored.
        return host.equals("dalnotor.com", ignoreCase = true) ||
            host.endsWith(".dalnotor.com", ignoreCase = true)
    }
}
