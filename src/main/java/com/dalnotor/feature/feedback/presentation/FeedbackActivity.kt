/*
 * Runs a one-question survey screen where the user rates from one to five stars, can pick
 * adjective chips and can type a comment, then sends or skips. It forwards star and back-key
 * events to the injected presenter and draws each FeedbackScreenState that comes back through
 * changeStateTo. The injected postFeedbackPresenter holds feedbackModel (rating, question guid,
 * adjective guids) and does the sending. Both presenters get this activity as their view in
 * onCreate and onResume, and lose it in onPause. The question is read from local storage in
 * onCreate; if none is found, an error toast is shown and the app returns to home.
 */
package com.dalnotor.feature.feedback.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.example.library.repository.FeedbackQuestionEntity
import com.dalnotor.feature.feedback.R
import com.dalnotor.feature.feedback.loadFeature
import com.dalnotor.feature.feedback.utils.imageLoader.ImageLoader
import com.dalnotor.feature.feedback.views.FeedbackChip
import com.dalnotor.feature.feedback.views.FeedbackEditText
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.platform.analytics.EventAnalytics
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity

import kotlinx.android.synthetic.main.activity_feedback.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FeedbackActivity : FullScreenTransparentBarActivity(),
    FeedbackEditText.FeedbackEditTextListener, FeedbackView, FeedbackChip.OnChipSelectionListener,
    PostFeedbackView {

    private val presenter: FeedbackPresenter by inject()
    /**
     * Koin's inject is lazy, so surveyId is read from the "survey_guid" argument only when this
     * presenter is first used, which happens in onCreate.
     */
    private val postFeedbackPresenter: PostFeedbackPresenter by inject {
        parametersOf(surveyId)
    }
    private val imageLoader: ImageLoader by inject()
    private val surveyId: String by argumentOrThrow("survey_guid")

    /**
     * Set only at the end of onCreate, so changeStateTo must not run before then. The list order
     * is what maps a rating number onto the stars.
     */
    private lateinit var starViews: List<ImageView>
    /**
     * Lazy, so findViewById runs on first use, which comes after setContentView.
     */
    private val etFeedbackText: FeedbackEditText by lazy {
        findViewById<FeedbackEditText>(R.id.etFeedbackText)
    }
    private val firebaseEventLogger: EventAnalytics.EventLogger by inject()

    companion object {
        const val defaultValue = 0
        private val TAG = FeedbackActivity::class.java.simpleName
    }

    /**
     * Applies the state's flags one by one; the same state can be applied more than once without
     * side effects beyond keyboard calls.
     */
    override fun changeStateTo(viewState: FeedbackScreenState) {
        if (viewState.requiresChipsMenu()) {
            // The visibility check stops each state change from replaying the fade on chips that
            // are already shown or hidden.
            if (hcvChipsWrapper.visibility != View.VISIBLE) {
                hcvChipsWrapper.visibility = View.VISIBLE
                YoYo.with(Techniques.FadeIn).duration(300).playOn(hcvChipsWrapper)
            }
        } else {
            // INVISIBLE rather than GONE, so the chip row keeps its space and the layout does not
            // jump.
            if (hcvChipsWrapper.visibility != View.INVISIBLE) {
                hcvChipsWrapper.visibility = View.INVISIBLE
                YoYo.with(Techniques.FadeOut).duration(300).playOn(hcvChipsWrapper)
            }
        }

        if (viewState.requiresChipsMenu()) {
            etFeedbackText.setHint(getString(R.string.feedback_text_hint_negative))
        } else {
            etFeedbackText.setHint(getString(R.string.feedback_text_hint_positive))
        }

        // The comment field is only ever shown here, never hidden again.
        if (viewState.requiresCommentInputField()) {
            rlFeedbackTextWrapper.visibility = View.VISIBLE
            etFeedbackText.requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                etFeedbackText,
                InputMethodManager.SHOW_IMPLICIT
            )
        }

        // This runs after the block above, so when requiresKeyboard is false, the keyboard that
        // block just asked for is hidden straight away.
        if (viewState.requiresKeyboard()) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                etFeedbackText,
                InputMethodManager.SHOW_IMPLICIT
            )
        } else {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                etFeedbackText.windowToken,
                0
            )
        }

        if (viewState.requiresTransitionAnimation()) {
            viewState.transitionAnimation().apply {
                YoYo.with(transitionTechniques).duration(duration.toLong()).playOn(ivSurveyer)
                YoYo.with(transitionTechniques).duration(100).playOn(tvSkip)
                tvQuestion.apply {
                    // Scales the question around its own centre (pivot 0.5, 0.5); fillAfter keeps
                    // the end scale once the animation finishes.
                    startAnimation(
                        ScaleAnimation(
                            startScale,
                            endScale,
                            startScale,
                            endScale,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        ).apply {
                            fillAfter = true
                            setDuration(300)
                        }
                    )
                }
            }
        }

        // Stars at index up to rating minus one are filled. For example, rating 3 fills indices 0,
        // 1 and 2, and rating 0 fills none.
        viewState.rating().let {
            starViews.forEachIndexed { index, imageView ->
                imageView.setImageResource(
                    if (index <= it - 1) {
                        R.drawable.rating_star_pressed
                    } else {
                        R.drawable.rating_star_not_pressed
                    }
                )
            }
        }
        if (viewState.requiresSkipButton()) {
            tvSkip.visibility = View.VISIBLE
        } else {
            tvSkip.visibility = View.INVISIBLE
        }
    }

    /**
     * The implicit action is limited to this app's package. CLEAR_TASK with NEW_TASK empties the
     * current task, so the home screen becomes its root and back cannot return here.
     */
    override fun exitScreen() {
        val intent = Intent("com.dalnotor.shyftnext.feature.home.open")
        intent.setPackage(packageName)
            .flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Sends whatever text is in the field, even if it is empty, and logs that the back path
     * triggered it.
     */
    override fun finishFeedback() {
        firebaseEventLogger.i("Feedback_send_key_tag", "Back_button_pressed")
        postFeedbackPresenter.sendFeedback(etFeedbackText.getText().toString())
    }

    /**
     * No task flags are set, so the rate-us screen sits on the existing task and finish drops this
     * screen from under it.
     */
    override fun goToRateUsActivity() {
        val intent = Intent("com.dalnotor.shyftnext.rateUs.open")
        intent.setPackage(packageName)
        startActivity(intent)
        finish()
    }

    /**
     * Back never closes the activity directly; the presenter decides what follows.
     */
    override fun onBackPressed() {
        presenter.onCloseKeyboard()
    }

    /**
     * Chips edit the model's guid set directly; the presenter is not told.
     */
    override fun onChipDeselected(model: FeedbackChip.Model) {
        postFeedbackPresenter.feedbackModel.selectedAdjectiveGuids.remove(model.id)
    }

    override fun onChipSelected(model: FeedbackChip.Model) {
        postFeedbackPresenter.feedbackModel.selectedAdjectiveGuids.add(model.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        // Evaluated only for its getter's side effects, before either lazy presenter is first
        // used.
        loadFeature
        presenter.view = this
        postFeedbackPresenter.view = this

        // Loads the question synchronously. On success it fills the views and records the question
        // guid in the model; a null result shows an error, which also exits the screen.
        postFeedbackPresenter.view?.let { safeView ->
            postFeedbackPresenter.feedbackRepository.getLocalFeedbackQuestion()?.let {
                safeView.setInitialData(it)
                postFeedbackPresenter.feedbackModel.questionGuid = it.question.guid
            } ?: run {
                safeView.showError(R.string.error_get_feedback_question)
            }
        } ?: error("View mustn't be null at PostFeedbackPresenter")
        etFeedbackText.setFeedbackEditTextListener(this)
        // A tap on the comment field, or focus moving into it, resends the current rating so the
        // presenter recomputes the keyboard and field state.
        etFeedbackText.setOnClickListener {
            presenter.onRatingSelected(presenter.currentState.rating())
        }

        etFeedbackText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.onRatingSelected(presenter.currentState.rating())
            }
        }

        // Send and skip both send the current text; only the logged label differs.
        btnSendFeedback.setOnClickListener {
            firebaseEventLogger.i("Feedback_send_key_tag", "Send_button_pressed")
            postFeedbackPresenter.sendFeedback(etFeedbackText.getText().toString())
        }

        tvSkip.setOnClickListener {
            firebaseEventLogger.i("Feedback_send_key_tag", "Skip_button_pressed")
            postFeedbackPresenter.sendFeedback(etFeedbackText.getText().toString())
        }

        btnStarOne.setOnClickListener { selectRating(1) }
        btnStarTwo.setOnClickListener { selectRating(2) }
        btnStarThree.setOnClickListener { selectRating(3) }
        btnStarFour.setOnClickListener { selectRating(4) }
        btnStarFive.setOnClickListener { selectRating(5) }

        starViews = listOf(btnStarOne, btnStarTwo, btnStarThree, btnStarFour, btnStarFive)
    }

    /**
     * The presenter gets the rating first to update the screen, then the model keeps it for
     * sending. For example, 2 keeps the chosen adjectives, while 4 or 5 clears their guids without
     * changing how the chips look.
     */
    private fun selectRating(rating: Int) {
        presenter.onRatingSelected(rating)
        val feedbackModel = postFeedbackPresenter.feedbackModel
        feedbackModel.rating = rating
        // Adjectives are only collected for low ratings
        if (rating > 3) {
            feedbackModel.selectedAdjectiveGuids.clear()
        }
    }

    /**
     * The back key pressed while the keyboard is open goes down the same path as the activity's
     * back key.
     */
    override fun onKeyPreImeBackPressed() {
        onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // A screen already left (sent, skipped) has nothing more to close or send.
        if (!isFinishing) presenter.onCloseKeyboard()
        // Between onPause and onResume both presenters have a null view.
        presenter.view = null
        postFeedbackPresenter.view = null
    }

    override fun onResume() {
        super.onResume()
        presenter.view = this
        postFeedbackPresenter.view = this
    }

    override fun setInitialData(entity: FeedbackQuestionEntity) {
        tvQuestion.text =
            getString(R.string.feedback_question, entity.fullName)
        // A null or blank avatar URL leaves the image view as the layout set it; otherwise the
        // logo is passed to the loader along with the URL.
        entity.avatarUrl.takeIf { it.isNullOrBlank().not() }?.let {
            imageLoader.loadRoundImage(it, R.drawable.ic_shyft_letter_logo, ivSurveyer)
        }
        // Adds one chip per adjective, with this activity as its selection listener.
        entity.adjectives.forEach {
            val chip = FeedbackChip(this, null, R.attr.CustomChipChoiceStyle)
            chip.setModel(FeedbackChip.Model(it.guid, it.adjective))
            chip.setOnChipSelectionListener(this)
            cgFeedbackChipGroup.addView(chip)
        }
    }

    override fun shakeStars() {
        YoYo.with(Techniques.Tada).duration(500).playOn(llRatingBarWrapper)
    }

    override fun showError(messageId: Int) {
        // Uses the application context so the toast stays on screen after exitScreen finishes the
        // activity.
        Toast.makeText(applicationContext, messageId, Toast.LENGTH_SHORT).show()
        exitScreen()
    }
}
