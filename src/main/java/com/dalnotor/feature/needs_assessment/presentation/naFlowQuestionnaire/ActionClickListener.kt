/*
 * Turns a click on a questionnaire navigation view into the back, continue or skip event on the
 * activity's view model. The index fixed at construction picks the event, and any other index
 * throws.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import android.view.View

internal class ActionClickListener(private val index: Int, private val activity: NeedsAssessmentActivity) : View.OnClickListener {

    /**
     * Index values expected by the constructor.
     */
    companion object {
        const val BACK_ACTION = 0
        const val CONTINUE_ACTION = 1
        const val SKIP_ACTION = 2
    }

    override fun onClick(v: View?) {
        when (index) {
            BACK_ACTION -> activity.naViewModel.onEvent(NeedsAssessmentViewModel.NAFlowEvent.OnBackPressed)
            CONTINUE_ACTION -> activity.naViewModel.onEvent(NeedsAssessmentViewModel.NAFlowEvent.OnContinuePressed)
            SKIP_ACTION -> activity.naViewModel.onEvent(NeedsAssessmentViewModel.NAFlowEvent.OnSkipPressed)
            else -> throw NullPointerException()
        }
    }
}
