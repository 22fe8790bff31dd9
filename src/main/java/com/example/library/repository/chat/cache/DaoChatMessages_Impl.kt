/*
 * Implements the chat-message DAO on a Room database: every read and write goes to the single
 * table tb_chat_messages, keyed by the text column id. The constructor builds statement adapters
 * once, and the write methods reuse them. Each adapter binds a ChatMessageEntity's fields to SQL
 * parameters in a fixed column order, and each read maps cursor columns back into an entity. Every
 * write wraps its statement in a begin/mark-successful/end transaction, so a throw inside it rolls
 * the write back. upsert chooses between update and insert by first looking the id up with
 * getById.
 */
package com.example.library.repository.chat.cache

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Holds no mutable state of its own beyond the adapters built in init. Every method is blocking
 * and runs on the calling thread against the RoomDatabase passed in.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class DaoChatMessages_Impl(
  __db: RoomDatabase,
) : DaoChatMessages {
  /**
   * Shared by every adapter and query. All transactions begin and end on this database.
   */
  val __db: RoomDatabase

  /**
   * Backs insert. Because its SQL is INSERT OR IGNORE, a row whose id already exists is left
   * untouched rather than overwritten.
   */
  val __insertionAdapterOfChatMessageEntity: EntityInsertionAdapter<ChatMessageEntity>

  /**
   * Backs delete. It matches rows by id only, so the other fields of the passed entity do not
   * affect which row is removed.
   */
  val __deletionAdapterOfChatMessageEntity: EntityDeletionOrUpdateAdapter<ChatMessageEntity>

  /**
   * Backs update. It rewrites all eleven columns of the row whose id equals the entity's id.
   */
  val __updateAdapterOfChatMessageEntity: EntityDeletionOrUpdateAdapter<ChatMessageEntity>

  /**
   * Compiled once and shared between calls to markMessageAsRead. Each call must acquire it and
   * then release it so the next call can reuse it.
   */
  val __preparedStmtOfMarkMessageAsRead: SharedSQLiteStatement

  /**
   * Adapters are created here, before any method runs, so every DAO method can assume its adapter
   * field is set.
   */
  init {
    this.__db = __db
    // The column list fixes the parameter order that bind must follow: id is 1, createdDateMs is
    // 2, and so on up to sendingStatus at 11. Reordering either the SQL or bind without the other
    // stores values in the wrong columns.
    this.__insertionAdapterOfChatMessageEntity = object :
        EntityInsertionAdapter<ChatMessageEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `tb_chat_messages` (`id`,`createdDateMs`,`fromId`,`from`,`type`,`textMessage`,`fromAvatar`,`isMine`,`attachmentUrl`,`isRead`,`sendingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable text fields become SQL NULL instead of a string. Numeric fields are bound as
      // longs, so an Int type such as 3 is stored as 3L.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        statement.bindLong(2, entity.createdDateMs)
        if (entity.fromId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.fromId)
        }
        if (entity.`from` == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.`from`)
        }
        statement.bindLong(5, entity.type.toLong())
        if (entity.textMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.textMessage)
        }
        if (entity.fromAvatar == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.fromAvatar)
        }
        // Booleans are stored as integers, with true as 1 and false as 0. The read methods turn
        // any nonzero value back into true.
        val _tmp: Int = if (entity.isMine) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        if (entity.attachmentUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.attachmentUrl)
        }
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.sendingStatus.toLong())
      }
    }
    object : EntityInsertionAdapter<ChatMessageEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_chat_messages` (`id`,`createdDateMs`,`fromId`,`from`,`type`,`textMessage`,`fromAvatar`,`isMine`,`attachmentUrl`,`isRead`,`sendingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        statement.bindLong(2, entity.createdDateMs)
        if (entity.fromId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.fromId)
        }
        if (entity.`from` == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.`from`)
        }
        statement.bindLong(5, entity.type.toLong())
        if (entity.textMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.textMessage)
        }
        if (entity.fromAvatar == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.fromAvatar)
        }
        val _tmp: Int = if (entity.isMine) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        if (entity.attachmentUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.attachmentUrl)
        }
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.sendingStatus.toLong())
      }
    }
    object : EntityInsertionAdapter<ChatMessageEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `tb_chat_messages` (`id`,`createdDateMs`,`fromId`,`from`,`type`,`textMessage`,`fromAvatar`,`isMine`,`attachmentUrl`,`isRead`,`sendingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        statement.bindLong(2, entity.createdDateMs)
        if (entity.fromId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.fromId)
        }
        if (entity.`from` == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.`from`)
        }
        statement.bindLong(5, entity.type.toLong())
        if (entity.textMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.textMessage)
        }
        if (entity.fromAvatar == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.fromAvatar)
        }
        val _tmp: Int = if (entity.isMine) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        if (entity.attachmentUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.attachmentUrl)
        }
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.sendingStatus.toLong())
      }
    }
    // Only parameter 1 is bound, because the WHERE clause is the sole placeholder. If no row has
    // the entity's id, nothing is deleted and no error is raised.
    this.__deletionAdapterOfChatMessageEntity = object :
        EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `tb_chat_messages` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
      }
    }
    // Has twelve placeholders. The first eleven set the columns in the same order as the insert,
    // and the twelfth selects the row. OR ABORT makes a constraint conflict roll back this
    // statement and throw instead of skipping it.
    this.__updateAdapterOfChatMessageEntity = object :
        EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `tb_chat_messages` SET `id` = ?,`createdDateMs` = ?,`fromId` = ?,`from` = ?,`type` = ?,`textMessage` = ?,`fromAvatar` = ?,`isMine` = ?,`attachmentUrl` = ?,`isRead` = ?,`sendingStatus` = ? WHERE `id` = ?"

      // Must bind all twelve parameters. A missing position would leave that parameter NULL, and a
      // NULL in the WHERE position would match no row.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        statement.bindLong(2, entity.createdDateMs)
        if (entity.fromId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.fromId)
        }
        if (entity.`from` == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.`from`)
        }
        statement.bindLong(5, entity.type.toLong())
        if (entity.textMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.textMessage)
        }
        if (entity.fromAvatar == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.fromAvatar)
        }
        val _tmp: Int = if (entity.isMine) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        if (entity.attachmentUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.attachmentUrl)
        }
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.sendingStatus.toLong())
        // The id is bound a second time, here for the WHERE clause. An update therefore rewrites
        // the row in place and keeps the same key.
        if (entity.id == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.id)
        }
      }
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM tb_chat_messages"
    }
    // Has a single placeholder, the message id, which markMessageAsRead binds on each use.
    this.__preparedStmtOfMarkMessageAsRead = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "Update tb_chat_messages SET isRead=1 WHERE id = ?"
    }
  }

  /**
   * Runs the delete adapter inside a transaction. setTransactionSuccessful must be called before
   * endTransaction, otherwise endTransaction rolls the delete back, and that also happens when
   * handle throws.
   */
  public override fun delete(entity: ChatMessageEntity) {
    // Each method calls this check first, so a blocking call made from inside a suspending Room
    // transaction fails at once instead of running.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfChatMessageEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns at most `last` rows with type 0, newest first by createdDateMs. For example, with 50
   * type-0 rows and last = 20, the 20 most recent come back in descending time order. last = 0
   * yields an empty list, and SQLite treats a negative LIMIT as no limit.
   */
  public override fun getLastChatMessages(last: Int): List<ChatMessageEntity> {
    val _sql: String = "SELECT * FROM tb_chat_messages WHERE tb_chat_messages.type == 0 AND tb_chat_messages.type == 0 ORDER BY tb_chat_messages.createdDateMs DESC LIMIT (?)"
    // Takes a pooled query object sized for one argument. The finally block must release it so the
    // pool can hand it out again.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, last.toLong())
    __db.assertNotSuspendingTransaction()
    // The query runs outside any explicit transaction, so it sees only committed writes. The
    // cursor is closed in finally even if mapping a row throws.
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Column positions are looked up by name once, before the loop, and then reused for every
      // row. A column missing from the result makes the lookup throw before any row is read.
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCreatedDateMs: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateMs")
      val _cursorIndexOfFromId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId")
      val _cursorIndexOfFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "from")
      val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfTextMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "textMessage")
      val _cursorIndexOfFromAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAvatar")
      val _cursorIndexOfIsMine: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine")
      val _cursorIndexOfAttachmentUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl")
      val _cursorIndexOfIsRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead")
      val _cursorIndexOfSendingStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingStatus")
      // The list is presized to the cursor's row count, so adding the rows does not grow it. An
      // empty result gives an empty list, never null.
      val _result: MutableList<ChatMessageEntity> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ChatMessageEntity
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpCreatedDateMs: Long
        _tmpCreatedDateMs = _cursor.getLong(_cursorIndexOfCreatedDateMs)
        val _tmpFromId: String?
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId)
        }
        val _tmpFrom: String?
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom)
        }
        val _tmpType: Int
        _tmpType = _cursor.getInt(_cursorIndexOfType)
        val _tmpTextMessage: String?
        if (_cursor.isNull(_cursorIndexOfTextMessage)) {
          _tmpTextMessage = null
        } else {
          _tmpTextMessage = _cursor.getString(_cursorIndexOfTextMessage)
        }
        val _tmpFromAvatar: String?
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _tmpFromAvatar = null
        } else {
          _tmpFromAvatar = _cursor.getString(_cursorIndexOfFromAvatar)
        }
        val _tmpIsMine: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsMine)
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpIsMine = _tmp != 0
        val _tmpAttachmentUrl: String?
        if (_cursor.isNull(_cursorIndexOfAttachmentUrl)) {
          _tmpAttachmentUrl = null
        } else {
          _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl)
        }
        val _tmpIsRead: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead)
        _tmpIsRead = _tmp_1 != 0
        val _tmpSendingStatus: Int
        _tmpSendingStatus = _cursor.getInt(_cursorIndexOfSendingStatus)
        // The constructor takes non-null text for id, fromId, from, textMessage, fromAvatar and
        // attachmentUrl. A NULL in any of those columns throws a NullPointerException here, which
        // ends the whole read with no partial list returned. The finally block still closes the
        // cursor and releases the query.
        _item = ChatMessageEntity(_tmpId!!, _tmpCreatedDateMs, _tmpFromId!!,
            _tmpFrom!!, _tmpType, _tmpTextMessage!!, _tmpFromAvatar!!, _tmpIsMine,
            _tmpAttachmentUrl!!, _tmpIsRead, _tmpSendingStatus)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before the query is released, and both happen on success and on
      // failure alike.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns every row with no type filter, oldest first by createdDateMs. An empty table gives an
   * empty list. Row mapping follows the same rules as getLastChatMessages, including its non-null
   * requirements.
   */
  public override fun getAllMessages(): List<ChatMessageEntity> {
    val _sql: String = "SELECT * FROM tb_chat_messages ORDER BY tb_chat_messages.createdDateMs ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCreatedDateMs: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateMs")
      val _cursorIndexOfFromId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId")
      val _cursorIndexOfFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "from")
      val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfTextMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "textMessage")
      val _cursorIndexOfFromAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAvatar")
      val _cursorIndexOfIsMine: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine")
      val _cursorIndexOfAttachmentUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl")
      val _cursorIndexOfIsRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead")
      val _cursorIndexOfSendingStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingStatus")
      val _result: MutableList<ChatMessageEntity> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ChatMessageEntity
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpCreatedDateMs: Long
        _tmpCreatedDateMs = _cursor.getLong(_cursorIndexOfCreatedDateMs)
        val _tmpFromId: String?
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId)
        }
        val _tmpFrom: String?
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom)
        }
        val _tmpType: Int
        _tmpType = _cursor.getInt(_cursorIndexOfType)
        val _tmpTextMessage: String?
        if (_cursor.isNull(_cursorIndexOfTextMessage)) {
          _tmpTextMessage = null
        } else {
          _tmpTextMessage = _cursor.getString(_cursorIndexOfTextMessage)
        }
        val _tmpFromAvatar: String?
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _tmpFromAvatar = null
        } else {
          _tmpFromAvatar = _cursor.getString(_cursorIndexOfFromAvatar)
        }
        val _tmpIsMine: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsMine)
        _tmpIsMine = _tmp != 0
        val _tmpAttachmentUrl: String?
        if (_cursor.isNull(_cursorIndexOfAttachmentUrl)) {
          _tmpAttachmentUrl = null
        } else {
          _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl)
        }
        val _tmpIsRead: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead)
        _tmpIsRead = _tmp_1 != 0
        val _tmpSendingStatus: Int
        _tmpSendingStatus = _cursor.getInt(_cursorIndexOfSendingStatus)
        _item = ChatMessageEntity(_tmpId!!, _tmpCreatedDateMs, _tmpFromId!!,
            _tmpFrom!!, _tmpType, _tmpTextMessage!!, _tmpFromAvatar!!, _tmpIsMine,
            _tmpAttachmentUrl!!, _tmpIsRead, _tmpSendingStatus)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns null when no row matches.
   */
  public override fun getById(id: String): ChatMessageEntity? {
    // LIMIT 1 stops the scan at the first match. Since rows are matched by id, this returns at
    // most one message.
    val _sql: String = "SELECT * FROM tb_chat_messages WHERE tb_chat_messages.id == (?) LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCreatedDateMs: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateMs")
      val _cursorIndexOfFromId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId")
      val _cursorIndexOfFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "from")
      val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfTextMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "textMessage")
      val _cursorIndexOfFromAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAvatar")
      val _cursorIndexOfIsMine: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine")
      val _cursorIndexOfAttachmentUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl")
      val _cursorIndexOfIsRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead")
      val _cursorIndexOfSendingStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingStatus")
      val _result: ChatMessageEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpCreatedDateMs: Long
        _tmpCreatedDateMs = _cursor.getLong(_cursorIndexOfCreatedDateMs)
        val _tmpFromId: String?
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId)
        }
        val _tmpFrom: String?
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom)
        }
        val _tmpType: Int
        _tmpType = _cursor.getInt(_cursorIndexOfType)
        val _tmpTextMessage: String?
        if (_cursor.isNull(_cursorIndexOfTextMessage)) {
          _tmpTextMessage = null
        } else {
          _tmpTextMessage = _cursor.getString(_cursorIndexOfTextMessage)
        }
        val _tmpFromAvatar: String?
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _tmpFromAvatar = null
        } else {
          _tmpFromAvatar = _cursor.getString(_cursorIndexOfFromAvatar)
        }
        val _tmpIsMine: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsMine)
        _tmpIsMine = _tmp != 0
        val _tmpAttachmentUrl: String?
        if (_cursor.isNull(_cursorIndexOfAttachmentUrl)) {
          _tmpAttachmentUrl = null
        } else {
          _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl)
        }
        val _tmpIsRead: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead)
        _tmpIsRead = _tmp_1 != 0
        val _tmpSendingStatus: Int
        _tmpSendingStatus = _cursor.getInt(_cursorIndexOfSendingStatus)
        _result = ChatMessageEntity(_tmpId!!, _tmpCreatedDateMs, _tmpFromId!!,
            _tmpFrom!!, _tmpType, _tmpTextMessage!!, _tmpFromAvatar!!, _tmpIsMine,
            _tmpAttachmentUrl!!, _tmpIsRead, _tmpSendingStatus)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the new row's id from the IGNORE insert. If a row with the same id already exists, the
   * insert is skipped, the stored row is kept unchanged, and the call returns -1 instead of a row
   * id. The transaction still commits.
   */
  public override fun insert(entity: ChatMessageEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfChatMessageEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The update runs in a transaction, and the shared statement is released in finally whether or
   * not executeUpdateDelete throws. An id that matches no row updates zero rows without error. A
   * message that is already read is set to 1 again with no other effect.
   */
  public override fun markMessageAsRead(id: String) {
    __db.assertNotSuspendingTransaction()
    // Acquiring the shared statement before binding ensures this call does not overwrite an
    // argument bound by another call using the same compiled statement.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkMessageAsRead.acquire()
    var _argIndex: Int = 1
    if (id == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, id)
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfMarkMessageAsRead.release(_stmt)
    }
  }

  /**
   * Writes every column of the entity over the row with the same id, inside a transaction. If no
   * row has that id, the statement changes nothing and no error is raised. This method is what
   * upsert's existing-row branch relies on.
   */
  public fun update(entity: ChatMessageEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfChatMessageEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun upsert(chatMessage: ChatMessageEntity) {
    // Looking the id up first decides the branch: a found row leads to update, and null leads to
    // insert. The lookup and the following write each run in their own transaction rather than
    // inside one shared transaction.
    val byId: ChatMessageEntity? = getById(chatMessage.id)
    if (byId != null) {
      // An existing message keeps its stored read flag
      update(chatMessage.copy(isRead = byId.isRead))
    } else {
      // This branch is reached only when getById found no row, so the IGNORE insert normally adds
      // the message with every field, including isRead, exactly as passed in.
      insert(chatMessage)
    }
  }

  /**
   * Messages are processed one at a time in list order, each with its own lookup and its own write
   * transaction. An empty list does nothing. If a later message throws, the messages already
   * written stay written. When the same id appears twice, the second message takes the update path
   * and keeps the read flag stored by the first.
   */
  public override fun upsert(chatMessages: List<ChatMessageEntity>) {
    val iterator: Iterator<ChatMessageEntity> = chatMessages.iterator()
    while (iterator.hasNext()) {
      upsert(iterator.next())
    }
  }
}
