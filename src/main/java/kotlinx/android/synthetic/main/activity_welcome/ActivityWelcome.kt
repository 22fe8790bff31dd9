// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_welcome.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_welcome

import android.app.Activity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dalnotor.feature.onboarding.R

/**
 * vRoot and the two buttons are plain View. animation is cast to LottieAnimationView at every
 * read, so it can be started or stopped without a cast.
 */
val Activity.vRoot: View get() = findViewById(R.id.vRoot)
val Activity.nextPageButton: View get() = findViewById(R.id.nextPageButton)
val Activity.skipTutorialButton: View get() = findViewById(R.id.skipTutorialButton)
val Activity.animation: LottieAnimationView get() = findViewById(R.id.animation)
