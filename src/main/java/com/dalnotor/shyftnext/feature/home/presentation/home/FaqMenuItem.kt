/*
 * Defines the fixed FAQ entry of the home menu as one shared MenuModel with title, subtitle and
 * help icon resources; time stamp styling is left to MenuModel.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.IconStyling
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.SubtitleStyling
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.TitleStyling

/**
 * As an object, every menu reuses this one instance, and its tag is always FaqMenuItem's simple
 * name.
 */
object FaqMenuItem : MenuModel(
    tag = FaqMenuItem::class.java.simpleName,
    titleStyle = TitleStyling(
        titleMessageRes = R.string.faq_item_title,
    ),
    subtitleStyle = SubtitleStyling(
        subtitleMessageRes = R.string.faq_item_subtitle,
    ),
    iconStyle = IconStyling(
        iconRes = R.drawable.ic_help_circle,
    ),
)
