/*
 * Turns a prepared write into a suspending call. Inside, the helper opens a transaction, does the
 * write, marks the transaction successful and always ends it. DAOs build their adapters and shared
 * statements once and reuse them on every call.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The write paths ChatDaoImpl and SettingDaoImpl share: an insert of a whole array, or one shared
 * UPDATE/DELETE statement, each in its own transaction through CoroutinesRoom.
 */
final class RoomStatements {
	private RoomStatements() {
	}
	
	static <T> Object insert(final RoomDatabase database, final EntityInsertionAdapter<T> adapter,
			final T[] items, final Continuation<? super Unit> continuation) {
		// Passing true tells CoroutinesRoom that the block is a transaction, so it is dispatched
		// to Room's transaction executor.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				database.beginTransaction();
				try {
					// A failing row rolls back every row of this call.
					adapter.insert(items);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, continuation);
	}
	
	/**
	 * Binds args to ? 1..n in order: a String as text, a Number as integer, null as NULL.
	 */
	static Object execute(final RoomDatabase database, final SharedSQLiteStatement statement,
			final Continuation<? super Unit> continuation, final Object... args) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = statement.acquire();
				for (int _i = 0; _i < args.length; _i++) {
					final Object _arg = args[_i];
					if (_arg == null) {
						_stmt.bindNull(_i + 1);
					} else if (_arg instanceof String) {
						_stmt.bindString(_i + 1, (String) _arg);
					} else {
						// Any argument other than null or a String is cast to Number: an int id of
						// 7 binds as 7L, while a Boolean argument would throw ClassCastException.
						_stmt.bindLong(_i + 1, ((Number) _arg).longValue());
					}
				}
				database.beginTransaction();
				try {
					// The affected-row count is not checked, so deleting an absent id completes
					// normally.
					_stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					// The statement goes back to its SharedSQLiteStatement even when the update
					// threw, so the next call can acquire it again.
					statement.release(_stmt);
				}
			}
		}, continuation);
	}
}
