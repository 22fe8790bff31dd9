/*
 * Room entity for one row of tb_chat_messages, keyed by the id string. isRead is mutable; every
 * other column is fixed once constructed.
 */
package com.example.library.repository.chat.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_chat_messages")
data class ChatMessageEntity(
    @PrimaryKey val id: String,
    val createdDateMs: Long,
    val fromId: String,
    val from: String,
    val type: Int,
    val textMessage: String,
    val fromAvatar: String,
    val isMine: Boolean,
    val attachmentUrl: String,
    var isRead: Boolean,
    val sendingStatus: Int
)
