/*
 * Session credentials from the server, where either field is null when its key is absent from the
 * JSON.
 */
package com.dalnotor.feature.network_test.data.model

import com.google.gson.annotations.SerializedName

data class NetworkTestSessionResponse (
    @SerializedName("tokbox_token")
    val tokboxToken: String?,
    @SerializedName("tokbox_session_id")
    val tokboxSessionId: String?
)
