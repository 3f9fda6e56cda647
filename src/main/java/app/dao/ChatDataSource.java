/*
 * Turns rows from the chats table into Chat objects. Column positions are resolved by name once
 * per cursor, before any row is read. Each nullable integer column goes through a null check, so a
 * SQL NULL stays null in the Chat instead of becoming 0.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import dev.alrotro.partner.data.model.entity.Chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one LIMIT/OFFSET page of chats rows to Chat objects. ChatDaoImpl.getById reads its single
 * row through the same mapping.
 */
public class ChatDataSource extends LimitOffsetDataSource<Chat> {
	public ChatDataSource(DataSource.Factory<Integer, Chat> factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
		// The tables given here are the ones whose changes invalidate this source; ChatDaoImpl
		// passes only chats.
		super(database, query, inTransaction, tables);
	}
	
	@Override
	public List<Chat> convertRows(final Cursor cursor) {
		// The paging base class calls this with a cursor over one page, positioned before that
		// page's first row.
		return toChats(cursor);
	}
	
	/**
	 * Every row from the cursor's current position on; the query must select all thirteen columns.
	 */
	static List<Chat> toChats(final Cursor cursor) {
		// Looking columns up by name means the SELECT's column order does not matter; a query that
		// lacks any of these thirteen columns throws here, before any row is read.
		final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
		final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
		final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "photo");
		final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(cursor, "thumb");
		final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
		final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
		final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(cursor, "age");
		final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
		final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
		final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
		final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(cursor, "recent");
		final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
		final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(cursor, "verified");
		
		final List<Chat> _result = new ArrayList<Chat>(cursor.getCount());
		while (cursor.moveToNext()) {
			// isNull is checked first because getLong gives 0 for NULL, and 0 would look like a
			// real date.
			final Long _tmpDate = cursor.isNull(_cursorIndexOfDate) ? null : cursor.getLong(_cursorIndexOfDate);
			_result.add(new Chat(cursor.getInt(_cursorIndexOfId),
					cursor.getString(_cursorIndexOfName),
					cursor.getString(_cursorIndexOfPhoto),
					cursor.getString(_cursorIndexOfThumb),
					_tmpDate,
					intOrNull(cursor, _cursorIndexOfSex),
					intOrNull(cursor, _cursorIndexOfAge),
					intOrNull(cursor, _cursorIndexOfCity),
					intOrNull(cursor, _cursorIndexOfState),
					intOrNull(cursor, _cursorIndexOfType),
					cursor.getString(_cursorIndexOfRecent),
					intOrNull(cursor, _cursorIndexOfUnread),
					cursor.getInt(_cursorIndexOfVerified) != 0));
		}
		return _result;
	}
	
	/**
	 * Keeps an unknown value apart from zero: a NULL age gives null, while a stored 0 gives 0.
	 */
	private static Integer intOrNull(final Cursor cursor, final int index) {
		return cursor.isNull(index) ? null : cursor.getInt(index);
	}
}
