/*
 * Holds a place name as a value type. Equality, hash and string form all depend on the name alone.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

class Place(val name: String) {

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is Place)
            return false

        return this.name == other.name
    }

    override fun toString(): String {
        return "Place(name=$name)"
    }
}
