/*
 * Implements the Room database for a single chat-message table. It builds the SQLite open helper,
 * states how the table is created, dropped and validated, and supplies the change tracker and the
 * DAO. Room calls createOpenHelper, whose delegate creates the tables on first open and checks the
 * stored schema against the expected one on later opens. On open, the delegate also stores the
 * database handle and starts invalidation tracking. clearAllTables and chatDao rely on that open
 * helper. The DAO is created lazily, once, and shared by all callers.
 */
package com.example.library.repository.chat.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChatCacheImpl_Impl extends ChatCacheImpl {
  /**
   * Volatile so that the double-checked locking in chatDao publishes a fully built DAO to other
   * threads.
   */
  public volatile DaoChatMessages _daoChatMessages;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Passes schema version 1 to the delegate. The first string after the delegate equals the
    // identity hash inserted into room_master_table in createAllTables, and the two must change
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is the text primary key, which matches the description
        // that onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chat_messages` (`id` TEXT NOT NULL, `createdDateMs` INTEGER NOT NULL, `fromId` TEXT NOT NULL, `from` TEXT NOT NULL, `type` INTEGER NOT NULL, `textMessage` TEXT NOT NULL, `fromAvatar` TEXT NOT NULL, `isMine` INTEGER NOT NULL, `attachmentUrl` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `sendingStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity under a fixed row id. INSERT OR REPLACE keeps a single row
        // even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50471a44d800d261727da7ce7628930d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_chat_messages`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialized and before the callbacks
        // run, so both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table description, reads the actual one from the database and
        // compares the two. On a mismatch it returns a failed result whose message shows both
        // descriptions, and opening the database does not succeed.
        final HashMap<String, TableInfo.Column> _columnsTbChatMessages = new HashMap<String, TableInfo.Column>(11);
        // The fourth Column argument is the primary-key position: 1 for id and 0 for every other
        // column.
        _columnsTbChatMessages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("createdDateMs", new TableInfo.Column("createdDateMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("fromId", new TableInfo.Column("fromId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("textMessage", new TableInfo.Column("textMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("fromAvatar", new TableInfo.Column("fromAvatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("isMine", new TableInfo.Column("isMine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("attachmentUrl", new TableInfo.Column("attachmentUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessages.put("sendingStatus", new TableInfo.Column("sendingStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChatMessages = new TableInfo("tb_chat_messages", _columnsTbChatMessages, _foreignKeysTbChatMessages, _indicesTbChatMessages);
        final TableInfo _existingTbChatMessages = TableInfo.read(_db, "tb_chat_messages");
        if (! _infoTbChatMessages.equals(_existingTbChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chat_messages(com.example.library.repository.chat.cache.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoTbChatMessages + "\n"
                  + " Found:\n" + _existingTbChatMessages);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "50471a44d800d261727da7ce7628930d", "ebac5893aa2f45c5efe7354942e0218c");
    // Names the helper from the configuration and attaches the callback above; the configuration's
    // factory then builds the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so only writes to tb_chat_messages trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_chat_messages");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows inside a transaction. It must not be called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_chat_messages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if the delete throws: first a full WAL checkpoint,
      // then VACUUM. SQLite forbids VACUUM inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoChatMessages chatDao() {
    // Fast path without locking. The synchronized block checks again, so two threads racing here
    // still create only one DAO.
    if (_daoChatMessages != null) {
      return _daoChatMessages;
    } else {
      synchronized(this) {
        if(_daoChatMessages == null) {
          _daoChatMessages = new DaoChatMessages_Impl(this);
        }
        return _daoChatMessages;
      }
    }
  }
}
