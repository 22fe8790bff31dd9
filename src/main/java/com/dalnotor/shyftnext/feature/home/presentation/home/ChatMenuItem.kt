/*
 * Describes the chat entry of the home menu as a MenuModel with a fixed title resource, the chat
 * icon and a visible time stamp, filled with the last message text and time. The two subclasses
 * differ only in whether the icon's dot indicator is shown.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.IconStyling
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.SubtitleStyling
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.TimeStampStyling
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel.TitleStyling

/**
 * Both subclasses inherit the tag ChatMenuItem's simple name. A row found by tag is therefore
 * rebound when the item switches between the two kinds, not duplicated.
 */
sealed class ChatMenuItem(
    subtitleStyling: SubtitleStyling,
    timeStampStyling: TimeStampStyling,
    iconStyling: IconStyling,
) : MenuModel(
    tag = ChatMenuItem::class.java.simpleName,
    titleStyle = TitleStyling(
        titleMessageRes = R.string.chat_item_title,
    ),
    subtitleStyle = subtitleStyling,
    timeStampStyle = timeStampStyling,
    iconStyle = iconStyling,
) {
    /**
     * Shows the dot indicator next to the last message text and its time stamp.
     */
    class ChatMenuItemWithNewMessage(
        lastMessageText: String,
        lastMessageTimeStamp: String,
    ) : ChatMenuItem(
        subtitleStyling = SubtitleStyling(
            subtitleMessageRes = R.string.chat_item_subtitle,
            subtitleMessage = lastMessageText,
        ),
        timeStampStyling = TimeStampStyling(
            timeStamp = lastMessageTimeStamp,
            isVisible = true,
        ),
        iconStyling = IconStyling(
            iconRes = R.drawable.ic_chat_menu,
            isDotIndicatorVisible = true,
        ),
    )

    /**
     * Same content as the variant with a new message, but the dot indicator is hidden.
     */
    class ChatMenuItemWithoutNewMessage(
        lastMessageText: String,
        lastMessageTimeStamp: String
    ) : ChatMenuItem(
        subtitleStyling = SubtitleStyling(
            subtitleMessageRes = R.string.chat_item_subtitle,
            subtitleMessage = lastMessageText,
        ),
        timeStampStyling = TimeStampStyling(
            timeStamp = lastMessageTimeStamp,
            isVisible = true,
        ),
        iconStyling = IconStyling(
            iconRes = R.drawable.ic_chat_menu,
            isDotIndicatorVisible = false,
        )
    )
}
