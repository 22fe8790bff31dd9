package com.dalnotor.shyftnext.feature.surveyhistory.domain.model

/**
 * This class represent a domain model of group entity.
 */

data class GroupDomain(
        val guid: String? = null,
        val name: String? = null,
        val logoUrl: String? = null,
        val defaultPhoneNumber: String? = null

)
