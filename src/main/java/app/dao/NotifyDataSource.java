/*
 * Maps pages of `notifies` rows into Notify objects for the Paging library, for the factories in
 * NotifyDaoImpl. LimitOffsetDataSource runs the query window by window and passes each cursor to
 * convertRows, which rebuilds every row into a Notify with its nested NotifyData when present.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import dev.alrotro.partner.data.model.entity.Notify;
import dev.alrotro.partner.data.model.entity.NotifyData;

import java.util.ArrayList;
import java.util.List;

public class NotifyDataSource extends LimitOffsetDataSource<Notify> {
	/**
	 * The table names passed to the superclass are watched, and a change in them invalidates this
	 * source so the pager reloads.
	 */
	public NotifyDataSource(DataSource.Factory<Integer, Notify> factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
		super(database, query, inTransaction, tables);
	}
	
	@Override
	public List<Notify> convertRows(final Cursor cursor) {
		// Indexes are resolved once per page; each column named here must be in the query result
		// or getColumnIndexOrThrow throws.
		final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
		final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
		final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
		final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
		final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(cursor, "action");
		final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
		final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
		
		final int _cursorIndexOfDon = CursorUtil.getColumnIndexOrThrow(cursor, "don");
		final int _cursorIndexOfDos = CursorUtil.getColumnIndexOrThrow(cursor, "dos");
		final int _cursorIndexOfClientStatus = CursorUtil.getColumnIndexOrThrow(cursor, "clientStatus");
		final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "photo");
		final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(cursor, "verified");
		final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
		
		// Sized to the window's row count, so the list never grows while it is filled.
		final List<Notify> _result = new ArrayList<Notify>(cursor.getCount());
		while (cursor.moveToNext()) {
			final Notify _item;
			final int _tmpId;
			_tmpId = cursor.getInt(_cursorIndexOfId);
			final long _tmpDate;
			_tmpDate = cursor.getLong(_cursorIndexOfDate);
			final String _tmpTitle;
			_tmpTitle = cursor.getString(_cursorIndexOfTitle);
			final String _tmpText;
			_tmpText = cursor.getString(_cursorIndexOfText);
			final String _tmpAction;
			_tmpAction = cursor.getString(_cursorIndexOfAction);
			final int _tmpType;
			_tmpType = cursor.getInt(_cursorIndexOfType);
			final String _tmpColor;
			_tmpColor = cursor.getString(_cursorIndexOfColor);
			
			// don and dos are stored as integers, and any nonzero value reads as true.
			final boolean _tmpDon;
			final int _tmp;
			_tmp = cursor.getInt(_cursorIndexOfDon);
			_tmpDon = _tmp != 0;
			final boolean _tmpDos;
			final int _tmp_1;
			_tmp_1 = cursor.getInt(_cursorIndexOfDos);
			_tmpDos = _tmp_1 != 0;
			final int _tmpClientStatus;
			_tmpClientStatus = cursor.getInt(_cursorIndexOfClientStatus);
			final NotifyData _tmpNotifyData;
			// The same rule as in getLatest: only when photo, verified and sex are all NULL is
			// NotifyData null; if any one is set, the object is built.
			if (cursor.isNull(_cursorIndexOfPhoto) && cursor.isNull(_cursorIndexOfVerified) && cursor.isNull(_cursorIndexOfSex)) {
				_tmpNotifyData = null;
			} else {
				final String _tmpPhoto;
				_tmpPhoto = cursor.getString(_cursorIndexOfPhoto);
				final boolean _tmpVerified;
				final int _tmp_2;
				// A NULL verified alongside a set photo or sex reads as 0 through getInt, so it
				// becomes false.
				_tmp_2 = cursor.getInt(_cursorIndexOfVerified);
				_tmpVerified = _tmp_2 != 0;
				final Integer _tmpSex;
				// sex stays null when its column is NULL instead of turning into 0.
				if (cursor.isNull(_cursorIndexOfSex)) {
					_tmpSex = null;
				} else {
					_tmpSex = cursor.getInt(_cursorIndexOfSex);
				}
				_tmpNotifyData = new NotifyData(_tmpPhoto,_tmpVerified,_tmpSex);
			}
			// The argument order follows the Notify constructor, where NotifyData comes before don
			// and dos, not the column order.
			_item = new Notify(_tmpId,_tmpDate,_tmpTitle,_tmpText,_tmpAction,_tmpType,_tmpColor,_tmpNotifyData,_tmpDon,_tmpDos,_tmpClientStatus);
			_result.add(_item);
		}
		return _result;
	}
}
