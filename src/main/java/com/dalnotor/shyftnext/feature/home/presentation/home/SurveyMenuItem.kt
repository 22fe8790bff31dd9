package com.dalnotor.shyftnext.feature.home.presentation.home

import com.dalnotor.library.core.extensions.ddMonthHHmmStringFormatter
import com.dalnotor.shyftnext.feature.home.R
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuModel
import java.util.Date

/**
 * Every subclass shares the cellIdentifier of SurveyMenuItem, so all survey states map to one cell
 * type. A separator is drawn unless a subclass turns it off.
 */
internal sealed class SurveyMenuItem(
  titleStyling: TitleStyling,
  subtitleStyling: SubtitleStyling,
  leftIconStyling: IconStyling,
  backgroundStyling: BackgroundStyleable?,
  hasSeparator: Boolean = true
) : MenuModel(
  cellIdentifier = SurveyMenuItem::class.java.simpleName,
  titleStyling = titleStyling,
  subtitleStyling = subtitleStyling,
  leftIconStyling = leftIconStyling,
  backgroundStyling = backgroundStyling,
  hasSeparator = hasSeparator
) {
  /**
   * Used while the survey is NotScheduled and move details are incomplete. White content on a blue
   * background.
   */
  internal object AddMoveDetailsMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.add_move_details_item_title,
      colorRes = R.color.white
    ),
    subtitleStyling = SubtitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.add_move_details_item_subtitle,
      colorRes = R.color.white
    ),
    leftIconStyling = IconStyling(
      id = com.dalnotor.shyftnext.feature.home.R.drawable.ic_person_get_quoutes,
      colorRes = R.color.white
    ),
    backgroundStyling = BackgroundStyling(
      colorRes = com.dalnotor.shyftnext.feature.home.R.color.shyft_blue
    )
  )

  /**
   * Used while the survey is NotScheduled and move details are completed.
   */
  internal object ScheduleSurveyMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.schedule_survey_item_title,
      colorRes = R.color.white
    ),
    subtitleStyling = SubtitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.schedule_survey_item_subtitle,
      colorRes = R.color.white
    ),
    leftIconStyling = IconStyling(
      id = com.dalnotor.shyftnext.feature.home.R.drawable.ic_video,
      colorRes = R.color.white
    ),
    backgroundStyling = BackgroundStyling(
      colorRes = com.dalnotor.shyftnext.feature.home.R.color.shyft_blue
    )
  )

  /**
   * Used while the survey is InProgress. Only the icon is tinted green; the texts stay white.
   */
  internal object JoinSurveyMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.green_join_survey_title,
      colorRes = R.color.white
    ),
    subtitleStyling = SubtitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.green_join_survey_subtitle,
      colorRes = R.color.white
    ),
    leftIconStyling = IconStyling(
      id = com.dalnotor.shyftnext.feature.home.R.drawable.ic_video,
      colorRes = R.color.color_green
    ),
    backgroundStyling = BackgroundStyling(
      colorRes = com.dalnotor.shyftnext.feature.home.R.color.shyft_blue
    )
  )

  /**
   * Used while the survey is Scheduled. As a data class, two items with the same date are equal.
   * The subtitle text is the date formatted by ddMonthHHmmStringFormatter, shown grey on white
   * with no separator.
   */
  internal data class PendingSurveyMenuItem(
    val surveyDate: Date
  ) : SurveyMenuItem(
    titleStyling = TitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.grey_call_title,
      colorRes = R.color.dark_grey
    ),
    subtitleStyling = SubtitleStyling(
      id = com.dalnotor.shyftnext.feature.home.R.string.grey_call_subtitle,
      colorRes = R.color.dark_grey,
      text = ddMonthHHmmStringFormatter.format(surveyDate)
    ),
    leftIconStyling = IconStyling(
      id = com.dalnotor.shyftnext.feature.home.R.drawable.ic_video,
      colorRes = R.color.dark_grey
    ),
    backgroundStyling = BackgroundStyling(R.color.white),
    hasSeparator = false
  )

  /**
   * Used once the survey is Finished. The texts and icon keep their default colours on white.
   */
  internal object SurveyHistoryMenuItem : SurveyMenuItem(
    titleStyling = TitleStyling(
      com.dalnotor.shyftnext.feature.home.R.string.survey_history_item_title
    ),
    subtitleStyling = SubtitleStyling(
      com.dalnotor.shyftnext.feature.home.R.string.survey_history_item_subtitle
    ),
    leftIconStyling = IconStyling(
      id = com.dalnotor.shyftnext.feature.home.R.drawable.ic_video
    ),
    backgroundStyling = BackgroundStyling(R.color.white)
  )
}
