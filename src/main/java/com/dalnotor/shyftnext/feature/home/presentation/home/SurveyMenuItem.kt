/*
 * Defines the survey cell variants that createMenu chooses between, one per survey situation. Four
 * are singleton objects with fixed styling. PendingSurveyMenuItem is built anew for each scheduled
 * date. White text on a blue background marks the items that ask for action. The pending and
 * history items use a white background.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.library.core.extensions.ddMonthHHmmStringFormatter
import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel
import java.util.Date

/**
 * Every subclass shares the tag of SurveyMenuItem, so all survey states map to one cell
 * type. The item is clickable unless a subclass turns it off.
 */
internal sealed class SurveyMenuItem(
  titleStyling: TitleStyling,
  subtitleStyling: SubtitleStyling,
  leftIconStyling: IconStyling,
  backgroundStyling: BackgroundStyleable,
  isClickable: Boolean = true
) : MenuModel(
  tag = SurveyMenuItem::class.java.simpleName,
  titleStyle = titleStyling,
  subtitleStyle = subtitleStyling,
  iconStyle = leftIconStyling,
  backgroundStyle = backgroundStyling,
  isClickable = isClickable
) {
  /**
   * Chosen while the survey is NotScheduled and move details are incomplete. It looks like
   * NAFlowMenuItem but carries the shared survey tag.
   */
  internal object AddMoveDetailsMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      titleMessageRes = R.string.add_move_details_item_title,
      titleColorRes = R.color.white
    ),
    subtitleStyling = SubtitleStyling(
      subtitleMessageRes = R.string.add_move_details_item_subtitle,
      subtitleColorRes = R.color.white
    ),
    leftIconStyling = IconStyling(
      iconRes = R.drawable.ic_person_get_quoutes,
      iconColorRes = R.color.white
    ),
    backgroundStyling = BackgroundStyling(
      backgroundColor = R.color.shyft_blue
    )
  )

  /**
   * Chosen while the survey is NotScheduled and move details are complete. It offers scheduling
   * with the video icon, in white on blue.
   */
  internal object ScheduleSurveyMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      titleMessageRes = R.string.schedule_survey_item_title,
      titleColorRes = R.color.white
    ),
    subtitleStyling = SubtitleStyling(
      subtitleMessageRes = R.string.schedule_survey_item_subtitle,
      subtitleColorRes = R.color.white
    ),
    leftIconStyling = IconStyling(
      iconRes = R.drawable.ic_video,
      iconColorRes = R.color.white
    ),
    backgroundStyling = BackgroundStyling(
      backgroundColor = R.color.shyft_blue
    )
  )

  /**
   * Chosen while the survey is InProgress. Only the icon turns green; the title and subtitle stay
   * white on blue.
   */
  internal object JoinSurveyMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      titleMessageRes = R.string.green_join_survey_title,
      titleColorRes = R.color.white
    ),
    subtitleStyling = SubtitleStyling(
      subtitleMessageRes = R.string.green_join_survey_subtitle,
      subtitleColorRes = R.color.white
    ),
    leftIconStyling = IconStyling(
      iconRes = R.drawable.ic_video,
      iconColorRes = R.color.color_green
    ),
    backgroundStyling = BackgroundStyling(
      backgroundColor = R.color.shyft_blue
    )
  )

  /**
   * Used while the survey is Scheduled. As a data class, two items with the same date are equal.
   * The subtitle text is the date formatted by ddMonthHHmmStringFormatter, shown grey on white,
   * and the item is not clickable.
   */
  internal data class PendingSurveyMenuItem(
    val surveyDate: Date
  ) : SurveyMenuItem(
    titleStyling = TitleStyling(
      titleMessageRes = R.string.grey_call_title,
      titleColorRes = R.color.dark_grey
    ),
    subtitleStyling = SubtitleStyling(
      subtitleMessageRes = R.string.grey_call_subtitle,
      subtitleColorRes = R.color.dark_grey,
      subtitleMessage = ddMonthHHmmStringFormatter.format(surveyDate)
    ),
    leftIconStyling = IconStyling(
      iconRes = R.drawable.ic_video,
      iconColorRes = R.color.dark_grey
    ),
    backgroundStyling = BackgroundStyling(R.color.white),
    isClickable = false
  )

  /**
   * Chosen once the survey is Finished. Only resource ids are given for title, subtitle and icon,
   * so their colors are whatever those styling classes use when none is passed.
   */
  internal object SurveyHistoryMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      R.string.survey_history_item_title
    ),
    subtitleStyling = SubtitleStyling(
      R.string.survey_history_item_subtitle
    ),
    leftIconStyling = IconStyling(
      iconRes = R.drawable.ic_video
    ),
    backgroundStyling = BackgroundStyling(R.color.white)
  )
}
