/*
 * Room database holding the chat message table. It implements ChatCache by handing each call to
 * the DaoChatMessages returned from chatDao.
 */
package com.example.library.repository.chat.cache

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ChatMessageEntity::class], version = 1, exportSchema = false)
internal abstract class ChatCacheImpl : RoomDatabase(), ChatCache {


    abstract fun chatDao(): DaoChatMessages

    override suspend fun getAllLocalChatMessages(): List<ChatMessageEntity> =
        chatDao().getAllMessages()

    override fun getLastChatMessages(count: Int): List<ChatMessageEntity>? =
        chatDao().getLastChatMessages(count)

    override suspend fun insertOrUpdateMessage(message: ChatMessageEntity) {
        chatDao().upsert(message)
    }

    override suspend fun insertOrUpdateMessages(messages: List<ChatMessageEntity>) {
        chatDao().upsert(messages)
    }

    override fun getMessageById(id: String): ChatMessageEntity? = chatDao().getById(id)

    /**
     * Replaces the row stored under id with message, which may carry another id. When no row
     * matches id, nothing is written. Because insert ignores conflicts, a message whose id already
     * exists elsewhere leaves the old row deleted and adds nothing.
     */
    override suspend fun updateSentMessage(id: String, message: ChatMessageEntity) {
        val messageFromLocal = chatDao().getById(id)
        messageFromLocal?.let {
            chatDao().delete(messageFromLocal)
            chatDao().insert(message)
        }

    }

    /**
     * Issues one update per id; ids with no matching row change nothing and raise no error.
     */
    override suspend fun markMessagesAsRead(messageIds: List<String>) {
        messageIds.forEach {
            chatDao().markMessageAsRead(it)
        }
    }


}
