/*
 * Gson request body carrying only the email address, keyed emailAddress.
 */
package com.dalnotor.feature.login.data.model

import com.google.gson.annotations.SerializedName

data class EmailLoginRequest(
    @SerializedName("emailAddress") private val email: String
)
