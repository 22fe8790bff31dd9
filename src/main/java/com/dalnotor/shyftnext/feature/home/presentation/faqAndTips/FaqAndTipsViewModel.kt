/*
 * Supplies a fixed four-item menu and maps a tapped menu object to a Screen, which the activity
 * observes in order to navigate. notificationCenter is exposed for the activity's notification
 * observers.
 */
package com.dalnotor.shyftnext.feature.home.presentation.faqAndTips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.shyftnext.feature.home.presentation.Screen
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

internal class FaqAndTipsViewModel(
    val notificationCenter: NotificationCenter
) : ViewModel(){
    data class Menu(
        val menuItems: List<MenuModel>
    )

    val observeMenu: LiveData<Menu> = MutableLiveData<Menu>().apply {
        value = Menu(
            menuItems = listOf(
                HowShyftWorkMenu,
                FaqMenu,
                NetworkTestMenu,
                KnowYourBoxesMenu
            )
        )

    }

    private val _screenLiveData = MutableLiveData<Screen>()
    val observeScreenChange: LiveData<Screen> = _screenLiveData

    fun navigate(menuModel: MenuModel) {
        // Matching is by type, and each menu is a singleton object, so tapping FaqMenu emits
        // Screen.VideoFaq. Any other MenuModel makes error() throw IllegalStateException. The
        // value is set synchronously, so this must run on the main thread.
        _screenLiveData.value = when (menuModel) {
            is HowShyftWorkMenu -> Screen.HowShyftWorks
            is FaqMenu -> Screen.VideoFaq
            is NetworkTestMenu -> Screen.NetworkTest
            is KnowYourBoxesMenu -> Screen.KnowYourBoxes
            else -> error("Click on unknown menu: $menuModel")
        }
    }
}
