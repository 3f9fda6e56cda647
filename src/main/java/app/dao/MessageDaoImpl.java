package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dev.alrotro.partner.data.model.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class MessageDaoImpl implements MessageDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MessageEntity> insertAdapter;

  public final SharedSQLiteStatement clearUnreadStatement;

  public final SharedSQLiteStatement markFailedStatement;

  public final SharedSQLiteStatement updateServerStatusStatement;

  public final SharedSQLiteStatement updateChatUnreadStatement;

  public final SharedSQLiteStatement deleteByChatStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement updateByKeyStatement;

  public final SharedSQLiteStatement updateTextByKeyStatement;

  public MessageDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `messages` (`id`,`key`,`from`,`chat`,`text`,`date`,`type`,`cs`,`ss`,`ok`,`error`,`error_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getKey());
        stmt.bindLong(3, value.getFrom());
        stmt.bindLong(4, value.getChat());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        stmt.bindLong(6, value.getDate());
        stmt.bindLong(7, value.getType());
        stmt.bindLong(8, value.getClientStatus());
        stmt.bindLong(9, value.getServerStatus());
        final int _tmp;
        _tmp = value.getOk() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getError() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getError());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getErrorCode());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `messages` SET `id` = ?,`key` = ?,`from` = ?,`chat` = ?,`text` = ?,`date` = ?,`type` = ?,`cs` = ?,`ss` = ?,`ok` = ?,`error` = ?,`error_code` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getKey());
        stmt.bindLong(3, value.getFrom());
        stmt.bindLong(4, value.getChat());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        stmt.bindLong(6, value.getDate());
        stmt.bindLong(7, value.getType());
        stmt.bindLong(8, value.getClientStatus());
        stmt.bindLong(9, value.getServerStatus());
        final int _tmp;
        _tmp = value.getOk() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getError() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getError());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getErrorCode());
        }
        stmt.bindLong(13, value.getId());
      }
    };
    this.clearUnreadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET cs = ?  WHERE chat = ?";
        return _query;
      }
    };
    this.markFailedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET  ss = -1 , ok = 0 , error = ? , error_code = ? WHERE `key` = ?";
        return _query;
      }
    };
    this.updateServerStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET  ss = ? WHERE id = ?";
        return _query;
      }
    };
    this.updateChatUnreadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chats set unread = (SELECT count(*)  from messages where  messages.chat = ? and messages.cs = 1) where id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE id = ?";
        return _query;
      }
    };
    this.deleteByChatStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE chat = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
    this.updateByKeyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET id = ?, `from` = ?, chat=?, text=?, date = ?, type = ?, cs = ?, ss = ? , ok = ?, error = ? , error_code = ? WHERE `key` = ?";
        return _query;
      }
    };
    this.updateTextByKeyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET text=? WHERE `key` = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageEntity[] messages,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(messages);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateChatStatus(final int chatId, final int clientStatus,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = clearUnreadStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, clientStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chatId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          clearUnreadStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object markError(final int key, final String error, final int code,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = markFailedStatement.acquire();
        int _argIndex = 1;
        if (error == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, error);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, code);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, key);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          markFailedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateServerStatus(final int serverStatus, final int id,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateServerStatusStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateServerStatusStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateChatUnreadCount(final int chatId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateChatUnreadStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chatId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateChatUnreadStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, MessageEntity> getByChat(final int chatId) {
    final String _sql = "SELECT * FROM messages WHERE chat = ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    return new DataSource.Factory<Integer, MessageEntity>() {
      @Override
      public DataSource<Integer, MessageEntity> create() {
        return new MessageDataSource(this, database, _statement, false, "messages");
      }
    };
  }

  @Override
  public Object getByStatus(final int serverStatus,
      Continuation<? super List<MessageEntity>> continuation) {
    final String _sql = "SELECT * FROM messages WHERE ss = ? order by date asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverStatus);
    return CoroutinesRoom.execute(database, false, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(_cursor, "chat");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfClientStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cs");
          final int _cursorIndexOfServerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ss");
          final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(_cursor, "ok");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKey;
            _tmpKey = _cursor.getInt(_cursorIndexOfKey);
            final int _tmpFrom;
            _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            final int _tmpChat;
            _tmpChat = _cursor.getInt(_cursorIndexOfChat);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpClientStatus;
            _tmpClientStatus = _cursor.getInt(_cursorIndexOfClientStatus);
            final int _tmpServerStatus;
            _tmpServerStatus = _cursor.getInt(_cursorIndexOfServerStatus);
            final boolean _tmpOk;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOk);
            _tmpOk = _tmp != 0;
            final String _tmpError;
            _tmpError = _cursor.getString(_cursorIndexOfError);
            final Integer _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            }
            _item = new MessageEntity(_tmpId,_tmpKey,_tmpFrom,_tmpChat,_tmpText,_tmpDate,_tmpType,_tmpClientStatus,_tmpServerStatus,_tmpOk,_tmpError,_tmpErrorCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastIdByStatus(final int serverStatus,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT id FROM messages WHERE   ss = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverStatus);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastId(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT id FROM messages order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastIdBeforeAdmin(final int id,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT id FROM messages where `from` < ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByChat(final int chatId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByChatStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByChatStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateMessage(final int id, final int key, final int from, final int chat,
      final String text, final long date, final int type, final int clientStatus,
      final int serverStatus, final boolean ok, final String error, final Integer errorCode,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateByKeyStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, from);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, chat);
        _argIndex = 4;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, text);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, date);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, clientStatus);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, serverStatus);
        _argIndex = 9;
        final int _tmp;
        _tmp = ok ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 10;
        if (error == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, error);
        }
        _argIndex = 11;
        if (errorCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, errorCode);
        }
        _argIndex = 12;
        _stmt.bindLong(_argIndex, key);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateByKeyStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateText(final int key, final String text,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateTextByKeyStatement.acquire();
        int _argIndex = 1;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, text);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, key);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateTextByKeyStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getByKey(final int key, Continuation<? super MessageEntity> continuation) {
    final String _sql = "SELECT * FROM messages WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    return CoroutinesRoom.execute(database, false, new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(_cursor, "chat");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfClientStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cs");
          final int _cursorIndexOfServerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ss");
          final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(_cursor, "ok");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final MessageEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKey;
            _tmpKey = _cursor.getInt(_cursorIndexOfKey);
            final int _tmpFrom;
            _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            final int _tmpChat;
            _tmpChat = _cursor.getInt(_cursorIndexOfChat);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpClientStatus;
            _tmpClientStatus = _cursor.getInt(_cursorIndexOfClientStatus);
            final int _tmpServerStatus;
            _tmpServerStatus = _cursor.getInt(_cursorIndexOfServerStatus);
            final boolean _tmpOk;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOk);
            _tmpOk = _tmp != 0;
            final String _tmpError;
            _tmpError = _cursor.getString(_cursorIndexOfError);
            final Integer _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            }
            _result = new MessageEntity(_tmpId,_tmpKey,_tmpFrom,_tmpChat,_tmpText,_tmpDate,_tmpType,_tmpClientStatus,_tmpServerStatus,_tmpOk,_tmpError,_tmpErrorCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastIdByChatAndStatus(final int chatId, final int clientStatus,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT id FROM messages WHERE chat = ? and cs = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientStatus);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object countUserMessages(final int chatId, final int userId,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) FROM messages WHERE chat = ? and `from` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatestByChat(final int chatId,
      Continuation<? super MessageEntity> continuation) {
    final String _sql = "SELECT * FROM messages WHERE chat = ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    return CoroutinesRoom.execute(database, false, new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(_cursor, "chat");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfClientStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cs");
          final int _cursorIndexOfServerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ss");
          final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(_cursor, "ok");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final MessageEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKey;
            _tmpKey = _cursor.getInt(_cursorIndexOfKey);
            final int _tmpFrom;
            _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            final int _tmpChat;
            _tmpChat = _cursor.getInt(_cursorIndexOfChat);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpClientStatus;
            _tmpClientStatus = _cursor.getInt(_cursorIndexOfClientStatus);
            final int _tmpServerStatus;
            _tmpServerStatus = _cursor.getInt(_cursorIndexOfServerStatus);
            final boolean _tmpOk;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOk);
            _tmpOk = _tmp != 0;
            final String _tmpError;
            _tmpError = _cursor.getString(_cursorIndexOfError);
            final Integer _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            }
            _result = new MessageEntity(_tmpId,_tmpKey,_tmpFrom,_tmpChat,_tmpText,_tmpDate,_tmpType,_tmpClientStatus,_tmpServerStatus,_tmpOk,_tmpError,_tmpErrorCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
