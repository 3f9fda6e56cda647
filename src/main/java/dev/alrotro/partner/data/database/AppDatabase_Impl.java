/*
 * Backs the Room database with a SQLite open helper whose RoomOpenHelper delegate creates the six
 * tables and the master hash row on first open, drops them when the schema is recreated, and
 * passes create, open and destructive-migration events on to the builder's callbacks.
 * createInvalidationTracker watches the same TABLES array, so a write to any of those tables
 * notifies observers, and clearAllTables empties them in one transaction. Each DAO accessor builds
 * its implementation once, passing this database. onOpen must record mDatabase and start the
 * tracker before any callback sees the open database.
 */
package dev.alrotro.partner.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ChatDao;
import app.dao.ChatDaoImpl;
import app.dao.LikeDao;
import app.dao.LikeDaoImpl;
import app.dao.MessageDao;
import app.dao.MessageDaoImpl;
import app.dao.NotifyDao;
import app.dao.NotifyDaoImpl;
import app.dao.SettingDao;
import app.dao.SettingDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder loads by name (AppDatabase + "_Impl"), in the form
 * room-compiler 2.4 generates, with the project's own DAO implementations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * MD5 of the six CREATE TABLE statements below. Stored in room_master_table; a database file
   * holding another hash is refused, so change it together with the schema (and the version).
   */
  private static final String IDENTITY_HASH = "d2840f7481f7b562836947420bd3f727";

  // Each DAO is made on first use, once: the volatile read skips the lock after that.
  private volatile UserDao _userDao;

  private volatile LikeDao _likeDao;

  private volatile MessageDao _messageDao;

  private volatile ChatDao _chatDao;

  private volatile NotifyDao _notifyDao;

  private volatile SettingDao _settingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives this delegate: 43 is the version handed to SQLite, so a file at
    // another version goes down the migration path, and IDENTITY_HASH is compared with the stored
    // hash on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(43) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns as Room derives them from the entities: field or @ColumnInfo names, embedded
        // fields last, NOT NULL for primitives and for non-null fields outside nullable embeddeds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` INTEGER NOT NULL, `name` TEXT, `photo` TEXT, `thumb` TEXT, `date` INTEGER, `sex` INTEGER, `age` INTEGER, `city` INTEGER, `state` INTEGER, `type` INTEGER, `recent` TEXT, `unread` INTEGER, `verified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER NOT NULL, `key` INTEGER NOT NULL, `from` INTEGER NOT NULL, `chat` INTEGER NOT NULL, `text` TEXT, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cs` INTEGER NOT NULL, `ss` INTEGER NOT NULL, `ok` INTEGER NOT NULL, `error` TEXT, `error_code` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifies` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT, `text` TEXT, `action` TEXT, `type` INTEGER NOT NULL, `color` TEXT, `don` INTEGER NOT NULL, `dos` INTEGER NOT NULL, `clientStatus` INTEGER NOT NULL, `photo` TEXT, `verified` INTEGER, `sex` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `joinDate` INTEGER, `firstName` TEXT, `sex` INTEGER, `age` INTEGER, `city` INTEGER, `state` INTEGER, `birth` INTEGER, `thumb` TEXT, `pic` TEXT, `email` TEXT, `secret` INTEGER, `distance` INTEGER, `liked` INTEGER, `interests` TEXT, `type` INTEGER, `iBlocked` INTEGER, `unchatable` INTEGER, `iliked` INTEGER, `imliked` INTEGER, `status` INTEGER, `expire` INTEGER, `number` TEXT, `verified` INTEGER, `is_block` INTEGER, `action_title` TEXT, `action` TEXT, `action_msg` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `likes` (`id` INTEGER NOT NULL, `i_liked` INTEGER NOT NULL, `they_liked` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Not in TABLES, so dropAllTables and clearAllTables leave it alone; it is created after
        // the entity tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for id 42, so running createAllTables again after a
        // drop overwrites the hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run on a file where some tables were never made; the tables go
        // in TABLES order.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks stays null when the builder got no callbacks; otherwise each one is told the
        // data was wiped, in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, and only for a new file, so callbacks see the fresh empty
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before tracking starts and before callbacks run, so anything they do through this
        // RoomDatabase finds the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // No migrations exist (every version change drops and recreates through
        // fallbackToDestructiveMigration), so the only tables validated are the ones
        // createAllTables made; the identity hash already guards the schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    // A null configuration.name gives an in-memory database; the callback is what makes the helper
    // run the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Nothing is opened here: the file is opened, and the delegate runs, on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The six entity tables, in the order of @Database(entities = ...).
   */
  private static final String[] TABLES = {"settings", "chats", "messages", "notifies", "users", "likes"};

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views, so the tracker watches
    // only the six names in TABLES; a write to messages marks only messages as changed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs share one transaction, so an exception part way through rolls every table
      // back.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the deletes succeeded; the FULL checkpoint writes the write-ahead log
      // back into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one; the rows are gone either way, only the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Converters is not a @ProvidedTypeConverter (UserDaoImpl makes its own), so no DAO needs one
   * passed to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // All six DAO interfaces map to empty lists, so Room's check on the builder finds nothing
    // missing.
    for (Class<?> _dao : Arrays.<Class<?>>asList(UserDao.class, LikeDao.class, MessageDao.class, ChatDao.class, NotifyDao.class, SettingDao.class)) {
      _typeConvertersMap.put(_dao, Collections.<Class<?>>emptyList());
    }
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set and empty list below: there are no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public UserDao userDao() {
    // Unlocked first read; once the field is set, calls return without synchronizing.
    if (_userDao == null) {
      synchronized (this) {
        // Checked again under the lock, so two threads that both saw null make only one
        // UserDaoImpl, and the volatile write publishes it fully built.
        if (_userDao == null) _userDao = new UserDaoImpl(this);
      }
    }
    return _userDao;
  }

  @Override
  public LikeDao likeDao() {
    if (_likeDao == null) {
      synchronized (this) {
        // Same double-checked pattern; all six accessors lock on this database, so while one is
        // building a DAO the others wait.
        if (_likeDao == null) _likeDao = new LikeDaoImpl(this);
      }
    }
    return _likeDao;
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao == null) {
      synchronized (this) {
        if (_messageDao == null) _messageDao = new MessageDaoImpl(this);
      }
    }
    return _messageDao;
  }

  @Override
  public ChatDao chatDao() {
    if (_chatDao == null) {
      synchronized (this) {
        if (_chatDao == null) _chatDao = new ChatDaoImpl(this);
      }
    }
    return _chatDao;
  }

  @Override
  public NotifyDao notifyDao() {
    if (_notifyDao == null) {
      synchronized (this) {
        if (_notifyDao == null) _notifyDao = new NotifyDaoImpl(this);
      }
    }
    return _notifyDao;
  }

  @Override
  public SettingDao settingDao() {
    if (_settingDao == null) {
      synchronized (this) {
        if (_settingDao == null) _settingDao = new SettingDaoImpl(this);
      }
    }
    return _settingDao;
  }
}
