/*
 * Holds a survey's required guid together with its optional name, creation date and group.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.presentation.model

import com.dalnotor.shyftnext.feature.surveyhistory.domain.model.GroupDomain

import java.util.Date

data class SurveyModel(
    val guid: String,
    val name: String?,
    val rowCreated: Date?,
    val group: GroupDomain?
)
