/*
 * Shows one onboarding page. onCreate copies the resource ids and animation name out of the
 * arguments that OnBoardingAdapter supplies, and onCreateView inflates the layout those arguments
 * name. onViewCreated then fills in the title, subtitle and image and starts the looping
 * animation, so each later callback relies on onCreate having set the fields.
 */
package com.dalnotor.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class OnBoardingPageFragment : Fragment() {

    @StringRes
    private var titleRes: Int = -1

    @StringRes
    private var subtitleRes: Int = -1

    @DrawableRes
    private var imageRes: Int = -1

    @LayoutRes
    private var layoutRes: Int = -1

    private var animationName: String? = "next1_screen.json"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment has nothing to show, so creation fails at once instead of
        // inflating with the -1 defaults.
        val bundle = arguments ?: throw IllegalStateException("${this@OnBoardingPageFragment::class.java.simpleName} must receive OnBoardPage title and subtitle")
        layoutRes = bundle.getInt("page_layout_key")
        titleRes = bundle.getInt("page_title_key")
        subtitleRes = bundle.getInt("page_subtitle_key")
        imageRes = bundle.getInt("page_image_key")
        animationName = bundle.getString("animation_key")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.onBoardingPageTitle).text = getString(titleRes)

        // The safe call lets a layout leave out the subtitle view, but the title, image and
        // animation views must be present.
        view.findViewById<TextView>(R.id.onBoardingPageSubtitle)?.text = getString(subtitleRes)

        view.findViewById<ImageView>(R.id.onBoardingImageView).setImageResource(imageRes)
        requireView().findViewById<LottieAnimationView>(R.id.animation).apply {
            setAnimation(animationName)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

    }

}
