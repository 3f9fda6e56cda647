/*
 * Implements LikeDao with Room over a `likes` table whose columns are id, i_liked, they_liked and
 * date. Writes (batch upsert, clear all) and one-shot reads (whole row by id, i_liked flag by id)
 * run as suspend calls through CoroutinesRoom.execute, each finishing the Continuation it is
 * given. The two counts return LiveData that Room's invalidation tracker re-queries when the likes
 * table changes. Booleans are stored as the integers 1 and 0 and read back as true for any nonzero
 * value.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dev.alrotro.partner.data.model.entity.Like;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class LikeDaoImpl
		implements LikeDao {
	/**
	 * Database that every statement, query and transaction in this class runs against.
	 */
	public final RoomDatabase database;
	
	/**
	 * Upsert adapter used by insert; it holds both the SQL and the per-column binding for one
	 * Like.
	 */
	public final EntityInsertionAdapter<Like> likeInsertionAdapter;
	
	/**
	 * Reusable DELETE statement; each acquire must be paired with a release, as deleteAll does in
	 * its finally block.
	 */
	public final SharedSQLiteStatement deleteAllStatement;
	
	
	/**
	 * Compiles the shared statements once per DAO, so later calls only bind values instead of
	 * preparing SQL again.
	 */
	public LikeDaoImpl(final RoomDatabase __db) {
		this.database = __db;
		this.likeInsertionAdapter = new EntityInsertionAdapter<Like>(__db) {
			@Override
			public String createQuery() {
				// OR REPLACE makes a Like whose id already exists overwrite that row instead of
				// failing, so insert also serves as an update.
				return "INSERT OR REPLACE INTO `likes` (`id`,`i_liked`,`they_liked`,`date`) VALUES (?,?,?,?)";
			}
			
			// Placeholders are 1-based and follow the column list in createQuery; a change to one
			// must be made in the other.
			@Override
			public void bind(final SupportSQLiteStatement statement, final Like value) {
				statement.bindLong(1, value.getId());
				final int _tmp;
				// SQLite has no boolean type, so true is written as 1 and false as 0; getById
				// turns these back into booleans.
				_tmp = value.getILiked() ? 1 : 0;
				statement.bindLong(2, _tmp);
				final int _tmp_1;
				_tmp_1 = value.getTheyLiked() ? 1 : 0;
				statement.bindLong(3, _tmp_1);
				statement.bindLong(4, value.getDate());
			}
		};
		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE likes set i_liked = 0 where id = ?";
			}
		};
		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE likes set i_liked = 1 where id = ?";
			}
		};
		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE likes set they_liked = 1 where id = ?";
			}
		};
		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE likes set they_liked = 0 where id = ?";
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM likes";
			}
		};
	}
	
	@Override
	public Object insert(final Like[] items, final Continuation<? super Unit> continuation) {
		// The true flag tells Room this is write work for its transaction context; the caller
		// suspends until the Callable returns.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// One transaction covers the whole array, so if any row throws, none of the Likes
				// are kept.
				database.beginTransaction();
				try {
					likeInsertionAdapter.insert(items);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					// Runs on both success and failure; if setTransactionSuccessful was not
					// reached, this rolls the transaction back.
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
				// Acquired before the transaction begins and released in finally, so the pooled
				// statement goes back to the pool even when the delete throws.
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
	public Object getById(final int id, final Continuation<? super Like> continuation) {
		final String _sql = "SELECT * FROM likes WHERE id = ?";
		// Pooled query with one bind slot; it is released after a single run, so it serves this
		// one call only.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		
		return CoroutinesRoom.execute(database, false, new Callable<Like>() {
			@Override
			public Like call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					// Indexes are looked up by name, so SELECT * keeps working if the column order
					// changes; a missing column throws.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfILiked = CursorUtil.getColumnIndexOrThrow(_cursor, "i_liked");
					final int _cursorIndexOfTheyLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "they_liked");
					final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
					final Like _result;
					// Only the first row is read; when no row matches, the result is null and the
					// caller must handle that.
					if (_cursor.moveToFirst()) {
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						final boolean _tmpILiked;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfILiked);
						// Any nonzero value reads as true: 1 gives true and 0 gives false.
						_tmpILiked = _tmp != 0;
						final boolean _tmpTheyLiked;
						final int _tmp_1;
						_tmp_1 = _cursor.getInt(_cursorIndexOfTheyLiked);
						_tmpTheyLiked = _tmp_1 != 0;
						final long _tmpDate;
						_tmpDate = _cursor.getLong(_cursorIndexOfDate);
						_result = new Like(_tmpId,_tmpILiked,_tmpTheyLiked,_tmpDate);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					// Released only after the cursor closes, which ends the pooled query's single
					// use.
					_statement.release();
				}
			}
		}, continuation);
	}
	
	@Override
	public LiveData<Integer> countTheyLiked() {
		final String _sql = "SELECT count(*) FROM likes WHERE they_liked = 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// While the LiveData is observed, Room reruns the Callable whenever `likes` is
		// invalidated, so the count follows inserts and deletes.
		return database.getInvalidationTracker().createLiveData(new String[] {"likes"}, false, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final Integer _result;
					if (_cursor.moveToFirst()) {
						final Integer _tmp;
						// count(*) always returns one row, so the null branches here are never
						// taken for this query.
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
			
			// The same statement is reused on every rerun, so it returns to the pool only when
			// this Callable is garbage-collected.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
	
	/**
	 * Mirrors countTheyLiked, but filters on the i_liked flag.
	 */
	@Override
	public LiveData<Integer> countILiked() {
		final String _sql = "SELECT count(*) FROM likes WHERE i_liked = 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return database.getInvalidationTracker().createLiveData(new String[] {"likes"}, false, new Callable<Integer>() {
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
			
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
	
	@Override
	public Object isLiked(final int id, final Continuation<? super Boolean> continuation) {
		final String _sql = "SELECT i_liked FROM likes WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		
		return CoroutinesRoom.execute(database, false, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final Boolean _result;
					if(_cursor.moveToFirst()) {
						Integer _tmp;
						if (_cursor.isNull(0)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getInt(0);
						}
						// Three-state result: null means no row or a NULL column, so an unknown id
						// stays distinct from one that is stored as unliked (0 gives false).
						_result = (_tmp== null ? null :_tmp!= 0);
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
