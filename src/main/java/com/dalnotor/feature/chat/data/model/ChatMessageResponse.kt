/*
 * Gson model for one chat message read from JSON, with each property bound to its SerializedName
 * key; every field except the integer type is nullable, so readers must handle absent values.
 */
package com.dalnotor.feature.chat.data.model

import com.google.gson.annotations.SerializedName

data class ChatMessageResponse(
    @SerializedName(value = "messageId")
    val messageId: String?,
    @SerializedName(value = "dateCreated")
    val dateCreated: String?,
    @SerializedName(value = "fromId")
    val fromId: String?,
    @SerializedName(value = "from")
    val from: String?,
    @SerializedName(value = "type")
    val type: Int,
    @SerializedName(value = "body")
    val body: String?,
    @SerializedName(value = "fromAvatar")
    val fromAvatar: String?,
)
