/*
 * Turns each page of a Room LimitOffsetDataSource query into MessageEntity objects, so message
 * rows can be paged through the Paging library. The superclass runs the query in LIMIT/OFFSET
 * windows and hands each window's cursor to convertRows, which maps its rows in order into a list.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import dev.alrotro.partner.data.model.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageDataSource extends LimitOffsetDataSource<MessageEntity> {
	
	/**
	 * The table names passed on are watched by the superclass; a change to any of them invalidates
	 * this source, and the pager then asks its factory for a new one.
	 */
	public MessageDataSource(DataSource.Factory<Integer, MessageEntity> factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
		super(database, query, inTransaction, tables);
	}
	
	@Override
	public List<MessageEntity> convertRows(final Cursor cursor) {
		// Indexes are resolved once per page, not once per row; every name must appear in the
		// query result or getColumnIndexOrThrow throws.
		final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
		final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
		// The sender value is read from the column named `from`.
		final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "from");
		final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(cursor, "chat");
		final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
		final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
		final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
		final int _cursorIndexOfCs = CursorUtil.getColumnIndexOrThrow(cursor, "cs");
		final int _cursorIndexOfSs = CursorUtil.getColumnIndexOrThrow(cursor, "ss");
		final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(cursor, "ok");
		final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(cursor, "error");
		final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
		
		// Sized to the window's row count, so the list never has to grow while it is filled.
		final List<MessageEntity> _result = new ArrayList<MessageEntity>(cursor.getCount());
		// moveToNext from the cursor's starting position visits each row of the window once, in
		// query order.
		while (cursor.moveToNext()) {
			final MessageEntity _item;
			final int _tmpId;
			_tmpId = cursor.getInt(_cursorIndexOfId);
			final int _tmpKey;
			_tmpKey = cursor.getInt(_cursorIndexOfKey);
			final int _tmpSender;
			_tmpSender = cursor.getInt(_cursorIndexOfSender);
			final int _tmpChat;
			_tmpChat = cursor.getInt(_cursorIndexOfChat);
			final String _tmpText;
			_tmpText = cursor.getString(_cursorIndexOfText);
			final long _tmpDate;
			_tmpDate = cursor.getLong(_cursorIndexOfDate);
			final int _tmpType;
			_tmpType = cursor.getInt(_cursorIndexOfType);
			final int _tmpCs;
			_tmpCs = cursor.getInt(_cursorIndexOfCs);
			final int _tmpSs;
			_tmpSs = cursor.getInt(_cursorIndexOfSs);
			final boolean _tmpOk;
			final int _tmp;
			_tmp = cursor.getInt(_cursorIndexOfOk);
			// ok is stored as an integer; any nonzero value reads as true.
			_tmpOk = _tmp != 0;
			final String _tmpError;
			_tmpError = cursor.getString(_cursorIndexOfError);
			final Integer _tmpErrorCode;
			// error_code is the only nullable integer here; the isNull check keeps NULL as null
			// instead of letting getInt return 0.
			if (cursor.isNull(_cursorIndexOfErrorCode)) {
				_tmpErrorCode = null;
			} else {
				_tmpErrorCode = cursor.getInt(_cursorIndexOfErrorCode);
			}
			// Arguments are positional, and key, sender and chat are all ints, so a swap would
			// still compile; keep this order in step with the MessageEntity constructor.
			_item = new MessageEntity(_tmpId,_tmpKey,_tmpSender,_tmpChat,_tmpText,_tmpDate,_tmpType,_tmpCs,_tmpSs,_tmpOk,_tmpError,_tmpErrorCode);
			_result.add(_item);
		}
		return _result;
	}
}
