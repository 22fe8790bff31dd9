/*
 * The singleton network test menu entry, tagged with its class simple name; FaqAndTipsViewModel
 * lists it third and maps it to Screen.NetworkTest.
 */
package com.dalnotor.shyftnext.feature.home.presentation.faqAndTips

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

object NetworkTestMenu: MenuModel(
    tag = NetworkTestMenu::class.java.simpleName,
    titleStyle = MenuModel.TitleStyling(R.string.menu_title_network_test),
    subtitleStyle = MenuModel.SubtitleStyling(R.string.menu_subtitle_network_test),
    iconStyle = MenuModel.IconStyling(R.drawable.ic_internet)
)
