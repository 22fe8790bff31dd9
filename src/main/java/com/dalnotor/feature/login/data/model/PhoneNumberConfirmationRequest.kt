/*
 * Gson body with phonenumber and code. The unannotated token is written under its field name and
 * defaults to empty.
 */
package com.dalnotor.feature.login.data.model

import com.google.gson.annotations.SerializedName

data class PhoneNumberConfirmationRequest (
    @SerializedName("phonenumber") private val phoneNumber: String,
    @SerializedName("code") private val code: String,
    @JvmField val token: String? = ""
)
