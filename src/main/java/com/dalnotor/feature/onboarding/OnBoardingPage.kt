/*
 * Lists the onboarding pages with the title, subtitle, image, layout and animation asset that each
 * one shows. OnBoardingActivity takes values() in declaration order, so this order is the swipe
 * order and the count sets the dots and the last page.
 */
package com.dalnotor.feature.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

enum class OnBoardingPage(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val imageRes: Int,
    @LayoutRes val layoutRes: Int,
    val animationJson: String
) {

    PAGE_TWO(
      R.string.page_two_title, R.string.page_two_subtitle, R.drawable.banner_move_coach,
      R.layout.onboard_page_type_three,"circlesRandom.json"),

    PAGE_THREE(
      R.string.page_three_title, R.string.page_three_subtitle, R.drawable.onboarding_banner_page_two,
      R.layout.onboard_page_type_three,"circlesRandom.json"),

    PAGE_FOUR(
      R.string.page_four_title, R.string.page_four_subtitle, R.drawable.onboarding_banner_page_three,
      R.layout.onboard_page_type_three,"circlesRandom.json")

}
