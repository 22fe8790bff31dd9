/*
 * Wraps a Places autocomplete prediction as its primary and full text, read once at construction,
 * with value equality over both strings.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import com.google.android.libraries.places.api.model.AutocompletePrediction

class LocationSearchResultModel(prediction: AutocompletePrediction) {

    /**
     * Passing null as the style gives the text without formatting spans.
     */
    val address = prediction.getPrimaryText(null).toString()
    val fullAddress = prediction.getFullText(null).toString()

    override fun hashCode(): Int {
        // The hash combines the same two fields that equals compares, so equal models hash alike.
        return (address.hashCode() * 31) + fullAddress.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationSearchResultModel) return false

        return address == other.address && fullAddress == other.fullAddress
    }

    override fun toString(): String {
        return "LocationSearchResultModel(address=$address, fullAddress=$fullAddress)"
    }
}
