/*
 * The singleton FAQ menu entry, tagged with its class simple name; FaqAndTipsViewModel lists it
 * second and maps it to Screen.VideoFaq.
 */
package com.dalnotor.shyftnext.feature.home.presentation.faqAndTips

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

object FaqMenu: MenuModel(
    tag = FaqMenu::class.java.simpleName,
    titleStyle = MenuModel.TitleStyling(R.string.menu_title_faq),
    subtitleStyle = MenuModel.SubtitleStyling(R.string.menu_subtitle_faq),
    iconStyle = MenuModel.IconStyling(R.drawable.ic_home_outline)
)
