/*
 * Request body carrying the API key, which Gson serializes as api_key.
 */
package com.dalnotor.feature.network_test.data.model

import com.google.gson.annotations.SerializedName

data class NetworkTestSessionRequest(
    @SerializedName("api_key")
    val apiKey: String
)
