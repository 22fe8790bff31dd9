/*
 * Shows the welcome screen drawn edge to edge behind a transparent status bar, with a looping
 * Lottie animation. It offers two routes onward: the onboarding pages or straight to the GDPR
 * screen. Neither button finishes this activity, so it stays under the screen it opens, and
 * backing out of the first onboarding page returns here.
 */
package com.dalnotor.feature.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import com.airbnb.lottie.LottieDrawable
import com.dalnotor.feature.gdpr.GdprActivity
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity: LightColoredSystemBarActivity() {

    @ColorRes
    override val systemBarColor = R.color.transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val decorView = window.decorView
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content lay out under the status bar, and
        // the transparent colour set below lets it show through.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = flags
        window.statusBarColor = Color.TRANSPARENT

        nextPageButton.setOnClickListener { startActivity(Intent(this, OnBoardingActivity::class.java)) }
        skipTutorialButton.setOnClickListener { startActivity(Intent(this, GdprActivity::class.java)) }

        vRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int)
            {
                // Removing the listener on its first call makes the cutout check run only once,
                // after the first layout pass of the root view.
                v!!.removeOnLayoutChangeListener(this)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val view: View = window.decorView
                    view.rootWindowInsets.displayCutout?.boundingRects?.let {
                        if (it.size > 0) {
                            val bounds = it[0]
                        }
                    }
                }
            }
        })

        animation.apply {
            setAnimation("circlesRandom.json")
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
