/*
 * Shows a static FAQ screen with a back-navigating toolbar. While the screen is on top, it shows
 * in-app video-call and chat notifications through the notification center. Unlike the companion
 * FAQ screen, it logs no analytics. Its dependencies are injected lazily by Koin and first
 * resolved inside onCreate.
 */
package com.dalnotor.shyftnext.feature.faq

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import org.koin.android.ext.android.inject

class WhatFaqActivity : LightColoredSystemBarActivity() {
    override val systemBarColor: Int = R.color.white

    private val notificationCenter: NotificationCenter by inject()

    private val notificationObserver: InAppNotificationObserver by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come first so the layout and action bar calls below act on an
        // initialised activity.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_what_faq)

        // This registration has to come before the supportActionBar block, because that property
        // stays null until a toolbar is set.
        setSupportActionBar(findViewById<Toolbar>(R.id.activity_what_toolbar))
        findViewById<Toolbar>(R.id.activity_what_toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // Tied to this activity's lifecycle, so notifications show only while it is started.
        // Null events are skipped.
        notificationObserver.videoCallNotifications().observe(this, Observer { event ->
            event?.let {
                notificationCenter.showNotification(it)
            }
        })

        // The chat stream is handled in the same way as video-call events.
        notificationObserver.chatNotifications().observe(this, Observer { event ->
            event?.let {
                notificationCenter.showNotification(it)
            }
        })
    }
}
