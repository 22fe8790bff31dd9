/*
 * A tracker cell whose title, icon and white background are fixed, while createMenu supplies the
 * subtitle resource that matches the shipment status.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import androidx.annotation.StringRes
import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel

class TrackerMenuItem(
        @StringRes subtitle: Int,
) : MenuModel(
        tag = TrackerMenuItem::class.java.simpleName,
        titleStyle = MenuModel.TitleStyling(R.string.tracker_item_title, R.color.shyft_blue),
        subtitleStyle = MenuModel.SubtitleStyling(subtitle),
        iconStyle = MenuModel.IconStyling(
                R.drawable.ic_location,
                R.color.shyft_blue
        ),
        backgroundStyle = MenuModel.BackgroundStyling(R.color.white)
)
