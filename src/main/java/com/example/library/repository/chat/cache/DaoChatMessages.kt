/*
 * Room queries for tb_chat_messages: oldest-first full reads, lookup by id, updates, per-id read
 * marking and newest-first recent messages, plus the inherited insert and delete.
 */
package com.example.library.repository.chat.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
internal interface DaoChatMessages : DaoBase<ChatMessageEntity> {

    @Query("SELECT * FROM tb_chat_messages ORDER BY tb_chat_messages.createdDateMs ASC")
    fun getAllMessages(): List<ChatMessageEntity>

    @Query("SELECT * FROM tb_chat_messages WHERE tb_chat_messages.id == (:id) LIMIT 1")
    fun getById(id: String): ChatMessageEntity?

    @Update
    fun upsert(message: ChatMessageEntity)

    /**
     * Updates the whole list inside one transaction.
     */
    @Transaction
    @Update
    fun upsert(messages: List<ChatMessageEntity>)

    @Query("Update tb_chat_messages SET isRead=1 WHERE id = :messageId")
    fun markMessageAsRead(messageId: String)

    /**
     * Returns only type 0 rows, newest first. For count 3 with five such rows, it gives the three
     * with the largest createdDateMs.
     */
    @Query("SELECT * FROM tb_chat_messages WHERE tb_chat_messages.type == 0 AND tb_chat_messages.type == 0 ORDER BY tb_chat_messages.createdDateMs DESC LIMIT (:count)")
    fun getLastChatMessages(count: Int): List<ChatMessageEntity>

}
