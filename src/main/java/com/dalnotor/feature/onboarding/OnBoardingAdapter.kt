/*
 * Maps each ViewPager position to one OnBoardingPage and builds a new OnBoardingPageFragment for
 * it. The page's resource ids and animation asset name go in as arguments, and their keys must
 * match the ones read in OnBoardingPageFragment.onCreate.
 */
package com.dalnotor.feature.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment

class OnBoardingAdapter(
    fm: androidx.fragment.app.FragmentManager,
    private val pages: List<OnBoardingPage>
) : androidx.fragment.app.FragmentPagerAdapter(fm,androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return pages.size
    }

    /**
     * Positions run from 0 to pages.size - 1, so with the three enum pages, position 3 throws.
     */
    override fun getItem(position: Int): Fragment {
        return if(position in 0..(pages.size - 1)) {
            val onBoardingPage = pages[position]
            OnBoardingPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("page_title_key", onBoardingPage.titleRes)
                    putInt("page_subtitle_key", onBoardingPage.subtitleRes)
                    putInt("page_layout_key", onBoardingPage.layoutRes)
                    putInt("page_image_key", onBoardingPage.imageRes)
                    putString("animation_key", onBoardingPage.animationJson)
                }
            }
        } else throw IllegalArgumentException("Unsupported position")
    }
}
