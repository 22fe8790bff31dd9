/*
 * Request body for token registration. Gson writes it with the keys token and platform, and
 * platform defaults to android.
 */
package com.example.library.repository.notification

import com.google.gson.annotations.SerializedName

data class NotificationTokenRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("platform")
    val platform: String = "android",
) {
    override fun toString(): String {
        return "NotificationTokenRequest(" +
                "token=$token, " +
                "platform=$platform" +
                ")"
    }
}
