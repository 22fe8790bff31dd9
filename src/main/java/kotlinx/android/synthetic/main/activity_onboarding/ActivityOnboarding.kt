// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_onboarding.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalnotor.feature.onboarding.R
import com.dalnotor.library.ui_components.view.DotPagerIndicator

/**
 * DotPagerIndicator is a project view class, and the read casts to it. The layout entry must be
 * that class or a subclass.
 */
val Activity.pageIndicatorView: DotPagerIndicator get() = findViewById(R.id.pageIndicatorView)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
/**
 * The page buttons are typed plain View. That is enough for click listeners and visibility, but
 * text or Button calls need an explicit cast.
 */
val Activity.nextPageButton: View get() = findViewById(R.id.nextPageButton)
val Activity.backPageButton: View get() = findViewById(R.id.backPageButton)
val Activity.skipButton: View get() = findViewById(R.id.skipButton)
val Activity.shyftButton: View get() = findViewById(R.id.shyftButton)
