/*
 * Shows a static FAQ screen with a toolbar whose navigation icon goes back, and logs an analytics
 * event when the screen is created. While the screen is on top, it also shows in-app video-call
 * and chat notifications through the notification center. The injected fields are resolved lazily
 * by Koin, so each one is looked up the first time onCreate uses it.
 */
package com.dalnotor.shyftnext.feature.faq

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import org.koin.android.ext.android.inject

class HowFaqActivity : LightColoredSystemBarActivity() {
    override val systemBarColor: Int = R.color.white

    private val notificationCenter: NotificationCenter by inject()

    private val notificationObserver: InAppNotificationObserver by inject()

    private val analytics: ShyftAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has to run before setContentView and before anything reads the action
        // bar.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_faq)
        // This runs in every onCreate, so it logs again when the activity is recreated, for
        // example after a rotation.
        analytics.logEvent(ShyftEvent.InfoOpened)

        // The toolbar must be installed as the support action bar first, or supportActionBar below
        // is null and the apply block is skipped.
        setSupportActionBar(findViewById<Toolbar>(R.id.activity_how_toolbar))
        findViewById<Toolbar>(R.id.activity_how_toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // Owned by this activity's lifecycle, so events arrive only while it is started and the
        // observer is removed on destroy. Null events are ignored.
        notificationObserver.videoCallNotifications().observe(this, Observer { event ->
            event?.let {
                notificationCenter.showNotification(it)
            }
        })

        // Chat events use the same lifecycle-bound, null-skipping handling as video-call events.
        notificationObserver.chatNotifications().observe(this, Observer { event ->
            event?.let {
                notificationCenter.showNotification(it)
            }
        })
    }
}
