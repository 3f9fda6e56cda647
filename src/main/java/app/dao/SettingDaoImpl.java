/*
 * Keeps settings as text key/value rows. Inserts and deletes go through the shared RoomStatements
 * helpers as suspending transactions. getByKey binds its key once and returns a LiveData that
 * reruns that one query on every change to settings.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dev.alrotro.partner.data.model.entity.Setting;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the settings table, one row per key.
 */
@SuppressWarnings("unchecked")
public final class SettingDaoImpl
		implements SettingDao {
	public final RoomDatabase database;
	
	/**
	 * Saving a key that already has a row replaces that row, so the last save of a key wins.
	 */
	public final EntityInsertionAdapter<Setting> settingInsertionAdapter;
	
	public final SharedSQLiteStatement deleteByKeyStatement;
	
	public SettingDaoImpl(final RoomDatabase __db) {
		this.database = __db;
		this.settingInsertionAdapter = new EntityInsertionAdapter<Setting>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `settings` (`key`,`value`) VALUES (?,?)";
			}
			
			@Override
			public void bind(final SupportSQLiteStatement statement, final Setting value) {
				statement.bindString(1, value.getKey());
				// A null value is stored as NULL and comes back from getByKey as a Setting with a
				// null value, not as a missing row.
				if (value.getValue() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getValue());
				}
			}
		};
		this.deleteByKeyStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM settings where `key` = ?";
			}
		};
	}
	
	@Override
	public Object insert(final Setting[] settings, final Continuation<? super Unit> continuation) {
		// Rows are written in array order within one transaction, so an array that holds the key
		// "a" twice keeps the later value.
		return RoomStatements.insert(database, settingInsertionAdapter, settings, continuation);
	}
	
	@Override
	public Object deleteByKey(final String key, final Continuation<? super Unit> continuation) {
		// A null key binds as NULL, and key = NULL matches no row, so nothing is deleted.
		return RoomStatements.execute(database, deleteByKeyStatement, continuation, key);
	}
	
	@Override
	public LiveData<Setting> getByKey(final String key) {
		final String _sql = "SELECT * FROM settings WHERE `key` = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// A null key matches no row, so every run of this LiveData emits null.
		if (key == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, key);
		}
		// Re-runs whenever settings is invalidated; emits null while no row has the key. The
		// statement is released only in finalize.
		return database.getInvalidationTracker().createLiveData(new String[] {"settings"}, false, new Callable<Setting>() {
			@Override
			public Setting call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					// Columns are found by name, so the column order of SELECT * does not matter.
					final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
					final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
					// Only the first matching row becomes a Setting.
					if (_cursor.moveToFirst()) {
						return new Setting(_cursor.getString(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfValue));
					}
					return null;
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
}
