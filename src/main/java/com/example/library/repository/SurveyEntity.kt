/*
 * Holds one survey and its group's display data as immutable values. The equals, hashCode and
 * toString methods are hand-written over all ten properties in the same order, so the class
 * behaves like a data class but has no copy or component functions.
 */
package com.example.library.repository

import java.util.Date

class SurveyEntity(
    val guid: String,
    val tokboxSessionId: String?,
    val name: String?,
    val rowCreated: Date?,
    surveyDate: Date?,
    val tokboxToken: String?,
    val groupGuid: String?,
    val groupName: String?,
    val groupLogoUrl: String?,
    val groupDefaultPhoneNumber: String?
) {
    /**
     * Declared in the body rather than as a constructor val, but equals, hashCode and toString
     * still read it, so any change here must be kept in all three.
     */
    val surveyDate: Date? = surveyDate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurveyEntity) return false

        // Nullable fields compare with ==, so two nulls match and null never matches a value;
        // Dates match on equal millisecond time.
        if (guid != other.guid) return false
        if (tokboxSessionId != other.tokboxSessionId) return false
        if (name != other.name) return false
        if (rowCreated != other.rowCreated) return false
        if (surveyDate != other.surveyDate) return false
        if (tokboxToken != other.tokboxToken) return false
        if (groupGuid != other.groupGuid) return false
        if (groupName != other.groupName) return false
        if (groupLogoUrl != other.groupLogoUrl) return false
        if (groupDefaultPhoneNumber != other.groupDefaultPhoneNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so if every field except guid is null, the result is
        // guid.hashCode() times 31 to the ninth power, wrapping on Int overflow.
        var result = guid.hashCode()
        result = 31 * result + (tokboxSessionId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (rowCreated?.hashCode() ?: 0)
        result = 31 * result + (surveyDate?.hashCode() ?: 0)
        result = 31 * result + (tokboxToken?.hashCode() ?: 0)
        result = 31 * result + (groupGuid?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (groupLogoUrl?.hashCode() ?: 0)
        result = 31 * result + (groupDefaultPhoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SurveyEntity(guid=$guid, tokboxSessionId=$tokboxSessionId, name=$name, rowCreated=$rowCreated, surveyDate=$surveyDate, tokboxToken=$tokboxToken, groupGuid=$groupGuid, groupName=$groupName, groupLogoUrl=$groupLogoUrl, groupDefaultPhoneNumber=$groupDefaultPhoneNumber)"
    }
}
