/*
 * Implements NotifyDao with Room over a `notifies` table, flattening each Notify's embedded
 * NotifyData into the photo, verified and sex columns. Batch upserts and a full clear run as
 * transactional suspend calls, and getLatest returns the row with the highest id. getActive and
 * getActivePaged return paging factories that build NotifyDataSource instances over rows whose dos
 * flag is 0, and countAll gives LiveData that re-queries when the table changes. Binding here and
 * cursor mapping here and in NotifyDataSource must agree on column names and on storing booleans
 * as 1 and 0.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dev.alrotro.partner.data.model.entity.Notify;
import dev.alrotro.partner.data.model.entity.NotifyData;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class NotifyDaoImpl
		implements NotifyDao {
	/**
	 * Database shared by the insertion adapter, the delete statement and every query in this
	 * class.
	 */
	public final RoomDatabase database;
	
	/**
	 * Upsert adapter used by insert; it holds the 13-column SQL and the binding for one Notify.
	 */
	public final EntityInsertionAdapter<Notify> notifyInsertionAdapter;
	
	/**
	 * Reusable DELETE statement, acquired and released around each deleteAll call.
	 */
	public final SharedSQLiteStatement deleteAllStatement;
	
	public NotifyDaoImpl(final RoomDatabase __db) {
		this.database = __db;
		this.notifyInsertionAdapter = new EntityInsertionAdapter<Notify>(__db) {
			@Override
			public String createQuery() {
				// OR REPLACE overwrites a row whose id already exists; the thirteen placeholders
				// match the thirteen columns in order.
				return "INSERT OR REPLACE INTO `notifies` (`id`,`date`,`title`,`text`,`action`,`type`,`color`,`don`,`dos`,`clientStatus`,`photo`,`verified`,`sex`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(final SupportSQLiteStatement statement, final Notify value) {
				statement.bindLong(1, value.getId());
				statement.bindLong(2, value.getDate());
				// Nullable strings go through bindNull, because bindString does not accept null.
				if (value.getTitle() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getTitle());
				}
				if (value.getText() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.getText());
				}
				if (value.getAction() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getAction());
				}
				statement.bindLong(6, value.getType());
				if (value.getColor() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.getColor());
				}
				final int _tmp;
				// Booleans are stored as 1 for true and 0 for false.
				_tmp = value.getDon() ? 1 : 0;
				statement.bindLong(8, _tmp);
				final int _tmp_1;
				_tmp_1 = value.getDos() ? 1 : 0;
				statement.bindLong(9, _tmp_1);
				statement.bindLong(10, value.getClientStatus());
				// A null NotifyData sets all three of its columns to NULL, which is the exact
				// state the readers treat as having no NotifyData.
				final NotifyData _tmpNotifyData = value.getNotifyData();
				if (_tmpNotifyData != null) {
					if (_tmpNotifyData.getPhoto() == null) {
						statement.bindNull(11);
					} else {
						statement.bindString(11, _tmpNotifyData.getPhoto());
					}
					final int _tmp_2;
					_tmp_2 = _tmpNotifyData.getVerified() ? 1 : 0;
					statement.bindLong(12, _tmp_2);
					// sex is a nullable Integer, so NULL is stored separately from 0.
					if (_tmpNotifyData.getSex() == null) {
						statement.bindNull(13);
					} else {
						statement.bindLong(13, _tmpNotifyData.getSex());
					}
				} else {
					statement.bindNull(11);
					statement.bindNull(12);
					statement.bindNull(13);
				}
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM notifies";
			}
		};
	}
	
	@Override
	public Object insert(final Notify[] insert, final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// One transaction covers the whole array; if any row throws, the endTransaction
				// call in finally rolls back every row.
				database.beginTransaction();
				try {
					notifyInsertionAdapter.insert(insert);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, continuation);
	}
	
	@Override
	public Object deleteAll(final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// Acquired before the transaction and released in finally, so the pooled statement
				// is returned even when the delete fails.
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
	public Object getLatest(final Continuation<? super Notify> continuation) {
		// `WHERE 1` matches every row; ordering by id descending with limit 1 picks the row with
		// the largest id, and an empty table gives null.
		final String _sql = "SELECT * FROM notifies WHERE 1 order by id desc limit 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return CoroutinesRoom.execute(database, false, new Callable<Notify>() {
			@Override
			public Notify call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					// Indexes are resolved by name, so any one of the thirteen columns missing
					// from the result throws.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
					final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
					final int _cursorIndexOfDon = CursorUtil.getColumnIndexOrThrow(_cursor, "don");
					final int _cursorIndexOfDos = CursorUtil.getColumnIndexOrThrow(_cursor, "dos");
					final int _cursorIndexOfClientStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "clientStatus");
					final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
					final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
					final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
					final Notify _result;
					if (_cursor.moveToFirst()) {
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						final long _tmpDate;
						_tmpDate = _cursor.getLong(_cursorIndexOfDate);
						final String _tmpTitle;
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						final String _tmpText;
						_tmpText = _cursor.getString(_cursorIndexOfText);
						final String _tmpAction;
						_tmpAction = _cursor.getString(_cursorIndexOfAction);
						final int _tmpType;
						_tmpType = _cursor.getInt(_cursorIndexOfType);
						final String _tmpColor;
						_tmpColor = _cursor.getString(_cursorIndexOfColor);
						final boolean _tmpDon;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfDon);
						_tmpDon = _tmp != 0;
						final boolean _tmpDos;
						final int _tmp_1;
						_tmp_1 = _cursor.getInt(_cursorIndexOfDos);
						_tmpDos = _tmp_1 != 0;
						final int _tmpClientStatus;
						_tmpClientStatus = _cursor.getInt(_cursorIndexOfClientStatus);
						final NotifyData _tmpNotifyData;
						// NotifyData is rebuilt when any of its columns is non-NULL; for example
						// photo NULL, verified 0 and sex NULL gives NotifyData(null, false, null),
						// while all three NULL gives null.
						if (_cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfVerified) && _cursor.isNull(_cursorIndexOfSex)) {
							_tmpNotifyData = null;
						} else {
							final String _tmpPhoto;
							_tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
							final boolean _tmpVerified;
							final int _tmp_2;
							// When photo or sex is set but verified is NULL, getInt returns 0, so
							// verified reads as false.
							_tmp_2 = _cursor.getInt(_cursorIndexOfVerified);
							_tmpVerified = _tmp_2 != 0;
							final Integer _tmpSex;
							if (_cursor.isNull(_cursorIndexOfSex)) {
								_tmpSex = null;
							} else {
								_tmpSex = _cursor.getInt(_cursorIndexOfSex);
							}
							_tmpNotifyData = new NotifyData(_tmpPhoto,_tmpVerified,_tmpSex);
						}
						// The constructor takes NotifyData before don and dos, which differs from
						// the column order, so the arguments must follow the Notify constructor.
						_result = new Notify(_tmpId,_tmpDate,_tmpTitle,_tmpText,_tmpAction,_tmpType,_tmpColor,_tmpNotifyData,_tmpDon,_tmpDos,_tmpClientStatus);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					// Released after the cursor closes, so this pooled query serves one call only.
					_statement.release();
				}
			}
		}, continuation);
	}
	
	@Override
	public DataSource.Factory<Integer, Notify> getActive() {
		// Lists only rows with dos = 0, with the highest id first.
		final String _sql = "SELECT * FROM notifies WHERE dos = 0 order by id desc";
		// This one query object is shared by every data source the factory creates, so a reload
		// after invalidation runs the same SQL.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return new DataSource.Factory<Integer, Notify>() {
			@Override
			public DataSource<Integer, Notify> create() {
				// create is called again after each invalidation of `notifies`, and each call
				// returns a new data source.
				return new NotifyDataSource(this, database, _statement, false, "notifies");
			}
		};
	}
	
	@Override
	public DataSource.Factory<Integer, Notify> getActivePaged(final int limit) {
		// The bound limit caps the inner query, and LimitOffsetDataSource pages inside it with its
		// own LIMIT and OFFSET; for example, limit 50 with pages of 20 gives pages of 20, 20 and
		// 10.
		final String _sql = "SELECT * FROM notifies WHERE  dos = 0  order by id desc limit ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// Bound once here, so every data source this factory creates uses the same limit.
		_statement.bindLong(_argIndex, limit);
		return new DataSource.Factory<Integer, Notify>() {
			@Override
			public DataSource<Integer, Notify> create() {
				return new NotifyDataSource(this, database, _statement, false, "notifies");
			}
		};
	}
	
	@Override
	public LiveData<Integer> countAll() {
		final String _sql = "SELECT count(*) FROM notifies WHERE 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// While the LiveData is observed, Room reruns the count each time `notifies` is
		// invalidated; count(*) always returns one row.
		return database.getInvalidationTracker().createLiveData(new String[] {"notifies"}, false, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final Integer _result;
					if (_cursor.moveToFirst()) {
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
				}
			}
			
			// The statement is reused on every rerun, so it returns to the pool only when this
			// Callable is garbage-collected.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
}
