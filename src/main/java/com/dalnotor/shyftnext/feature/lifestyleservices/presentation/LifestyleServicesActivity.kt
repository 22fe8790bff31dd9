/*
 * Shows the lifestyle services in a two-column grid and shows in-app chat and video call
 * notifications while open. On creation it registers the feature's Koin module, logs a
 * services-opened event and sets up a toolbar with a back arrow. It then copies each list the view
 * model publishes into the adapter, which opens service links through a LinkResourceImpl built on
 * this activity.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices.presentation

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.shyftnext.feature.lifestyleservices.R
import com.dalnotor.shyftnext.feature.lifestyleservices.loadFeature
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LifestyleServicesActivity : LightColoredSystemBarActivity() {

    /**
     * Koin resolves this lazily on first use, which happens at the allServices observe call, after
     * onCreate has read loadFeature to register the module that provides it.
     */
    private val servicesViewModel: LifestyleServicesViewModel by viewModel()
    private lateinit var servicesAdapter: ServicesRecyclerViewAdapter
    private val notificationCenter: NotificationCenter by inject()
    private val observeNotifications: InAppNotificationObserver by inject()
    private val analytics: ShyftAnalytics by inject()

    override val systemBarColor: Int = R.color.white

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lifestyle_services_list)
        // Registers this feature's Koin module on first access
        loadFeature
        analytics.logEvent(ShyftEvent.ServicesOpened)
        setSupportActionBar(findViewById<Toolbar>(R.id.services_toolbar))
        // The toolbar's navigation icon acts like the system back button.
        findViewById<Toolbar>(R.id.services_toolbar)?.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // Passing the activity as the Context lets LinkResourceImpl start the browser activity
        // from here.
        servicesAdapter = ServicesRecyclerViewAdapter(LinkResourceImpl(this, analytics))
        findViewById<RecyclerView>(R.id.services_recycler_view).apply {
            adapter = servicesAdapter
            layoutManager = GridLayoutManager(this@LifestyleServicesActivity, 2)
        }

        // Shared by both notification streams; null values are skipped instead of shown.
        val notificationObserver = Observer<NotificationModel?> {
            notificationCenter.showNotification(it ?: return@Observer)
        }
        // Observing with this activity as owner limits notifications to while it is active.
        observeNotifications.chatNotifications().observe(this@LifestyleServicesActivity, notificationObserver)
        observeNotifications.videoCallNotifications().observe(this@LifestyleServicesActivity, notificationObserver)

        servicesViewModel.allServices.observe(this, Observer { services ->
            services?.let {
                // The adapter's list is replaced in place and fully redrawn; a null emission
                // leaves the current items untouched.
                servicesAdapter.services.clear()
                servicesAdapter.services.addAll(it)
                servicesAdapter.notifyDataSetChanged()
            }
        })
    }
}
