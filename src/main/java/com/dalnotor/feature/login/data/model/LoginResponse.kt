/*
 * Gson-parsed login result where both fields are nullable, so callers must handle a response
 * lacking either.
 */
package com.dalnotor.feature.login.data.model

import com.example.library.repository.transferee.model.TransfereeResponse
import com.google.gson.annotations.SerializedName

data class LoginResponse (
    @SerializedName("authToken") val authToken: String? = null,
    @SerializedName("transferee") val transferee: TransfereeResponse? = null
)
