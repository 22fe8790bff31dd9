package com.dalnotor.shyftnext.feature.surveyhistory.domain.model

import java.util.Date

/**
 * This class represent a domain model of survey entity.
 */

data class SurveyDomain(
        val guid: String,
        val name: String?,
        val rowCreated: Date?,
        val group: GroupDomain?)
