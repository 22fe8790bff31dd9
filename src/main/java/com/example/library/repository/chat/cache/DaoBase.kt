/*
 * Generic Room insert and delete; insert skips a row whose primary key already exists and returns
 * -1.
 */
package com.example.library.repository.chat.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
internal interface DaoBase<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: T): Long

    @Delete
    fun delete(entity: T)
}
