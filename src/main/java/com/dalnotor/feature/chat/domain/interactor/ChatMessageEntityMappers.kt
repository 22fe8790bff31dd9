/*
 * Maps cached rows to domain messages one at a time, and back again. In the reverse direction the
 * domain subtype fixes the type code and isMine, a null sender name is stored as empty, and the
 * status is stored as sendingStatusDomain.value.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.data.extractMessageTypeIsMinePair
import com.dalnotor.feature.chat.data.toChatMessageDomain
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.example.library.repository.chat.cache.ChatMessageEntity

fun List<ChatMessageEntity>.toChatMessageDomainList(): List<ChatMessageDomain> = map { it.toChatMessageDomain() }

fun ChatMessageDomain.toChatMessageEntity(): ChatMessageEntity {
    val (type, isMine) = extractMessageTypeIsMinePair()
    return ChatMessageEntity(
        messageId, createdDateInMillis, senderId, senderName.orEmpty(), type, textMessage,
        senderAvatarUrl, isMine, attachmentUrl, isRead, sendingStatusDomain.value
    )
}
