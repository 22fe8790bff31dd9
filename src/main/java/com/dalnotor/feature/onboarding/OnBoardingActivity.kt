package com.dalnotor.feature.onboarding

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.view.get
import com.dalnotor.feature.gdpr.GdprActivity
import com.dalnotor.feature.loadFeature
import com.dalnotor.library.core.extensions.onPageSelected
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnBoardingActivity: LightColoredSystemBarActivity() {
    @ColorRes
    override val systemBarColor = R.color.white

    // Mirrors the pager's page: the buttons change it before setting currentItem, and swipes
    // update it through onPageSelected.
    private var currentPosition: Int = 0

    // Once the last page is selected this keeps shyftButton visible even after swiping back; the
    // next button overwrites it with whether the new position is the last page.
    var hasSeenLastPage = false

    private val pages = OnBoardingPage.values().toList()
    private val adapter: OnBoardingAdapter by lazy { OnBoardingAdapter(supportFragmentManager, pages) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        loadFeature
        pageIndicatorView.setNumberOfDots(pages.size)
        viewPager.adapter = adapter
                      // Kotlin extension from library.core
        viewPager.onPageSelected { position  ->

            //indicate that we seen last page
            if (position == (pages.size - 1)) hasSeenLastPage = true
            // assign current position to position
            currentPosition = position
            // move indicatorView to current position
            val indicator = pageIndicatorView
            // Skips the animation when the indicator has fewer dot children than the position,
            // rather than indexing past them.
            if (indicator.dotContainer.childCount > position) {
                // Slides the indicator to the selected dot's x, so position 2 moves it onto the
                // third dot.
                val animator = ObjectAnimator.ofFloat(indicator.indicatorView, "translationX", indicator.dotContainer[position].x)
                animator.duration = 200L
                animator.start()
            }
            // if page is the last page we should display shyft button
            // here is also condition like "if we pass through last page"
            // then display continue as last page after using swipe gesture
            shyftButton.visibility = if (currentPosition == (pages.size - 1) || hasSeenLastPage) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // also display skip button if page is not the last page
            skipButton.visibility = if (position != (pages.size - 1)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }


        }
        //set page transformer that will responsible for parallax effect
        viewPager.setPageTransformer(false, OnBoardingViewPagerTransformer())
        // With three pages, a limit of 3 keeps every page fragment alive while paging.
        viewPager.offscreenPageLimit = 3

        nextPageButton.setOnClickListener {
            // Incremented before the bound check, so pressing next on the last page gives
            // pages.size.
            currentPosition++

            // check if we pass through last page (for displaying shyft button) -> change flag
            // (for this purpose used flag) + call onPageSelect callback
            hasSeenLastPage = (currentPosition == (pages.size - 1))
            // Past the last page, for example position 3 with three pages, the flow moves to GDPR
            // and finishes so back does not return here.
            if (currentPosition >= pages.size) {
                startActivity(Intent(this, GdprActivity::class.java))
                finish()
            } else if (currentPosition < pages.size) {
                // set increased current page as current item
                viewPager.currentItem = currentPosition
            }
        }

        skipButton.setOnClickListener {
            // Navigate to the GDPR screen
            startActivity(Intent(this, GdprActivity::class.java))
            finish()
        }

        backPageButton.setOnClickListener {
            // Going below the first page gives -1, which closes the activity.
            currentPosition--

            if (currentPosition < 0) {
                finish()
            } else if (currentPosition >= 0) {
                // decrease current page and set it as current position
                viewPager.currentItem = currentPosition
            }
        }

        shyftButton.setOnClickListener {
            startActivity(Intent(this, GdprActivity::class.java))
            finish()
        }
    }
}
