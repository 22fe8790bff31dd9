/*
 * Gson request body sending an email address and its code.
 */
package com.dalnotor.feature.login.data.model

import com.google.gson.annotations.SerializedName

data class ConfirmEmailCodeRequest (
    @SerializedName("emailAddress") private val email: String,
    @SerializedName("code") private val code: String
)
