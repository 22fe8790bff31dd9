/*
 * Shows a toolbar and a column of menu rows supplied by FaqAndTipsViewModel, and starts an
 * activity when a row is tapped. A tap calls viewModel.navigate, which posts a Screen to
 * observeScreenChange, and the observer here turns that Screen into an Intent. Between onResume
 * and onPause the rows are clickable and chat and survey notifications are passed to the view
 * model's notification center; outside that window both are off.
 */
package com.dalnotor.shyftnext.feature.home.presentation.faqAndTips

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.loadFeature
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuItemView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FaqAndTipsActivity : LightColoredSystemBarActivity() {
    override val systemBarColor: Int = R.color.white

    private val viewModel: FaqAndTipsViewModel by viewModel()
    private val notificationObserver: InAppNotificationObserver by inject()
    /**
     * Keeps every row added to menuContainer so onPause and onResume can switch their clickability
     * together.
     */
    private val currentMenuViews = mutableListOf<MenuItemView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_and_tips)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // Reading the lazy value loads the feature's dependencies
        loadFeature

        // Bind menu
        viewModel.observeMenu.observe(this, Observer {
            // Rows are appended in list order without clearing the container; the view model sets
            // its menu only once, so one emission adds four rows.
            it?.menuItems?.forEach { menuModel ->
                MenuItemView(this).apply {
                    bind(menuModel)
                    // The first callback argument is ignored; only the tapped model is passed on.
                    action = { _, menu ->
                        viewModel.navigate(menu)
                    }
                }.also { view ->
                    findViewById<LinearLayout>(R.id.menuContainer).addView(view)
                    currentMenuViews.add(view)
                }
            }
        })

        // Navigation
        viewModel.observeScreenChange.observe(this, Observer {
            // Nothing is started when the Screen or the intent from navigateIntent is null.
            it?.navigateIntent(this)?.also { startActivity(it) }
        })
    }

    /**
     * Disabling the rows and dropping the notification observers here stops taps and notifications
     * from acting while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        currentMenuViews.forEach { it.isClickable = false }
        notificationObserver.videoCallNotifications().removeObservers(this)
        notificationObserver.chatNotifications().removeObservers(this)
    }

    /**
     * Pairs with the removal in onPause, so each observer is attached at most once at a time.
     */
    override fun onResume() {
        super.onResume()
        currentMenuViews.forEach { it.isClickable = true }
        notificationObserver.chatNotifications().observe(this, chatNotificationObserver)
        notificationObserver.videoCallNotifications().observe(this, surveyNotificationObserver)
    }

    /**
     * Built when the activity is constructed, before onResume first registers it; only
     * SurveyStartedNotification is shown, while other survey notifications and null are ignored.
     */
    private val surveyNotificationObserver = Observer<NotificationModel.SurveyNotification> {
        when (it) {
            is NotificationModel.SurveyNotification.SurveyStartedNotification -> viewModel.notificationCenter.showNotification(it)
            else -> {}
        }
    }

    /**
     * Null chat values are skipped, and every other value goes to the notification center.
     */
    private val chatNotificationObserver = Observer<NotificationModel.ChatNotification> {
        it?.also { viewModel.notificationCenter.showNotification(it) }
    }
}
