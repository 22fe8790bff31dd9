/*
 * Supplies the questionnaire pager with one fragment per question held in questionStack, so the
 * item count follows the stack's size. Callers change the stack directly, and the adapter must be
 * notified of those changes for the pager to show them. createFragment picks a screen from the
 * question type's ordinal and falls back to the generic question fragment.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.NAQuestionFragment
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.LocationFromToFragment
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.movingDateQuestion.MovingDateQuestionFragment
import com.dalnotor.library.core.platform.network.NetworkHandler

import java.util.Stack

internal class NAViewPagerAdapter(hostActivity: FragmentActivity,
                                  private val networkHandler: NetworkHandler) : FragmentStateAdapter(hostActivity) {

    /**
     * Indexed from the bottom, so position 0 is the first question pushed.
     */
    val questionStack = Stack<NAQuestionModel>()

    override fun getItemCount(): Int {
        return questionStack.size
    }

    override fun createFragment(position: Int): Fragment {
        val questionModel = questionStack[position]

        // Ordinal 0 is the from/to location question, ordinal 1 the moving date question
        when(questionModel.type.ordinal){
            0 -> {
                // The location screen is used only when a network connection is present. Without
                // one, the same question is shown in the generic fragment. The check runs when the
                // fragment is created, not when the question is pushed.
                if(networkHandler.isConnected) {
                    return LocationFromToFragment().apply {
                        // The location and date screens receive only the question and section ids
                        // under these keys, not the whole model.
                        arguments = bundleOf(
                            "bundle_key_question_id" to questionModel.questionId,
                            "bundle_key_section_id" to questionModel.sectionId
                        )
                    }
                } else {
                    return NAQuestionFragment.newInstance(
                        sectionId = questionModel.sectionId,
                        questionId = questionModel.questionId
                    )
                }
            }
            1 -> {
                return MovingDateQuestionFragment().apply {
                    arguments = bundleOf(
                        "bundle_key_question_id" to questionModel.questionId,
                        "bundle_key_section_id" to questionModel.sectionId
                    )
                }
            }
            else -> {
                // Every other type ordinal gets the generic question screen.
                return NAQuestionFragment.newInstance(
                    sectionId = questionModel.sectionId,
                    questionId = questionModel.questionId
                )
            }
        }
    }
}
