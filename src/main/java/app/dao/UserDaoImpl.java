/*
 * Stores and reads user profiles in a `users` table through Room, turning each User, with its
 * nested LikesCount, PremiumStatus, UserMobile and Block objects, into one flat 28-column row and
 * back. Writes go through an INSERT OR REPLACE adapter and a shared DELETE statement, each run as
 * a coroutine inside a transaction. Reads build a RoomSQLiteQuery, bind its argument and hand it
 * to userQuery, which maps the first result row to a User and then releases the query. getById
 * returns one result through a coroutine, while getUserBySetting returns LiveData that re-queries
 * whenever `users` or `settings` change.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dev.alrotro.partner.data.model.api.profile.PremiumStatus;
import dev.alrotro.partner.data.model.api.profile.UserMobile;
import dev.alrotro.partner.data.model.entity.Block;
import dev.alrotro.partner.data.model.entity.Converters;
import dev.alrotro.partner.data.model.entity.LikesCount;
import dev.alrotro.partner.data.model.entity.User;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserDaoImpl implements UserDao {
  /**
   * Database that every adapter, statement and query in this class is bound to; both the write and
   * the read paths open their transactions and cursors on it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call, so the INSERT text and bind
   * order below apply to all writes.
   */
  public final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Shared by bind and userQuery so the interests list is encoded to a single text column and
   * decoded back the same way.
   */
  public final Converters __converters = new Converters();

  /**
   * Kept as a field so deleteAll can acquire the compiled DELETE and release it afterwards instead
   * of compiling it on every call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a User whose id is already stored overwrites that row instead of
        // raising a constraint error; the 28 placeholders map one-to-one, in this order, to the
        // bind indexes 1 to 28 used below.
        return "INSERT OR REPLACE INTO `users` (`id`,`joinDate`,`firstName`,`sex`,`age`,`city`,`state`,`birth`,`thumb`,`pic`,`email`,`secret`,`distance`,`liked`,`interests`,`type`,`iBlocked`,`unchatable`,`iliked`,`imliked`,`status`,`expire`,`number`,`verified`,`is_block`,`action_title`,`action`,`action_msg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is bound with no null check, while every nullable scalar after it becomes SQL
        // NULL when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getJoinDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getJoinDate());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getSex() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSex());
        }
        if (value.getAge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAge());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getState());
        }
        if (value.getBirth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBirth());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumb());
        }
        if (value.getPic() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPic());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getSecret() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSecret());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDistance());
        }
        // Nullable Booleans are stored three-state: true becomes 1, false becomes 0, and null
        // stays NULL, so userQuery can tell "unknown" apart from false when it reads the row back.
        final Integer likedValue;
        if (value.getLiked() == null) {
          likedValue = null;
        } else {
          likedValue = value.getLiked() ? 1 : 0;
        }
        if (likedValue == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, likedValue);
        }
        // Interests are stored as the converter's string form; if the converter returns null for
        // the list, the column is written as NULL.
        final String interestsValue = __converters.fromArrayList(value.getInterests());
        if (interestsValue == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, interestsValue);
        }
        if (value.getType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getType());
        }
        final Integer iBlockedValue;
        if (value.getIBlocked() == null) {
          iBlockedValue = null;
        } else {
          iBlockedValue = value.getIBlocked() ? 1 : 0;
        }
        if (iBlockedValue == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, iBlockedValue);
        }
        final Integer unchatableValue;
        if (value.getUnchatable() == null) {
          unchatableValue = null;
        } else {
          unchatableValue = value.getUnchatable() ? 1 : 0;
        }
        if (unchatableValue == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, unchatableValue);
        }
        // The nested counts are flattened into columns 19 and 20; a missing LikesCount writes NULL
        // to both, and userQuery turns a row with both NULL back into a null LikesCount, so a
        // LikesCount whose two fields are both null also reads back as null.
        final LikesCount likesCount = value.getLikesCount();
        if (likesCount != null) {
          if (likesCount.getIliked() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, likesCount.getIliked());
          }
          if (likesCount.getImliked() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, likesCount.getImliked());
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // When PremiumStatus is present, both of its columns are always written, with status as 1
        // or 0 and expire as a long; only a missing PremiumStatus leaves columns 21 and 22 NULL.
        final PremiumStatus premiumStatus = value.getPremiumStatus();
        if (premiumStatus != null) {
          stmt.bindLong(21, premiumStatus.getStatus() ? 1 : 0);
          stmt.bindLong(22, premiumStatus.getExpire());
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // Mobile fills columns 23 and 24; the number and the verified flag are each nullable on
        // their own, and a missing UserMobile nulls both.
        final UserMobile mobile = value.getMobile();
        if (mobile != null) {
          if (mobile.getNumber() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, mobile.getNumber());
          }
          final Integer verifiedValue;
          if (mobile.getVerified() == null) {
            verifiedValue = null;
          } else {
            verifiedValue = mobile.getVerified() ? 1 : 0;
          }
          if (verifiedValue == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindLong(24, verifiedValue);
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // When a Block is present, is_block always gets 1 or 0, so a non-NULL is_block on read
        // shows that a Block was stored even if its three strings are NULL.
        final Block block = value.getBlock();
        if (block != null) {
          stmt.bindLong(25, block.getBlock() ? 1 : 0);
          if (block.getAction_title() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, block.getAction_title());
          }
          if (block.getAction() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, block.getAction());
          }
          if (block.getMsg() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, block.getMsg());
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users WHERE id = ?";
        return _query;
      }
    };
    // Clears every row in `users` with no WHERE clause; deleteAll uses it through acquire and
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final User[] user, final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable in Room's transaction context; the explicit begin and end
    // below also group all rows of the array into one write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each array element is written as its own INSERT OR REPLACE, so if two elements share
          // an id, the later one is the row left in the table.
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs even when insert throws; since setTransactionSuccessful was not reached in that
          // case, ending the transaction rolls back every row written in this call.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released in the finally block only after it
        // ends, so the shared statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final int id, final Continuation<? super User> $completion) {
    // The id is bound as the only argument, and the RoomSQLiteQuery then passes to userQuery,
    // whose finally block releases it after the single read; it must not be used again after this
    // call.
    final String _sql = "SELECT * FROM users WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The false flag runs the read outside a transaction; the coroutine resumes with the mapped
    // User, or null when no row has this id.
    return CoroutinesRoom.execute(__db, false, userQuery(_statement), $completion);
  }

  @Override
  public LiveData<User> getUserBySetting(final String idKey) {
    // The inner SELECT looks up the setting stored under idKey and casts its text value to an
    // integer id; if no setting has that key, the subquery yields NULL, `id = NULL` matches
    // nothing, and the LiveData emits null.
    final String _sql = "SELECT * FROM users WHERE id = (SELECT CAST(value AS INTEGER) FROM settings WHERE `key` = ?)";
    // Re-runs whenever users or settings change. userQuery releases its query after each read, so
    // every run acquires and binds a fresh one.
    return __db.getInvalidationTracker().createLiveData(new String[] {"users", "settings"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null idKey is bound as NULL, and `key = NULL` is never true in SQL, so this case also
        // yields a null user rather than an error.
        if (idKey == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, idKey);
        }
        return userQuery(_statement).call();
      }
    });
  }

  /**
   * Reads the first row of a users query as a User, or null when there is none.
   */
  private Callable<User> userQuery(final RoomSQLiteQuery _statement) {
    // Each returned Callable closes its cursor and releases the statement it was given when it
    // finishes, so it can only be called once; both callers pass a freshly acquired statement.
    return new Callable<User>() {
      @Override
      public User call() throws Exception {
        // Runs the bound query on the database; false skips copying the cursor, and null means no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and the lookup throws if one is missing, so any query
          // passed in must return all 28 `users` columns, as `SELECT *` does here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJoinDate = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDate");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "iBlocked");
          final int _cursorIndexOfUnchatable = CursorUtil.getColumnIndexOrThrow(_cursor, "unchatable");
          final int _cursorIndexOfIliked = CursorUtil.getColumnIndexOrThrow(_cursor, "iliked");
          final int _cursorIndexOfImliked = CursorUtil.getColumnIndexOrThrow(_cursor, "imliked");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
          final int _cursorIndexOfActionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "action_title");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "action_msg");
          final User _result;
          // Only the first row is read; an empty result skips all mapping and makes the Callable
          // return null.
          if(_cursor.moveToFirst()) {
            final LikesCount _tmpLikesCount;
            // A nested object is rebuilt unless all of its columns are NULL; for example, iliked
            // NULL with imliked 5 still gives a LikesCount with a null first field and 5 as the
            // second.
            if (_cursor.isNull(_cursorIndexOfIliked) && _cursor.isNull(_cursorIndexOfImliked)) {
              _tmpLikesCount = null;
            } else {
              final Integer _tmpIliked;
              if (_cursor.isNull(_cursorIndexOfIliked)) {
                _tmpIliked = null;
              } else {
                _tmpIliked = _cursor.getInt(_cursorIndexOfIliked);
              }
              final Integer _tmpImliked;
              if (_cursor.isNull(_cursorIndexOfImliked)) {
                _tmpImliked = null;
              } else {
                _tmpImliked = _cursor.getInt(_cursorIndexOfImliked);
              }
              _tmpLikesCount = new LikesCount(_tmpIliked,_tmpImliked);
            }
            final PremiumStatus _tmpPremiumStatus;
            // When only one of status or expire is NULL, a PremiumStatus is still built, but both
            // of its fields are read as primitives, so that NULL column is not kept as null.
            if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfExpire)) {
              _tmpPremiumStatus = null;
            } else {
              final boolean _tmpStatus;
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
              final long _tmpExpire;
              _tmpExpire = _cursor.getLong(_cursorIndexOfExpire);
              _tmpPremiumStatus = new PremiumStatus(_tmpStatus,_tmpExpire);
            }
            final UserMobile _tmpMobile;
            // Number is read as a nullable string, and verified follows the same three-state rule
            // as the other Booleans: NULL gives null, 0 gives false, and anything else gives true.
            if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfVerified)) {
              _tmpMobile = null;
            } else {
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
              final Boolean _tmpVerified;
              final Integer verifiedInt;
              if (_cursor.isNull(_cursorIndexOfVerified)) {
                verifiedInt = null;
              } else {
                verifiedInt = _cursor.getInt(_cursorIndexOfVerified);
              }
              if (verifiedInt == null) {
                _tmpVerified = null;
              } else {
                _tmpVerified = verifiedInt != 0;
              }
              _tmpMobile = new UserMobile(_tmpNumber,_tmpVerified);
            }
            final Block _tmpBlock;
            // All four block columns must be NULL for the Block to be null; otherwise is_block is
            // read as a primitive flag, nonzero meaning true, and the three strings may each be
            // null.
            if (_cursor.isNull(_cursorIndexOfBlock) && _cursor.isNull(_cursorIndexOfActionTitle) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfActionMsg)) {
              _tmpBlock = null;
            } else {
              final boolean _tmpIsBlocked;
              _tmpIsBlocked = _cursor.getInt(_cursorIndexOfBlock) != 0;
              final String _tmpAction_title;
              _tmpAction_title = _cursor.getString(_cursorIndexOfActionTitle);
              final String _tmpAction;
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
              final String _tmpMsg;
              _tmpMsg = _cursor.getString(_cursorIndexOfActionMsg);
              _tmpBlock = new Block(_tmpIsBlocked,_tmpAction_title,_tmpAction,_tmpMsg);
            }
            // Scalar fields are set on a new User one by one, in table order, each nullable column
            // checked with isNull before it is read.
            _result = new User();
            final int _tmpId;
            // Read without a null check, matching the write side, which binds the id directly.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Long _tmpJoinDate;
            if (_cursor.isNull(_cursorIndexOfJoinDate)) {
              _tmpJoinDate = null;
            } else {
              _tmpJoinDate = _cursor.getLong(_cursorIndexOfJoinDate);
            }
            _result.setJoinDate(_tmpJoinDate);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final Integer _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            }
            _result.setSex(_tmpSex);
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            final Integer _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getInt(_cursorIndexOfCity);
            }
            _result.setCity(_tmpCity);
            final Integer _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getInt(_cursorIndexOfState);
            }
            _result.setState(_tmpState);
            final Long _tmpBirth;
            if (_cursor.isNull(_cursorIndexOfBirth)) {
              _tmpBirth = null;
            } else {
              _tmpBirth = _cursor.getLong(_cursorIndexOfBirth);
            }
            _result.setBirth(_tmpBirth);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            _result.setThumb(_tmpThumb);
            final String _tmpPic;
            _tmpPic = _cursor.getString(_cursorIndexOfPic);
            _result.setPic(_tmpPic);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final Integer _tmpSecret;
            if (_cursor.isNull(_cursorIndexOfSecret)) {
              _tmpSecret = null;
            } else {
              _tmpSecret = _cursor.getInt(_cursorIndexOfSecret);
            }
            _result.setSecret(_tmpSecret);
            final Integer _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            _result.setDistance(_tmpDistance);
            final Boolean _tmpLiked;
            final Integer likedInt;
            if (_cursor.isNull(_cursorIndexOfLiked)) {
              likedInt = null;
            } else {
              likedInt = _cursor.getInt(_cursorIndexOfLiked);
            }
            if (likedInt == null) {
              _tmpLiked = null;
            } else {
              _tmpLiked = likedInt != 0;
            }
            _result.setLiked(_tmpLiked);
            final String interestsString;
            interestsString = _cursor.getString(_cursorIndexOfInterests);
            // The stored text is decoded by the same Converters instance that encoded it in bind.
            _result.setInterests(__converters.fromString(interestsString));
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final Boolean _tmpIBlocked;
            final Integer iBlockedInt;
            if (_cursor.isNull(_cursorIndexOfIBlocked)) {
              iBlockedInt = null;
            } else {
              iBlockedInt = _cursor.getInt(_cursorIndexOfIBlocked);
            }
            if (iBlockedInt == null) {
              _tmpIBlocked = null;
            } else {
              _tmpIBlocked = iBlockedInt != 0;
            }
            _result.setIBlocked(_tmpIBlocked);
            final Boolean _tmpUnchatable;
            final Integer unchatableInt;
            if (_cursor.isNull(_cursorIndexOfUnchatable)) {
              unchatableInt = null;
            } else {
              unchatableInt = _cursor.getInt(_cursorIndexOfUnchatable);
            }
            if (unchatableInt == null) {
              _tmpUnchatable = null;
            } else {
              _tmpUnchatable = unchatableInt != 0;
            }
            _result.setUnchatable(_tmpUnchatable);
            // The four nested objects were built first and are attached last, each left null when
            // all of its columns were NULL.
            _result.setLikesCount(_tmpLikesCount);
            _result.setPremiumStatus(_tmpPremiumStatus);
            _result.setMobile(_tmpMobile);
            _result.setBlock(_tmpBlock);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement here, even after a failure, is what
          // lets each caller acquire a fresh RoomSQLiteQuery for its next read.
          _cursor.close();
          _statement.release();
        }
      }
    };
  }
}
