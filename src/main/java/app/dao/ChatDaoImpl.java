/*
 * Reads and writes the chats table. Each insert, update and delete is prepared once in the
 * constructor, as an adapter or a shared statement, and handed to RoomStatements on every call.
 * Reads come back in one of three forms: a LiveData or a paged factory, both of which rerun their
 * query when chats changes, or a one-shot suspending query that releases its statement when done.
 * The unread column is kept in two ways: markAsRead sets it to zero, and
 * updateUnreadMessageCountInDB recounts it from the messages table. getUnreadCount sums it over
 * all chats.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dev.alrotro.partner.data.model.entity.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the chats table. Writes go through RoomStatements; the paged lists map rows through
 * ChatDataSource.
 */
@SuppressWarnings("unchecked")
public final class ChatDaoImpl
		implements ChatDao {
	/**
	 * Every statement and query below is compiled against this one database, and the LiveData and
	 * paged reads watch its invalidation tracker.
	 */
	public final RoomDatabase database;
	
	/**
	 * On a key clash the stored row is replaced whole, so a null field in the new Chat clears that
	 * column instead of keeping the old value.
	 */
	public final EntityInsertionAdapter<Chat> chatInsertionAdapter;
	
	public final SharedSQLiteStatement markAsReadStatement;
	
	public final SharedSQLiteStatement deleteAllStatement;
	
	public final SharedSQLiteStatement deleteByIdStatement;
	
	/**
	 * The recount keeps only messages rows whose cs column is 1, so a chat with no such rows ends
	 * up with unread 0, not NULL.
	 */
	public final SharedSQLiteStatement updateUnreadCountStatement;
	
	public ChatDaoImpl(final RoomDatabase __db) {
		this.database = __db;
		this.chatInsertionAdapter = new EntityInsertionAdapter<Chat>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `chats` (`id`,`name`,`photo`,`thumb`,`date`,`sex`,`age`,`city`,`state`,`type`,`recent`,`unread`,`verified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(final SupportSQLiteStatement statement, final Chat value) {
				// Indexes 1 to 13 follow the column list in createQuery, so adding a column means
				// changing both, in the same order.
				statement.bindLong(1, value.getId());
				bindString(statement, 2, value.getName());
				bindString(statement, 3, value.getPhoto());
				bindString(statement, 4, value.getThumb());
				bindLong(statement, 5, value.getDate());
				bindLong(statement, 6, value.getSex());
				bindLong(statement, 7, value.getAge());
				bindLong(statement, 8, value.getCity());
				bindLong(statement, 9, value.getState());
				bindLong(statement, 10, value.getType());
				bindString(statement, 11, value.getRecent());
				bindLong(statement, 12, value.getUnread());
				// verified is stored as 1 or 0, and ChatDataSource reads any nonzero value back as
				// true.
				statement.bindLong(13, value.getVerified() ? 1 : 0);
			}
		};
		this.markAsReadStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE chats SET unread = 0  WHERE id = ?";
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM chats";
			}
		};
		this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM chats WHERE id = ?";
			}
		};
		this.updateUnreadCountStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Both ? take the chat id: the counted messages' chat and the updated row.
				return "UPDATE chats set unread = (SELECT count(*)  from messages where  messages.chat = ? and messages.cs = 1) where id = ?";
			}
		};
	}
	
	/**
	 * Lets nullable text fields bind as SQL NULL without a null check at every call site.
	 */
	private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}
	
	/**
	 * Takes a Number so that Integer and Long getters share one helper; a non-null value is
	 * widened to long before binding.
	 */
	private static void bindLong(final SupportSQLiteStatement statement, final int index, final Number value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindLong(index, value.longValue());
		}
	}
	
	@Override
	public LiveData<Integer> getUnreadCount() {
		// sum skips NULL values: chats whose unread values are 2, NULL and 3 give 5.
		final String _sql = "SELECT sum(unread) FROM chats";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Re-runs whenever chats is invalidated; sum over no rows is NULL and reaches observers as
		// null. The statement is released only in finalize.
		return database.getInvalidationTracker().createLiveData(new String[] {"chats"}, false, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
				} finally {
					_cursor.close();
				}
			}
			
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
	
	@Override
	public Object markAsRead(final int chatId, final Continuation<? super Unit> continuation) {
		return RoomStatements.execute(database, markAsReadStatement, continuation, chatId);
	}
	
	@Override
	public Object insert(final Chat[] chats, final Continuation<? super Unit> continuation) {
		return RoomStatements.insert(database, chatInsertionAdapter, chats, continuation);
	}
	
	@Override
	public Object deleteAll(final Continuation<? super Unit> continuation) {
		return RoomStatements.execute(database, deleteAllStatement, continuation);
	}
	
	@Override
	public Object deleteById(final int key, final Continuation<? super Unit> continuation) {
		return RoomStatements.execute(database, deleteByIdStatement, continuation, key);
	}
	
	@Override
	public Object updateUnreadMessageCountInDB(final int chatId, final Continuation<? super Unit> continuation) {
		return RoomStatements.execute(database, updateUnreadCountStatement, continuation, chatId, chatId);
	}
	
	@Override
	public DataSource.Factory<Integer, Chat> getAll() {
		// SQLite sorts NULL as the lowest value, so in this descending order chats without a date
		// come last.
		final String _sql = "SELECT * FROM chats order by date desc";
		return pages(RoomSQLiteQuery.acquire(_sql, 0));
	}
	
	@Override
	public DataSource.Factory<Integer, Chat> search(final String query) {
		// :query appears twice in the SQL, so the same value is bound to both ?.
		final String _sql = "SELECT * FROM chats WHERE (LOWER(name) LIKE ?) or (LOWER(id) like ?) order by date desc";
		// The argument is used as the LIKE pattern exactly as given, with no % added here. For
		// example, "%an%" matches a chat named "Dana", and "42" matches chat id 42 because LOWER
		// turns the integer into text.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
			if (query == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, query);
			}
		}
		return pages(_statement);
	}
	
	/**
	 * One bound query per factory, shared by every DataSource that create() returns.
	 */
	private DataSource.Factory<Integer, Chat> pages(final RoomSQLiteQuery _statement) {
		return new DataSource.Factory<Integer, Chat>() {
			@Override
			public DataSource<Integer, Chat> create() {
				// Passing "chats" makes each source invalidate itself when that table changes;
				// paging then calls create() again, which reuses the same bound statement.
				return new ChatDataSource(this, database, _statement, false, "chats");
			}
		};
	}
	
	@Override
	public Object getById(final int chatId, final Continuation<? super Chat> continuation) {
		final String _sql = "SELECT * FROM chats where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		_statement.bindLong(1, chatId);
		return CoroutinesRoom.execute(database, false, new Callable<Chat>() {
			@Override
			public Chat call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					// No row for the id yields null.
					final List<Chat> _rows = ChatDataSource.toChats(_cursor);
					return _rows.isEmpty() ? null : _rows.get(0);
				} finally {
					_cursor.close();
					// The statement is released right after its single use, unlike the LiveData
					// query, which keeps its statement until finalize.
					_statement.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object getIds(final Continuation<? super List<Integer>> continuation) {
		// With no ORDER BY, the ids come back in whatever order SQLite scans the table.
		final String _sql = "SELECT id FROM chats";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return CoroutinesRoom.execute(database, false, new Callable<List<Integer>>() {
			@Override
			public List<Integer> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					// The list is sized from the row count, so it never has to grow while it
					// fills.
					final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						_result.add(_cursor.getInt(0));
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
