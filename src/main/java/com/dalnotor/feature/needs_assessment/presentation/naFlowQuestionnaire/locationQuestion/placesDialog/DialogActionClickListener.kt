/*
 * Routes clicks from the location picker's clear and back buttons by an integer action code,
 * casting the target to LocationPickerDialog before using it.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import android.view.View
import android.widget.EditText
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.needs_assessment.R

// Action 0 clears the search input, action 1 hides the keyboard and closes the dialog.
class DialogActionClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val dialog = target as LocationPickerDialog
                // The field is looked up again for the search below, so it runs on the now-empty
                // text; performSearch then hides the results label.
                dialog.requireView().findViewById<EditText>(R.id.searchInput).text.clear()
                dialog.performSearch(
                    dialog.requireView().findViewById<EditText>(R.id.searchInput).text
                )
            }
            1 -> {
                val dialog = target as LocationPickerDialog
                KotlinDetector.hideKeyboard(dialog.requireActivity())
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // Action codes other than 0 and 1 throw.
                throw NullPointerException()
            }
        }
    }

}
