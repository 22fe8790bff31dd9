/*
 * Opens a service's link in whatever app handles an ACTION_VIEW intent. The link and title strings
 * are resolved from the given Context using the service's resource IDs, and a click event is
 * logged before the launch.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent

class LinkResourceImpl(private val context: Context, private val analytics: ShyftAnalytics) : LinkResource {

    override fun openInBrowser(service: LifestyleServicesTypes) {
        val link = context.getString(service.linkRes)
        val serviceName = context.getString(service.titleRes)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Logged before the launch, so the click is recorded even when no app can open the link.
        analytics.logEvent(ShyftEvent.ServiceClicked(serviceName))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                context.applicationContext,
                "Unable to open the link",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
