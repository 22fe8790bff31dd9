/*
 * Turns a CombinedHomeStateDomain into the ordered list of home menu cells and publishes it
 * through homeMenu. loadLocalCombinedData and loadRemoteCombinedState invoke the two injected
 * GetCombinedHomeState instances with callback objects. On success each callback stores the state
 * in model, calls createMenu and sets _homeViewState; on failure it calls onError. Both loads
 * write the same model and LiveData, so whichever result arrives later replaces the earlier one.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.library.repository.transferee.TransfereeNotFound
import com.example.library.repository.transferee.TransfereeSurveyState
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetCombinedHomeState
import com.dalnotor.shyftnext.feature.home.domain.model.CombinedHomeStateDomain
import com.dalnotor.shyftnext.feature.home.domain.model.ShipmentTrackerDomain
import com.dalnotor.shyftnext.feature.home.presentation.Screen
import com.dalnotor.shyftnext.feature.home.presentation.home.SurveyMenuItem.AddMoveDetailsMenuItem
import com.dalnotor.shyftnext.feature.home.presentation.home.SurveyMenuItem.JoinSurveyMenuItem
import com.dalnotor.shyftnext.feature.home.presentation.home.SurveyMenuItem.PendingSurveyMenuItem
import com.dalnotor.shyftnext.feature.home.presentation.home.SurveyMenuItem.ScheduleSurveyMenuItem
import com.dalnotor.shyftnext.feature.home.presentation.home.SurveyMenuItem.SurveyHistoryMenuItem
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics

/**
 * Both use cases have the same type, so which one reads the local source and which the remote one
 * is decided only by the order the constructor receives them.
 */
class HomeViewModel(
    val notificationCenter: NotificationCenter,
    private val getLocalCombinedHomeState: GetCombinedHomeState,
    private val getRemoteCombinedHomeState: GetCombinedHomeState,
    val analytics: ShyftAnalytics
) : ViewModel() {

    /**
     * Holds the last successfully loaded state, written by the callbacks just before the menu is
     * built; it stays null until the first success.
     */
    var model: CombinedHomeStateDomain? = null

    /**
     * Public and mutable so the callback classes can assign it; they use setValue, which LiveData
     * allows only on the main thread.
     */
    val _homeViewState = MutableLiveData<HomeMenu>()
    val homeMenu: LiveData<HomeMenu>
        get() = _homeViewState

    val _screenLiveData = MutableLiveData<Screen>()
    val observeScreenChange: LiveData<Screen>
        get() = _screenLiveData

    /**
     * Only TransfereeNotFound has an effect: error() throws an IllegalStateException whose message
     * ends with the failure. Server, network and any other failures are ignored.
     */
    internal fun onError(failure: Failure) {
        when (failure) {
            is TransfereeNotFound -> error("Transferee should not be null.\n$failure")
            is Failure.ServerError -> {}
            is Failure.NetworkConnection -> {}
            else -> {}
        }
    }

    /**
     * Depends only on its argument. Items are added in a fixed order: survey, optional move
     * details, chat, FAQ, lifestyle, tracker. For example, Scheduled with move details incomplete,
     * country "US" and GPS off gives Pending, NAFlow, chat, FAQ, Lifestyle.
     */
    fun createMenu(model: CombinedHomeStateDomain): HomeMenu {
        val menuItems = mutableListOf<MenuModel>()

        // Used as an expression with no else branch, so it compiles only while these four states
        // cover every TransfereeSurveyState.
        val surveyMenuItem = when (val surveyState = model.surveyState) {
            is TransfereeSurveyState.NotScheduled -> {
                // NotScheduled plus completed move details gives ScheduleSurvey; otherwise the
                // survey slot itself asks for the move details.
                if (model.transferee.isNaFlowCompleted) {
                    ScheduleSurveyMenuItem
                } else {
                    AddMoveDetailsMenuItem
                }
            }
            is TransfereeSurveyState.Scheduled -> PendingSurveyMenuItem(
                surveyState.surveyDate
            )
            is TransfereeSurveyState.InProgress -> JoinSurveyMenuItem
            is TransfereeSurveyState.Finished -> SurveyHistoryMenuItem
        }
        menuItems.add(surveyMenuItem)

        // While the survey is not scheduled, the survey item already offers the move details
        val naFlowMenuItem = when (model.surveyState) {
            is TransfereeSurveyState.NotScheduled -> { null }
            else -> {
                // For Scheduled, InProgress and Finished, a separate move-details item follows the
                // survey item until the flow is completed.
                if (model.transferee.isNaFlowCompleted) {
                    null
                } else {
                    NAFlowMenuItem
                }
            }
        }
        naFlowMenuItem?.let {
            menuItems.add(it)
        }

        // Only the read flag picks the variant; both get the same text and timestamp.
        val chatMenuItem: MenuModel = with(model.lastChatMessage) {
            if (isRead) {
                ChatMenuItem.ChatMenuItemWithoutNewMessage(
                    lastMessageText = messageText,
                    lastMessageTimeStamp = timeStampText()
                )
            } else {
                ChatMenuItem.ChatMenuItemWithNewMessage(
                    lastMessageText = messageText,
                    lastMessageTimeStamp = timeStampText()
                )
            }
        }
        menuItems.add(chatMenuItem)

        val faqMenuItem = FaqMenuItem
        menuItems.add(faqMenuItem)

        // The comparison ignores case, so "US", "us" and "Us" all add the lifestyle item.
        if (model.transferee.countryCode.equals("us", ignoreCase = true)) {
            val lifeStyleMenuItem = LifestyleMenuItem
            menuItems.add(lifeStyleMenuItem)
        }

        model.transferee.let {
            if (it.isGpsTrackerEnabled) {
                // If the GPS tracker is enabled without tracker data, this throws an
                // IllegalStateException, and no menu is returned.
                val shipmentTracker = checkNotNull(it.shipmentTrackerDomain) { "Unexisting shipment tracker data" }
                val status = shipmentTracker.shipmentStatus
                // Each known status maps to its own subtitle resource; any other value falls back
                // to unknown_status.
                val subtitle = when (status) {
                    ShipmentTrackerDomain.ShipmentStatusType.PENDING -> R.string.shipment_pending_label
                    ShipmentTrackerDomain.ShipmentStatusType.LOADING -> R.string.shipment_ready_to_pack_label
                    ShipmentTrackerDomain.ShipmentStatusType.INTRANSIT -> R.string.shipment_in_transit_label
                    ShipmentTrackerDomain.ShipmentStatusType.UNLOADING -> R.string.shipment_tracker_ready_to_return_label
                    ShipmentTrackerDomain.ShipmentStatusType.COMPLETE -> R.string.shipment_tracker_on_its_way_back_to_us_label
                    else -> R.string.unknown_status
                }
                val trackerMenuItem = TrackerMenuItem(subtitle)
                menuItems.add(trackerMenuItem)
            }
        }
        return HomeMenu(
            menuItems = menuItems
        )
    }

    /**
     * As a data class, two menus are equal when their item lists are equal.
     */
    data class HomeMenu(val menuItems: List<MenuModel>)

    fun loadLocalCombinedData() {
        /**
         * Each result gets a fresh callback bound to this ViewModel, which then updates model and
         * homeMenu.
         */
        getLocalCombinedHomeState { LoadLocalCombinedDataCallback(this)(it) }
    }

    fun loadRemoteCombinedState() {
        getRemoteCombinedHomeState { LoadRemoteCombinedStateCallback(this)(it) }
    }

    /**
     * Only the local use case is cancelled here, before the base class clears the ViewModel.
     */
    override fun onCleared() {
        getLocalCombinedHomeState.cancel()
        super.onCleared()
    }
}
