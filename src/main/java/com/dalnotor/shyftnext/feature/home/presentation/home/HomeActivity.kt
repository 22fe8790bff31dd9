/*
 * Hosts the home screen. It builds menu rows from the view model's menu, maps each row's click to
 * a Screen, and starts the activity for every screen the view model emits. In-app notifications
 * feed the same state: a survey start or a chat message replaces the view model's cached
 * CombinedHomeStateDomain and pushes a rebuilt menu. Notification observers are attached only
 * between onResume and onPause. While paused, menu views stay in place but ignore clicks.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.example.library.repository.transferee.TransfereeSurveyState
import com.dalnotor.library.core.extensions.toUtcDate
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.loadFeature
import com.dalnotor.shyftnext.feature.home.domain.model.ChatMessageDomain
import com.dalnotor.shyftnext.feature.home.domain.model.CombinedHomeStateDomain
import com.dalnotor.shyftnext.feature.home.presentation.Screen
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuItemView
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent

class HomeActivity : LightColoredSystemBarActivity() {

    private companion object {
        const val defaultIndex = 0
    }

    /**
     * The provider runs once, on the first read of homeViewModel, which comes in onCreate.
     */
    private val homeViewModelDelegate = lazy(HomeActivityViewModelProvider(this, null, null))
    private val homeViewModel: HomeViewModel
        get() = homeViewModelDelegate.value as HomeViewModel

    @get:ColorRes
    override val systemBarColor: Int = R.color.white

    /**
     * Every MenuItemView this activity has added, kept so that onPause and onResume can toggle
     * clicks on all of them.
     */
    private val currentMenuViews = mutableListOf<MenuItemView>()

    // Start survey in notification
    private val notificationObserverDelegate = lazy(HomeActivityInjectProvider(this, null, null))
    /**
     * Resolved lazily through HomeActivityInjectProvider; it is first used in onResume.
     */
    private val notificationObserver: InAppNotificationObserver
        get() = notificationObserverDelegate.value as InAppNotificationObserver

    /**
     * Only SurveyStartedNotification changes state; other survey notifications and null values are
     * ignored.
     */
    private val surveyNotificationObserver =
        Observer<NotificationModel.SurveyNotification?> { surveyNotification ->
            if (surveyNotification != null) {
                // Show the notification and mark the survey as in progress.
                if (surveyNotification is NotificationModel.SurveyNotification.SurveyStartedNotification) {
                    homeViewModel.notificationCenter.showNotification(surveyNotification)
                    // surveyId!! throws if the notification has no id. Otherwise surveyState
                    // becomes InProgress with that id, and every other field is copied unchanged.
                    val updatedModel = requireHomeModel().copy(
                        surveyState = TransfereeSurveyState.InProgress(surveyNotification.surveyId!!),
                    )
                    homeViewModel.model = updatedModel
                    // The model is stored before the menu is rebuilt, so a later click reads the
                    // same state the new menu was built from.
                    homeViewModel._homeViewState.value = homeViewModel.createMenu(updatedModel)
                }
            }
        }
    private val chatNotificationObserver =
        Observer<NotificationModel.ChatNotification?> { chatNotification ->
            if (chatNotification != null) {
                // Show the notification and store the latest chat message.
                homeViewModel.notificationCenter.showNotification(chatNotification)
                val currentModel = requireHomeModel()
                // copy is called positionally, so the arguments bind in CombinedHomeStateDomain's
                // constructor order. A null message text becomes an empty string, and a null
                // dateCreated throws before the copy is made.
                val updatedModel = currentModel.copy(
                    currentModel.transferee,
                    currentModel.surveyState,
                    ChatMessageDomain(
                        chatNotification.messageText.orEmpty(),
                        chatNotification.dateCreated!!.toUtcDate(),
                        false,
                    ),
                )
                homeViewModel.model = updatedModel
                homeViewModel._homeViewState.value = homeViewModel.createMenu(updatedModel)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        loadFeature
        // Each non-null Screen starts the activity built by its navigateIntent; null values do
        // nothing.
        homeViewModel.observeScreenChange.observe(this, object : Observer<Screen> {
            override fun onChanged(screen: Screen?) {
                if (screen != null) {
                    startActivity(screen.navigateIntent(this@HomeActivity))
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Views stay attached while paused but ignore clicks, so a paused screen never navigates.
        currentMenuViews.forEach { it.isClickable = false }

        // Start survey in notification
        notificationObserver.videoCallNotifications().removeObservers(this)
        // removeObservers(this) drops every observer this activity registered on both streams, so
        // the observe calls in onResume do not pile up across pause and resume cycles.
        notificationObserver.chatNotifications().removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        currentMenuViews.forEach { it.isClickable = true }

        // Start survey in notification
        notificationObserver.chatNotifications().observe(this, chatNotificationObserver)
        // Survey notifications are read from videoCallNotifications.
        notificationObserver.videoCallNotifications().observe(this, surveyNotificationObserver)
    }

    override fun onStart() {
        super.onStart()
        // Local data is requested before remote state, and both before the menu observer is
        // attached; every onStart repeats all three steps.
        homeViewModel.loadLocalCombinedData()
        homeViewModel.loadRemoteCombinedState()
        homeViewModel.homeMenu.observe(this, object : Observer<HomeViewModel.HomeMenu?> {
            override fun onChanged(homeMenu: HomeViewModel.HomeMenu?) {
                homeMenu?.let {
                    // Child 0 of the base layout is not a menu row, so each row goes one slot
                    // after its menu index: item 0 becomes child 1 and item 1 becomes child 2.
                    homeMenu.menuItems.forEachIndexed { index, menuModel ->
                        val realIndex = index + 1

                        val parentLayout: LinearLayout = findViewById(R.id.activity_home_base_layout)

                        // Rows are matched by the model's tag. A match is rebound in place and
                        // keeps its position; only new rows are inserted at realIndex.
                        val existingView = parentLayout.findViewWithTag<MenuItemView>(menuModel.tag)
                        if (existingView != null) {
                            existingView.bind(menuModel)
                        } else {
                            MenuItemView(this@HomeActivity)
                                .also { menuItemView ->
                                    menuItemView.bind(menuModel)
                                    // Maps the clicked model's type to a Screen. A pending survey
                                    // row, a tracker row without a tracker id, or an unknown model
                                    // throws IllegalStateException through error. The chosen
                                    // screen is published to the view model's _screenLiveData.
                                    menuItemView.action = { _, menuModel ->
                                        val homeAppState = requireHomeModel()

                                        // Pick the screen that belongs to the clicked menu item.
                                        val screen: Screen = when (menuModel) {
                                            is SurveyMenuItem.JoinSurveyMenuItem ->
                                                Screen.VideoCall(homeAppState.surveyState.surveyId)
                                            is SurveyMenuItem.ScheduleSurveyMenuItem -> {
                                                val transferee = homeAppState.transferee
                                                val scheduleSurvey = Screen.ScheduleSurvey(
                                                    transferee.id,
                                                    transferee.email,
                                                    transferee.fullName,
                                                    transferee.isNaFlowCompleted,
                                                )
                                                // ScheduleCallClick is logged on the click itself,
                                                // before the screen is published.
                                                homeViewModel.analytics.logEvent(ShyftEvent.ScheduleCallClick)
                                                scheduleSurvey
                                            }
                                            is SurveyMenuItem.SurveyHistoryMenuItem -> Screen.SurveyHistory
                                            is ChatMenuItem -> Screen.Chat
                                            is SurveyMenuItem.AddMoveDetailsMenuItem -> {
                                                val transferee = homeAppState.transferee
                                                // The last argument is true for any survey state
                                                // except NotScheduled: InProgress gives true,
                                                // NotScheduled gives false. NAFlowMenuItem builds
                                                // the same screen.
                                                Screen.StartNAFlow(
                                                    transferee.id,
                                                    transferee.email,
                                                    transferee.fullName,
                                                    homeAppState.surveyState !is TransfereeSurveyState.NotScheduled,
                                                )
                                            }
                                            is FaqMenuItem -> Screen.FaqAndInformation
                                            is LifestyleMenuItem -> Screen.LifeStyleServices
                                            is SurveyMenuItem.PendingSurveyMenuItem ->
                                                error("${SurveyMenuItem.PendingSurveyMenuItem::class.java.simpleName} should not be clickable")
                                            is TrackerMenuItem -> {
                                                val isGPSTrackerOnboardingFinished =
                                                    homeAppState.isGPSTrackerOnboardingFinished
                                                // A missing shipment tracker or tracker id ends the
                                                // click with an error instead of opening the
                                                // tracker.
                                                val trackerId = homeAppState.transferee.shipmentTrackerDomain?.trackerId
                                                    ?: error("Non-existing tracker id")
                                                Screen.ShipmentTracker(isGPSTrackerOnboardingFinished, trackerId)
                                            }
                                            is NAFlowMenuItem -> {
                                                val transferee = homeAppState.transferee
                                                Screen.StartNAFlow(
                                                    transferee.id,
                                                    transferee.email,
                                                    transferee.fullName,
                                                    homeAppState.surveyState !is TransfereeSurveyState.NotScheduled,
                                                )
                                            }
                                            else -> error("Click on unknown menu item: $menuModel.")
                                        }

                                        homeViewModel._screenLiveData.value = screen
                                    }
                                }
                                .also { menuItemView ->
                                    parentLayout.addView(menuItemView, realIndex)
                                    // Only newly created views are tracked here; rebound views
                                    // were added on an earlier pass.
                                    currentMenuViews.add(menuItemView)
                                }
                        }
                    }

                    val parentLayout: LinearLayout? = findViewById(R.id.activity_home_base_layout)
                    if (parentLayout != null) {
                        val menuTags = homeMenu.menuItems.map { it.tag } // Get all valid tags from menuItems

                        // Runs after all items are placed. Any row after child 0 whose tag is no
                        // longer in the menu is removed; for example, the chat row goes when the
                        // new menu has no ChatMenuItem. The rows are collected into a list first,
                        // because removing views while iterating children would shift the
                        // remaining ones.
                        val viewsToRemove = parentLayout.children
                            .drop(1) // Skip the first child
                            .filter { it.tag !in menuTags } // Keep only views not in menuItems
                            .toList()

                        viewsToRemove.forEach { parentLayout.removeView(it) }
                    }
                }
            }
        })
    }

    // Returns the loaded home state, failing if it has not been retrieved yet.
    private fun requireHomeModel(): CombinedHomeStateDomain {
        // Reading model before it is set can throw UninitializedPropertyAccessException. That
        // exception is mapped to null, so an unset model and a null model both end in the same
        // require failure, an IllegalArgumentException.
        val model = try {
            homeViewModel.model
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        require(model != null) { "AppState model should be retrieved before we open any screen" }
        return model
    }
}
