/*
 * Request body that carries one chat message text under the message key.
 */
package com.dalnotor.feature.chat.data.model

import com.google.gson.annotations.SerializedName

data class ChatSendMessageRequest(
    @SerializedName(value = "message")
    val message: String,
)
