/*
 * Implements the Room database for three tables: games_list, game_modes and game_session.
 * createOpenHelper hands Room a RoomOpenHelper delegate for schema version 5, which creates, drops
 * and validates those tables and runs any registered callbacks when the file is opened.
 * createInvalidationTracker watches the same three table names so that observers hear about
 * writes. getDao lazily builds a single GameDaoImpl bound to this database, and clearAllTables
 * empties every table in one transaction.
 */
package com.samsung.android.game.gameboosterplus.data.dao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.games.dao.GameDao;
import app.games.dao.GameDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.InvalidationTracker;

/**
 * The table names, column definitions and identity hash must stay in step across createAllTables,
 * onValidateSchema and createInvalidationTracker, or opening an existing file fails validation.
 */
public final class GameDatabase_Impl extends GameDatabase {
  public volatile GameDao _gameDao;

  @Override
  public GameDao getDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO exists, and volatile
    // makes the finished instance visible to other threads. The second check inside the lock stops
    // two racing threads from each building a GameDaoImpl.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If a DELETE throws, setTransactionSuccessful is
      // never reached and endTransaction in the finally block rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `games_list`");
      _db.execSQL("DELETE FROM `game_modes`");
      _db.execSQL("DELETE FROM `game_session`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint copies the write-ahead log into the main file, and its cursor is
      // closed at once. VACUUM then rebuilds the file to reclaim the deleted rows' space, but only
      // outside a transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these names produce change notifications, so a table added to createAllTables must also
    // be listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games_list","game_modes","game_session");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 5 and the two hash strings are what RoomOpenHelper checks against
    // room_master_table. Changing the schema without raising the version makes validation fail on
    // existing files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key lets one package hold two rows, one per is_secure value. For example,
        // ("x",0) and ("x",1) coexist, while a second ("x",0) conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `games_list` (`package_name` TEXT NOT NULL, `current_mode` INTEGER NOT NULL, `recommended_mode` INTEGER NOT NULL, `is_auto` INTEGER NOT NULL, `is_secure` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `is_secure`))");
        // One row per (package_name, mode_id), so each package can store several modes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_modes` (`package_name` TEXT NOT NULL, `mode_id` INTEGER NOT NULL, `texture_scale` INTEGER NOT NULL, `max_fps` INTEGER NOT NULL, `max_vrr` INTEGER NOT NULL, `brightness` INTEGER NOT NULL, `siop_mode` INTEGER NOT NULL, `gfi_enable` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `mode_id`))");
        // Sessions are keyed by package and start time, so two sessions of one package with the
        // same session_start collide.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_session` (`package_name` TEXT NOT NULL, `session_start` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `mode_id` INTEGER NOT NULL, `is_auto` INTEGER NOT NULL, `performance` TEXT NOT NULL, `is_secure` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `session_start`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 stores the identity hash, which must equal the first hash
        // passed to RoomOpenHelper. INSERT OR REPLACE keeps it to one row on recreation.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '685a9dc820f534512e4e3605d88583cd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here; createAllTables overwrites its row afterwards.
        // Callbacks then learn of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `games_list`");
        _db.execSQL("DROP TABLE IF EXISTS `game_modes`");
        _db.execSQL("DROP TABLE IF EXISTS `game_session`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and callbacks run, so both see the opened database.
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
        // Drops any FTS sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, builds the expected TableInfo, reads the real one from the file
      // and compares them. The first mismatch returns false with both layouts in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGamesList = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type, NOT NULL, 1-based primary-key position (0 when not a key
        // column), default value and origin. Here package_name is 1 and is_secure is 2, matching
        // PRIMARY KEY(package_name, is_secure).
        _columnsGamesList.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGamesList.put("current_mode", new TableInfo.Column("current_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGamesList.put("recommended_mode", new TableInfo.Column("recommended_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGamesList.put("is_auto", new TableInfo.Column("is_auto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGamesList.put("is_secure", new TableInfo.Column("is_secure", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the tables declare no foreign keys or indices; adding an index in SQL
        // without adding it here causes a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGamesList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGamesList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGamesList = new TableInfo("games_list", _columnsGamesList, _foreignKeysGamesList, _indicesGamesList);
        final TableInfo _existingGamesList = TableInfo.read(_db, "games_list");
        if (! _infoGamesList.equals(_existingGamesList)) {
          return new RoomOpenHelper.ValidationResult(false, "games_list(com.samsung.android.game.gameboosterplus.data.dao.entity.GameDaoEntity).\n"
                  + " Expected:\n" + _infoGamesList + "\n"
                  + " Found:\n" + _existingGamesList);
        }
        final HashMap<String, TableInfo.Column> _columnsGameModes = new HashMap<String, TableInfo.Column>(8);
        _columnsGameModes.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("mode_id", new TableInfo.Column("mode_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("texture_scale", new TableInfo.Column("texture_scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("max_fps", new TableInfo.Column("max_fps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("max_vrr", new TableInfo.Column("max_vrr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("brightness", new TableInfo.Column("brightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("siop_mode", new TableInfo.Column("siop_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModes.put("gfi_enable", new TableInfo.Column("gfi_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameModes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameModes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameModes = new TableInfo("game_modes", _columnsGameModes, _foreignKeysGameModes, _indicesGameModes);
        final TableInfo _existingGameModes = TableInfo.read(_db, "game_modes");
        if (! _infoGameModes.equals(_existingGameModes)) {
          return new RoomOpenHelper.ValidationResult(false, "game_modes(com.samsung.android.game.gameboosterplus.data.dao.entity.ModeDaoEntity).\n"
                  + " Expected:\n" + _infoGameModes + "\n"
                  + " Found:\n" + _existingGameModes);
        }
        final HashMap<String, TableInfo.Column> _columnsGameSession = new HashMap<String, TableInfo.Column>(7);
        _columnsGameSession.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // session_start is key position 2, while is_secure is 0 in this table, unlike in
        // games_list.
        _columnsGameSession.put("session_start", new TableInfo.Column("session_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameSession.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameSession.put("mode_id", new TableInfo.Column("mode_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameSession.put("is_auto", new TableInfo.Column("is_auto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameSession.put("performance", new TableInfo.Column("performance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameSession.put("is_secure", new TableInfo.Column("is_secure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameSession = new TableInfo("game_session", _columnsGameSession, _foreignKeysGameSession, _indicesGameSession);
        final TableInfo _existingGameSession = TableInfo.read(_db, "game_session");
        if (! _infoGameSession.equals(_existingGameSession)) {
          return new RoomOpenHelper.ValidationResult(false, "game_session(com.samsung.android.game.gameboosterplus.data.dao.entity.SessionDaoEntity).\n"
                  + " Expected:\n" + _infoGameSession + "\n"
                  + " Found:\n" + _existingGameSession);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "685a9dc820f534512e4e3605d88583cd", "db8411a50a6e7732012f39cdb4966a19");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the configuration builds the helper; the callbacks above run
    // when the database is first opened through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes it needs, so Room can check that they were supplied.
    _typeConvertersMap.put(GameDao.class, GameDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
