/*
 * The singleton boxes menu entry, tagged with its class simple name; FaqAndTipsViewModel lists it
 * last and maps it to Screen.KnowYourBoxes.
 */
package com.dalnotor.shyftnext.feature.home.presentation.faqAndTips

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

object KnowYourBoxesMenu: MenuModel(
    tag = KnowYourBoxesMenu::class.java.simpleName,
    titleStyle = MenuModel.TitleStyling(R.string.menu_title_know_your_boxes),
    subtitleStyle = MenuModel.SubtitleStyling(R.string.menu_subtitle_know_your_boxes),
    iconStyle = MenuModel.IconStyling(R.drawable.ic_box_outline_closed)
)
