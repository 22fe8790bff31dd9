/*
 * Carries a transferee's non-null id with a nullable email and full name.
 */
package com.dalnotor.feature.scheduleSurvey.presentation

data class TransfereeData(
    val transfereeId: String ,
    val transfereeEmail: String?,
    val transfereeFullName: String?
)
