/*
 * A fixed services cell, kept as one shared instance, that createMenu adds only when the
 * transferee's country code is "us", ignoring case.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

object LifestyleMenuItem : MenuModel(
    tag = LifestyleMenuItem::class.java.simpleName,
    titleStyle = MenuModel.TitleStyling(R.string.services_item_title),
    subtitleStyle = MenuModel.SubtitleStyling(R.string.services_item_subtitle),
    iconStyle = MenuModel.IconStyling(R.drawable.ic_benefits)
)
