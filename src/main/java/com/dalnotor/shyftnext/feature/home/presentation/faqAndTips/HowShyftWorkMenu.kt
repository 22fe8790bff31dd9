/*
 * The singleton menu entry with a truck icon, tagged with its class simple name;
 * FaqAndTipsViewModel shows it first and maps it to Screen.HowShyftWorks.
 */
package com.dalnotor.shyftnext.feature.home.presentation.faqAndTips

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

object HowShyftWorkMenu: MenuModel(
    tag = HowShyftWorkMenu::class.java.simpleName,
    titleStyle = MenuModel.TitleStyling(R.string.menu_title_how_shyft_works),
    subtitleStyle = MenuModel.SubtitleStyling(R.string.menu_subtitle_how_shyft_works),
    iconStyle = MenuModel.IconStyling(R.drawable.ic_truck_express)
)
