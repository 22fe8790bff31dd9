/*
 * Fades and shifts the title and subtitle as a page scrolls. Position 0 is the centred page, and
 * alpha falls to 0 at ±1.
 */
package com.dalnotor.feature.onboarding

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class OnBoardingViewPagerTransformer :ViewPager.PageTransformer{
    override fun transformPage(page: View, position: Float) {
        val width = page.width
        val pageTitle = page.findViewById<View>(R.id.onBoardingPageTitle)
        val pageSubTitle =  page.findViewById<View>(R.id.onBoardingPageSubtitle)

        pageTitle.alpha = 1 - abs(position)
        pageSubTitle.alpha = 1 - abs(position)

        if (position <= 1) {
            // At width 1080 and position 0.5, the title shifts 67.5 px and the subtitle 108 px.
            pageTitle.translationX = width / 8 * position
            pageSubTitle.translationX = width / 5 * position
        }

    }

}
