package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

/**
 * Same texts, icon and blue background as AddMoveDetailsMenuItem, but with its own tag.
 * createMenu adds it after the survey item only while the survey is not NotScheduled and move
 * details are incomplete.
 */
object NAFlowMenuItem : MenuModel(
    tag = NAFlowMenuItem::class.java.simpleName,
    titleStyle = MenuModel.TitleStyling(
        R.string.add_move_details_item_title,
        R.color.white
    ),
    subtitleStyle = MenuModel.SubtitleStyling(
        R.string.add_move_details_item_subtitle,
        R.color.white
    ),
    iconStyle = MenuModel.IconStyling(
        R.drawable.ic_person_get_quoutes,
        R.color.white
    ),
    backgroundStyle = MenuModel.BackgroundStyling(R.color.shyft_blue)
)
