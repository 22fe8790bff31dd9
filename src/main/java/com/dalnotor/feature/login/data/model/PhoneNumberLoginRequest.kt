/*
 * Gson body holding only the phone number, keyed lowercase phonenumber.
 */
package com.dalnotor.feature.login.data.model

import com.google.gson.annotations.SerializedName

data class PhoneNumberLoginRequest(
    @SerializedName("phonenumber") private val phoneNumber: String
)
