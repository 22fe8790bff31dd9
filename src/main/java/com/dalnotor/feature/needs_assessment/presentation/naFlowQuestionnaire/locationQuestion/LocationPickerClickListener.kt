/*
 * Opens the location picker for one of the two fields of LocationFromToFragment, chosen by index:
 * 0 for the origin field and 1 for the destination field. On a click it reads that field's current
 * text and passes it to LocationPickerDialog, with true for the origin and false for the
 * destination. The dialog is shown on the fragment's child fragment manager under
 * LocationPickerDialog.TAG.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.LocationPickerDialog

class LocationPickerClickListener(
    private val index: Int,
    private val fragment: LocationFromToFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                LocationPickerDialog.newInstance(
                    fragment.requireView()
                    .findViewById<TextInputEditText>(R.id.destination_from_edit_field).text.toString(),
                    true
                ).show(
                    fragment.childFragmentManager,
                    LocationPickerDialog.TAG
                )
            }
            1 -> {
                LocationPickerDialog.newInstance(
                    fragment.requireView()
                        .findViewById<TextInputEditText>(R.id.destination_to_edit_field).text.toString(),
                    false
                ).show(
                    fragment.childFragmentManager,
                    LocationPickerDialog.TAG
                )
            }
            else -> throw NullPointerException()
        }

    }

}
