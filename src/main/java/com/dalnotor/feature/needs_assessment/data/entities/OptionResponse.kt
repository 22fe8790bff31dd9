/*
 * Gson model of one answer option, with an optional next question id, optional rangeFrom and
 * rangeTo bounds and a value; title is filled by Gson but private.
 */
package com.dalnotor.feature.needs_assessment.data.entities

import com.google.gson.annotations.SerializedName

data class OptionResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("nextQuestionId")
    val nextQuestionId: Int?,
    @SerializedName("rangeFrom")
    val rangeFrom: Int?,
    @SerializedName("rangeTo")
    val rangeTo: Int?,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("value")
    val value: String?,
)
