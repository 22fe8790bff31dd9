/*
 * Registration body for Gson, where a null companyName is left out of the JSON unless
 * serializeNulls is enabled.
 */
package com.dalnotor.feature.login.data.model

import com.google.gson.annotations.SerializedName

data class RegisterTransfereeRequest (
    @SerializedName("emailAddress") private val email: String,
    @SerializedName("phoneNumber") private val phoneNumber: String,
    @SerializedName("companyName") private val companyName: String?
)
