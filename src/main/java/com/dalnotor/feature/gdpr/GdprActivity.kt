/*
 * Shows the GDPR terms screen and turns button taps into events for GdprViewModel, which either
 * saves consent or cancels signup. The activity then renders each state the view model emits.
 * Acceptance opens the login screen, cancelling returns to WelcomeActivity and closes this screen,
 * and an error shows a snackbar so the user can try again. The click listeners are nested classes
 * that hold the activity, which lets them reach its private view model.
 */
package com.dalnotor.feature.gdpr

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.dalnotor.feature.loadFeature
import com.dalnotor.feature.onboarding.R
import com.dalnotor.feature.onboarding.WelcomeActivity
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class GdprActivity : LightColoredSystemBarActivity() {
    /**
     * The value is a color resource id, not a resolved color.
     */
    @get:ColorRes
    override val systemBarColor: Int = R.color.white

    /**
     * [ViewModel][androidx.lifecycle.ViewModel] to communicate with its view
     */
    private val gdprViewModel: GdprViewModel by viewModel()

    /**
     * Tapping accept only sends an event; nothing is saved here, because the view model runs the
     * save use case.
     */
    class GdprClickListener(val activity: GdprActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.gdprViewModel.onEvent(GdprViewModel.GDPRViewEvent.AcceptAllTermsViewEvent)
        }

    }

    class CancelSignupClickListener(val activity: GdprActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.gdprViewModel.onEvent(GdprViewModel.GDPRViewEvent.CancelSignupViewEvent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gdpr)

        /**
         * Features that should be loaded before using view.
         */
        loadFeature

        val gdprSummary: TextView = findViewById(R.id.gdprTextView)
        // Needed so that links inside the summary text respond to taps.
        gdprSummary.movementMethod = LinkMovementMethod.getInstance()
        val acceptAllButton: AppCompatButton = findViewById(R.id.acceptAllButton)
        acceptAllButton.setOnClickListener(GdprClickListener(this))

        val cancelSignupButton: AppCompatButton = findViewById(R.id.cancelSignupButton)
        cancelSignupButton.setOnClickListener(CancelSignupClickListener(this))

        // The observer is tied to this activity's lifecycle; a state is delivered once, so a
        // recreated activity does not handle the last one again.
        gdprViewModel.observeGdprViewStates.observe(this, Observer {
            when (it) {
                is GdprViewModel.GDPRViewState.AllTermsAcceptedViewState -> {
                    // Login is reached by action name within this package. This screen is not
                    // finished, so it stays below login in the back stack.
                    val loginIntent: Intent = Intent("com.dalnotor.shyftnext.login.open").setPackage(packageName)
                    startActivity(loginIntent)
                }
                is GdprViewModel.GDPRViewState.CancelSignupViewState -> {
                    Snackbar.make(
                        findViewById<ConstraintLayout>(R.id.root),
                        "Gdpr signup canceled.",
                        Snackbar.LENGTH_LONG
                    ).show()
                    // Cancelling goes back to WelcomeActivity and closes this screen.
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    finish()
                }
                is GdprViewModel.GDPRViewState.Error -> {
                    // On error the screen stays open with its buttons active, so pressing accept
                    // again reruns the save.
                    Snackbar.make(
                        findViewById<ConstraintLayout>(R.id.root),
                        "Error happened during GDPR signup",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        })
    }
}
