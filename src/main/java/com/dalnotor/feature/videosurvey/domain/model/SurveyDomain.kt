/*
 * Survey guid and name plus its tokbox session id and token.
 */
package com.dalnotor.feature.videosurvey.domain.model

data class SurveyDomain(
    val guid: String,
    val tokboxSessionId: String,
    val name: String,
    val tokboxToken: String
)
