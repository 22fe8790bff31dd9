/*
 * Hosts the needs-assessment questionnaire as a ViewPager2 that the user cannot swipe, with pages
 * taken from the adapter's question stack. Clicks on back, continue and skip, and the system back
 * press, go to the view model as events. The view model answers through viewState. Each state
 * pushes or pops a question, updates the continue button, skip label and title, or ends the flow.
 * At the end the activity either just finishes or opens one of two end screens, chosen by
 * isSurveyScheduled. Only the screen without a call receives the transferee arguments.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.loadFeature
import com.dalnotor.feature.needs_assessment.presentation.naFlowEnd.NAEndWithCallActivity
import com.dalnotor.feature.needs_assessment.presentation.naFlowEnd.NAEndWithoutCallActivity
import com.dalnotor.library.core.extensions.argumentOrNull
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.showToast
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.keyboard.FluidContentResizer
import com.dalnotor.library.core.platform.network.NetworkHandler
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class NeedsAssessmentActivity : LightColoredSystemBarActivity() {
    /**
     * Launch arguments read on first access. Only the no-call end screen uses them, and it gets
     * them under the same keys.
     */
    private val transfereeId by argumentOrThrow<String>("bundle_transferee_id")
    private val transfereeEmail by argumentOrNull<String?>("bundle_transferee_email")
    private val transfereeFullName by argumentOrNull<String?>("bundle_transferee_name")
    /**
     * Passed to the view model through parametersOf, so the launch intent must carry it when
     * naViewModel is first used.
     */
    private val isSurveyScheduled by argumentOrThrow<Boolean>("bundle_is_survey_scheduled")

    @get:ColorRes
    override val systemBarColor: Int = R.color.white

    private val networkHandler: NetworkHandler by inject()
    private val shyftAnalytics: ShyftAnalytics by inject()

    /**
     * Public so ActionClickListener can send events through it.
     */
    val naViewModel: NeedsAssessmentViewModel by viewModel { parametersOf(isSurveyScheduled) }

    /**
     * Created on first use. Its questionStack holds the pages, and only the viewState observer
     * below pushes to it or pops from it.
     */
    val naAdapter: NAViewPagerAdapter by lazy { NAViewPagerAdapter(this, networkHandler) }

    /**
     * Does not call super, so a back press never closes the screen directly. The screen closes
     * only when the view model replies with QuitQuestionnaireFlow or an end state.
     */
    override fun onBackPressed() {
        naViewModel.onEvent(NeedsAssessmentViewModel.NAFlowEvent.OnBackPressed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acivity_needs_assessment_question_layout)
        // Evaluated only for its side effect, and the value is discarded.
        loadFeature
        shyftAnalytics.logEvent(ShyftEvent.NaFlowStarted)

        FluidContentResizer.listen(this)

        // All three listeners share one class and differ only in their action index.
        findViewById<ImageView>(R.id.toolbar_na_flow_back_button).setOnClickListener(ActionClickListener(ActionClickListener.BACK_ACTION, this))
        findViewById<TextView>(R.id.base_question_btn_continue).setOnClickListener(ActionClickListener(ActionClickListener.CONTINUE_ACTION, this))
        findViewById<TextView>(R.id.toolbar_na_flow_skip_label).setOnClickListener(ActionClickListener(ActionClickListener.SKIP_ACTION, this))

        findViewById<ViewPager2>(R.id.questionViewPager).apply {
            adapter = naAdapter

            // Ignores position: every transformed page is reset to transparent and faded in over
            // 500 ms.
            setPageTransformer { page, position ->
                page.apply {
                    alpha = 0.0f
                    visibility = View.VISIBLE

                    page.animate()
                        .setDuration(500L)
                        .alpha(1f)
                        .start()
                }
            }
            // Swiping is off, so the page changes only when the observer below sets currentItem.
            isUserInputEnabled = false
        }

        naViewModel.viewState.observe(this, Observer { viewState ->
            viewState?.let {
                // The back button is shown again on every state.
                findViewById<ImageView>(R.id.toolbar_na_flow_back_button).visibility = View.VISIBLE

                when (viewState) {
                    is NeedsAssessmentViewModel.NAViewState.AddQuestion -> {
                        // The adapter is fully refreshed, then the pager jumps to the last page.
                        // For example, if itemCount becomes 4, currentItem is set to 3.
                        naAdapter.questionStack.push(viewState.question)
                        naAdapter.notifyDataSetChanged()
                        findViewById<ViewPager2>(R.id.questionViewPager).currentItem = naAdapter.itemCount - 1

                        findViewById<TextView>(R.id.base_question_btn_continue).apply {
                            // Continue is shown only when the question needs confirmation, and it
                            // is enabled only once the question is answered.
                            visibility = if (viewState.isConfirmationRequired) View.VISIBLE else View.GONE
                            isEnabled = viewState.isQuestionAnswered
                        }

                        findViewById<TextView>(R.id.toolbar_na_flow_skip_label).apply {
                            visibility = if (viewState.isQuestionSkippable) View.VISIBLE else View.GONE
                        }

                        findViewById<TextView>(R.id.toolbar_na_flow_title).apply {
                            text = viewState.questionGroupTitle
                            visibility = View.VISIBLE
                        }
                    }
                    is NeedsAssessmentViewModel.NAViewState.QuitQuestionnaireFlow -> {
                        finish()
                    }
                    is NeedsAssessmentViewModel.NAViewState.EndOfQuestionnaireFlow -> {
                        shyftAnalytics.logEvent(ShyftEvent.NaFlowFinished)

                        // A scheduled survey leads to the screen with a call. Otherwise the
                        // no-call screen opens with the id, email and name, and the last two may
                        // be null.
                        val intent = if (viewState.isSurveyScheduled) {
                            Intent(this, NAEndWithCallActivity::class.java)
                        } else {
                            Intent(this, NAEndWithoutCallActivity::class.java).putExtras(
                                bundleOf(
                                    "bundle_transferee_id" to transfereeId,
                                    "bundle_transferee_email" to transfereeEmail,
                                    "bundle_transferee_name" to transfereeFullName
                                )
                            )
                        }

                        // Finishing after the start keeps the questionnaire off the back stack.
                        startActivity(intent)
                        finish()
                    }
                    is NeedsAssessmentViewModel.NAViewState.ChangeContinueButtonState -> {
                        findViewById<TextView>(R.id.base_question_btn_continue).apply {
                            isEnabled = viewState.isEnabled
                        }
                    }
                    is NeedsAssessmentViewModel.NAViewState.RemoveQuestion -> {
                        naAdapter.apply {
                            // lastIndex is read before the pop, because the pop shrinks the stack
                            // and notifyItemRemoved needs the old position. For example, with 4
                            // pages, index 3 is removed and currentItem becomes 2.
                            val lastIndex = questionStack.lastIndex
                            questionStack.pop()
                            notifyItemRemoved(lastIndex)
                        }

                        findViewById<ViewPager2>(R.id.questionViewPager).apply {
                            currentItem = naAdapter.itemCount - 1
                        }

                        findViewById<TextView>(R.id.base_question_btn_continue).apply {
                            isEnabled = viewState.isQuestionAnswered
                            visibility = if (viewState.isConfirmationRequired) View.VISIBLE else View.GONE
                        }

                        findViewById<TextView>(R.id.toolbar_na_flow_skip_label).apply {
                            visibility = if (viewState.isQuestionSkippable) View.VISIBLE else View.GONE
                        }

                        findViewById<TextView>(R.id.toolbar_na_flow_title).apply {
                            // The title text is updated but its visibility is left as it was.
                            text = viewState.question.sectionGroupTitle
                        }
                    }
                    is NeedsAssessmentViewModel.NAViewState.Error.FailedToLoadQuestionnaire -> {
                        // A load failure shows a toast and closes the screen. A send failure below
                        // only shows the toast and stays on the current question.
                        showToast(viewState.messageRes)
                        finish()
                    }
                    is NeedsAssessmentViewModel.NAViewState.Error.FailedToSendAnswers -> {
                        showToast(viewState.messageRes)
                    }
                }
            }
        })
    }
}
