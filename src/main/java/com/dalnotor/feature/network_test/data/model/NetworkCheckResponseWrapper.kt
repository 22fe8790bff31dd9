/*
 * Gson model of the networkcheck reply, where the session sits under networkCheckResponse and the
 * success string stays private.
 */
package com.dalnotor.feature.network_test.data.model

import com.google.gson.annotations.SerializedName

data class NetworkCheckResponseWrapper (
    @SerializedName("success")
    private val success: String? = null,
    @SerializedName("networkCheckResponse")
    val networkTestSessionResponse: NetworkTestSessionResponse
)
