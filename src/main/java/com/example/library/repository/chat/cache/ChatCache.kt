/*
 * Declares local chat message storage: full and recent reads, lookup by id, insert-or-update,
 * replacing a sent message and marking messages read.
 */
package com.example.library.repository.chat.cache

interface ChatCache {


    suspend fun getAllLocalChatMessages(): List<ChatMessageEntity>
    fun getLastChatMessages(count: Int): List<ChatMessageEntity>?
    suspend fun insertOrUpdateMessage(message: ChatMessageEntity)
    suspend fun insertOrUpdateMessages(messages: List<ChatMessageEntity>)
    fun getMessageById(id: String): ChatMessageEntity?
    suspend fun updateSentMessage(id: String, message: ChatMessageEntity)
    suspend fun markMessagesAsRead(messageIds: List<String>)

}
