/*
 * Stores per-package game settings in three SQLite tables through Room: games_list holds each
 * package's current and recommended mode with auto and secure flags, game_modes holds tuning
 * values per package and mode id, and game_session records play sessions with start time, duration
 * and mode. The constructor builds the insert adapters, a session delete adapter and reusable
 * update and delete statements once, all against the single RoomDatabase passed in. Each public
 * method is a suspending call that hands a Callable to CoroutinesRoom.execute. Writes run inside
 * an explicit transaction, and reads turn cursor rows back into entity objects. Booleans are
 * stored as the integers 1 and 0 and read back with a != 0 test.
 */
package app.games.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import dao.GameDaoEntity;
import dao.GameSession;
import dao.ModeDaoEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room implementation of {@link GameDao} for the games list, game modes and game sessions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDaoImpl implements GameDao {
  // Every adapter and statement below is created against this database, and each method runs its
  // work and opens its transactions on it through CoroutinesRoom.execute.
  public final RoomDatabase __db;

  // Each SharedSQLiteStatement field holds one reusable UPDATE or DELETE statement. A method
  // acquires it, binds its arguments, runs it and releases it within a single call, so no caller
  // keeps it across calls.
  public final SharedSQLiteStatement __updateModeAndAutoStmt;

  public final SharedSQLiteStatement __updateRecommendedModeStmt;

  public final SharedSQLiteStatement __updateCurrentModeStmt;

  public final SharedSQLiteStatement __updateBrightnessStmt;

  public final SharedSQLiteStatement __deleteGameStmt;

  public final SharedSQLiteStatement __updateGfiEnableStmt;

  public final SharedSQLiteStatement __deleteSessionsStmt;

  public final SharedSQLiteStatement __clearGameModesStmt;

  public final SharedSQLiteStatement __deleteSessionsBeforeStmt;

  // Each insertion adapter pairs an INSERT OR REPLACE query with a bind step that copies an
  // entity's fields into the placeholders, in the same order as the column list.
  public final EntityInsertionAdapter<GameDaoEntity> __insertionAdapterOfGameDaoEntity;

  public final EntityInsertionAdapter<ModeDaoEntity> __insertionAdapterOfModeDaoEntity;

  public final EntityInsertionAdapter<GameSession> __insertionAdapterOfGameSession;

  // Deletes one session row, matched by the package_name and session_start values its bind step
  // reads from the GameSession.
  public final EntityDeletionOrUpdateAdapter<GameSession> __deletionAdapterOfGameSession;

  // Creating the adapters and statements runs no SQL here. Each one supplies its query text
  // through createQuery.
  public GameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameDaoEntity = new EntityInsertionAdapter<GameDaoEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing row on a unique key replaces
        // it instead of failing. Inserting a game that is already stored therefore overwrites it.
        return "INSERT OR REPLACE INTO `games_list` (`package_name`,`current_mode`,`recommended_mode`,`is_auto`,`is_secure`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameDaoEntity value) {
        // Placeholders are 1-based and follow the column list above, so position 1 is
        // package_name. A null name is bound as SQL NULL, because bindString does not accept null.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getCurrentMode());
        stmt.bindLong(3, value.getRecommendedMode());
        final int _tmp;
        // is_auto and is_secure are stored as integers: true becomes 1 and false becomes 0. The
        // read methods turn them back into booleans by testing the value against zero.
        _tmp = value.isAuto() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSecure() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfModeDaoEntity = new EntityInsertionAdapter<ModeDaoEntity>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes bind positions 1 to 8 in the bind step below. A new column has
        // to be added to both the list and the binds, at the same position.
        return "INSERT OR REPLACE INTO `game_modes` (`package_name`,`mode_id`,`texture_scale`,`max_fps`,`max_vrr`,`brightness`,`siop_mode`,`gfi_enable`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModeDaoEntity value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getModeId());
        stmt.bindLong(3, value.getTextureScale());
        stmt.bindLong(4, value.getMaxFps());
        stmt.bindLong(5, value.getMaxVrr());
        stmt.bindLong(6, value.getBrightness());
        stmt.bindLong(7, value.getSiopMode());
        final int _tmp;
        // gfi_enable is stored as 1 or 0. The mode queries read it back as true for any nonzero
        // value.
        _tmp = value.getGfiEnable() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__insertionAdapterOfGameSession = new EntityInsertionAdapter<GameSession>(__db) {
      @Override
      public String createQuery() {
        // As with the other inserts, a session that clashes with a stored row on a unique key
        // replaces that row.
        return "INSERT OR REPLACE INTO `game_session` (`package_name`,`session_start`,`duration`,`mode_id`,`is_auto`,`performance`,`is_secure`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameSession value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getSessionStart());
        stmt.bindLong(3, value.getDuration());
        stmt.bindLong(4, value.getModeId());
        final int _tmp;
        _tmp = value.isAuto() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // performance may be null. It is then stored as SQL NULL, and the session queries read it
        // back as null rather than as an empty string.
        if (value.getPerformance() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPerformance());
        }
        final int _tmp_1;
        _tmp_1 = value.isSecure() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__deletionAdapterOfGameSession = new EntityDeletionOrUpdateAdapter<GameSession>(__db) {
      @Override
      public String createQuery() {
        // Each placeholder is matched by equality, so only the session with exactly this package
        // and start time is removed.
        return "DELETE FROM `game_session` WHERE `package_name` = ? AND `session_start` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameSession value) {
        stmt.bindString(1, value.getPackageName());
        stmt.bindLong(2, value.getSessionStart());
      }
    };
    this.__updateModeAndAutoStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes current_mode and is_auto in one statement, so both change together. Bind order is
        // the mode, then the flag, then the package.
        final String _query = "UPDATE games_list SET current_mode=?, is_auto=? WHERE package_name = ?";
        return _query;
      }
    };
    this.__updateRecommendedModeStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only recommended_mode and leaves current_mode and is_auto as they are.
        final String _query = "UPDATE games_list SET recommended_mode=? WHERE package_name = ?";
        return _query;
      }
    };
    this.__updateCurrentModeStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes current_mode only and leaves is_auto untouched. This differs from the combined
        // mode-and-auto statement above.
        final String _query = "UPDATE games_list SET current_mode=? WHERE package_name = ?";
        return _query;
      }
    };
    this.__updateBrightnessStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Affects only the row for one mode of one package. The new value is bound first, then
        // package_name, then mode_id.
        final String _query = "UPDATE game_modes SET brightness=? WHERE package_name = ? AND mode_id = ?";
        return _query;
      }
    };
    this.__deleteGameStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so deleting the secure entry of a package leaves its
        // non-secure entry in place, and the reverse.
        final String _query = "DELETE FROM games_list WHERE package_name = ? AND is_secure = ?";
        return _query;
      }
    };
    this.__updateGfiEnableStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bind order is the flag as 1 or 0, then package_name, then mode_id. Other modes of the
        // same package keep their value.
        final String _query = "UPDATE game_modes SET gfi_enable=? WHERE package_name = ? AND mode_id = ?";
        return _query;
      }
    };
    this.__deleteSessionsStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every session of the package whatever its is_secure value. The games_list and
        // game_modes rows are not touched.
        final String _query = "DELETE FROM game_session WHERE package_name = ?";
        return _query;
      }
    };
    this.__clearGameModesStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every mode row of the package in one statement. The package's games_list entry
        // and sessions stay.
        final String _query = "DELETE FROM game_modes WHERE package_name = ?";
        return _query;
      }
    };
    this.__deleteSessionsBeforeStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is inclusive and applies to every package: with a timestamp of 1000, sessions
        // starting at 999 and at 1000 are both removed, and one starting at 1001 stays.
        final String _query = "DELETE FROM game_session WHERE session_start <= ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertGame(final GameDaoEntity game, final Continuation<? super Unit> $completion) {
    // Passing true tells CoroutinesRoom to treat the Callable as transactional work. The caller
    // suspends until the row is written and then receives Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and the endTransaction in the
        // finally block rolls the write back. The exception then reaches the suspended caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameDaoEntity.insert(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMode(final ModeDaoEntity mode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction pattern as insertGame. A mode that clashes with a stored one on a
          // unique key replaces it.
          __insertionAdapterOfModeDaoEntity.insert(mode);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertModes(final List<ModeDaoEntity> modes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, so if any element fails, the rows
          // inserted before it are rolled back too. An empty list commits a transaction with no
          // rows.
          __insertionAdapterOfModeDaoEntity.insert(modes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSession(final GameSession session,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction pattern as insertGame, using the session adapter.
          __insertionAdapterOfGameSession.insert(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateModeAndAuto(final String packageName, final int newMode, final boolean isAuto,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before beginTransaction. The statement is handed back in the finally
        // block after endTransaction, whether or not the update succeeded, so the next call can
        // acquire it again.
        final SupportSQLiteStatement _stmt = __updateModeAndAutoStmt.acquire();
        _stmt.bindLong(1, newMode);
        final int _tmp;
        _tmp = isAuto ? 1 : 0;
        _stmt.bindLong(2, _tmp);
        // A null package binds SQL NULL. Since package_name = NULL is never true in SQL, the
        // update then changes no rows instead of failing.
        if (packageName == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, packageName);
        }
        __db.beginTransaction();
        try {
          // The affected-row count is dropped. Updating a package that has no games_list row
          // completes normally and does not insert one.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateModeAndAutoStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRecommendedMode(final String packageName, final int recommendedMode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Position 1 takes the new mode and position 2 the package. The statement is released
        // after the transaction ends, as in updateModeAndAuto.
        final SupportSQLiteStatement _stmt = __updateRecommendedModeStmt.acquire();
        _stmt.bindLong(1, recommendedMode);
        if (packageName == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, packageName);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateRecommendedModeStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBrightness(final String packageName, final int modeId, final int value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateBrightnessStmt.acquire();
        // value fills position 1 (brightness) and modeId fills position 3, following the
        // SET-then-WHERE order of the query. For example, ("pkg", 2, 80) sets brightness 80 on
        // mode 2 of "pkg" and on no other row.
        _stmt.bindLong(1, value);
        if (packageName == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, packageName);
        }
        // If no row exists for this package and mode id, nothing is changed and no row is created.
        _stmt.bindLong(3, modeId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateBrightnessStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteGame(final String pkg, final boolean isSecure,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteGameStmt.acquire();
        if (pkg == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, pkg);
        }
        final int _tmp;
        // true binds 1 and deletes only the secure entry. false binds 0 and deletes only the
        // non-secure entry of the same package.
        _tmp = isSecure ? 1 : 0;
        _stmt.bindLong(2, _tmp);
        __db.beginTransaction();
        try {
          // Only the games_list row is removed. The package's game_modes and game_session rows are
          // left for clearGameModes and deleteSessions.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteGameStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateGfiEnable(final String packageName, final int modeId, final boolean enable,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateGfiEnableStmt.acquire();
        final int _tmp;
        // The flag is bound first as 1 or 0, then package_name, then modeId, following the query's
        // SET-then-WHERE order.
        _tmp = enable ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        if (packageName == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, packageName);
        }
        _stmt.bindLong(3, modeId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateGfiEnableStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessions(final String packageName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The package is the only argument. A null package binds NULL and removes nothing, since
        // NULL never compares equal.
        final SupportSQLiteStatement _stmt = __deleteSessionsStmt.acquire();
        if (packageName == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, packageName);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteSessionsStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearGameModes(final String packageName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __clearGameModesStmt.acquire();
        // Binds the package as the single argument, then runs the delete in its own transaction
        // like the other writes.
        _stmt.bindString(1, packageName);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __clearGameModesStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionsBefore(final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteSessionsBeforeStmt.acquire();
        // The timestamp is bound as a long, the same type used to insert session_start, so the
        // comparison is numeric.
        _stmt.bindLong(1, timestamp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteSessionsBeforeStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getModesForGame(final String packageName,
      final Continuation<? super List<ModeDaoEntity>> $completion) {
    // Reads are prepared before the Callable runs. The query is taken from Room's pool and bound
    // on the calling thread, then released inside the Callable's finally block once the cursor is
    // closed.
    final String _sql = "SELECT * FROM game_modes WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    // The signal goes to CoroutinesRoom.execute, which can cancel it when the calling coroutine is
    // cancelled. DBUtil.query below is given null rather than this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without opening a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ModeDaoEntity>>() {
      @Override
      public List<ModeDaoEntity> call() throws Exception {
        // The false argument means the cursor is not copied into memory first. It is read row by
        // row and closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. If a column is missing,
          // getColumnIndexOrThrow throws instead of letting a field be read from the wrong column.
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
          final int _cursorIndexOfTextureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "texture_scale");
          final int _cursorIndexOfMaxFps = CursorUtil.getColumnIndexOrThrow(_cursor, "max_fps");
          final int _cursorIndexOfMaxVrr = CursorUtil.getColumnIndexOrThrow(_cursor, "max_vrr");
          final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
          final int _cursorIndexOfSiopMode = CursorUtil.getColumnIndexOrThrow(_cursor, "siop_mode");
          final int _cursorIndexOfGfiEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "gfi_enable");
          // getCount sets the list's initial size. With no matching rows the loop never runs, and
          // an empty list is returned, not null.
          final List<ModeDaoEntity> _result = new ArrayList<ModeDaoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ModeDaoEntity _item;
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpModeId;
            _tmpModeId = _cursor.getInt(_cursorIndexOfModeId);
            final int _tmpTextureScale;
            _tmpTextureScale = _cursor.getInt(_cursorIndexOfTextureScale);
            final int _tmpMaxFps;
            _tmpMaxFps = _cursor.getInt(_cursorIndexOfMaxFps);
            final int _tmpMaxVrr;
            _tmpMaxVrr = _cursor.getInt(_cursorIndexOfMaxVrr);
            final int _tmpBrightness;
            _tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
            final int _tmpSiopMode;
            _tmpSiopMode = _cursor.getInt(_cursorIndexOfSiopMode);
            final boolean _tmpGfiEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfGfiEnable);
            // Any nonzero stored value reads as true, so gfi_enable holding 1 gives true and 0
            // gives false.
            _tmpGfiEnable = _tmp != 0;
            // Arguments follow the order of ModeDaoEntity's constructor. Reordering the entity's
            // constructor parameters requires the same change here and in getModeForGame.
            _item = new ModeDaoEntity(_tmpPackageName,_tmpModeId,_tmpTextureScale,_tmpMaxFps,_tmpMaxVrr,_tmpBrightness,_tmpSiopMode,_tmpGfiEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSessionsForGame(final String packageName,
      final Continuation<? super List<GameSession>> $completion) {
    // The query has no ORDER BY, so rows come back in whatever order SQLite returns them. Callers
    // that need them sorted by start time must sort them.
    final String _sql = "SELECT * FROM game_session WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GameSession>>() {
      @Override
      public List<GameSession> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfSessionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "session_start");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
          final int _cursorIndexOfIsAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto");
          final int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "performance");
          final int _cursorIndexOfIsSecure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure");
          // Presized from the cursor's row count. No sessions for the package gives an empty list.
          final List<GameSession> _result = new ArrayList<GameSession>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameSession _item;
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final long _tmpSessionStart;
            // session_start and duration are read with getLong, matching the bindLong used when
            // inserting, so values beyond the int range survive the round trip.
            _tmpSessionStart = _cursor.getLong(_cursorIndexOfSessionStart);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpModeId;
            _tmpModeId = _cursor.getInt(_cursorIndexOfModeId);
            final boolean _tmpIsAuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAuto);
            // is_auto is 1 or 0 in the table. Any nonzero value becomes true.
            _tmpIsAuto = _tmp != 0;
            final String _tmpPerformance;
            if (_cursor.isNull(_cursorIndexOfPerformance)) {
              _tmpPerformance = null;
            } else {
              _tmpPerformance = _cursor.getString(_cursorIndexOfPerformance);
            }
            final boolean _tmpIsSecure;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecure);
            _tmpIsSecure = _tmp_1 != 0;
            // Arguments follow the order of GameSession's constructor, the same order
            // getSessionInRange uses.
            _item = new GameSession(_tmpPackageName,_tmpSessionStart,_tmpDuration,_tmpModeId,_tmpIsAuto,_tmpPerformance,_tmpIsSecure);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getGame(final String pkg, final boolean isSecure,
      final Continuation<? super GameDaoEntity> $completion) {
    // Both the package and the secure flag must match. When nothing matches, moveToFirst fails and
    // null is returned. When several rows match, only the first is read.
    final String _sql = "SELECT * FROM games_list WHERE package_name = ? AND is_secure = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    // Position 2 carries the flag as 1 or 0. For example, isSecure=false binds 0 and finds the
    // package's non-secure entry.
    int _argIndex = 2;
    final int _tmp;
    _tmp = isSecure ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameDaoEntity>() {
      @Override
      public GameDaoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfCurrentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "current_mode");
          final int _cursorIndexOfRecommendedMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_mode");
          final int _cursorIndexOfIsAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto");
          final int _cursorIndexOfIsSecure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure");
          final GameDaoEntity _result;
          // moveToFirst returns false on an empty result, and that case leads to the null result
          // below.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpCurrentMode;
            _tmpCurrentMode = _cursor.getInt(_cursorIndexOfCurrentMode);
            final int _tmpRecommendedMode;
            _tmpRecommendedMode = _cursor.getInt(_cursorIndexOfRecommendedMode);
            final boolean _tmpIsAuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAuto);
            _tmpIsAuto = _tmp != 0;
            final boolean _tmpIsSecure;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecure);
            _tmpIsSecure = _tmp_1 != 0;
            _result = new GameDaoEntity(_tmpPackageName,_tmpCurrentMode,_tmpRecommendedMode,_tmpIsAuto,_tmpIsSecure);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllGames(final Continuation<? super List<GameDaoEntity>> $completion) {
    // There are no bind arguments, so the pooled query is acquired with zero slots. The result
    // includes every entry, secure and non-secure alike.
    final String _sql = "SELECT * FROM games_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GameDaoEntity>>() {
      @Override
      public List<GameDaoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfCurrentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "current_mode");
          final int _cursorIndexOfRecommendedMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_mode");
          final int _cursorIndexOfIsAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto");
          final int _cursorIndexOfIsSecure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure");
          // An empty table gives an empty list. A package with both a secure and a non-secure
          // entry shows up twice, once per row.
          final List<GameDaoEntity> _result = new ArrayList<GameDaoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameDaoEntity _item;
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpCurrentMode;
            _tmpCurrentMode = _cursor.getInt(_cursorIndexOfCurrentMode);
            final int _tmpRecommendedMode;
            _tmpRecommendedMode = _cursor.getInt(_cursorIndexOfRecommendedMode);
            final boolean _tmpIsAuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAuto);
            _tmpIsAuto = _tmp != 0;
            final boolean _tmpIsSecure;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecure);
            _tmpIsSecure = _tmp_1 != 0;
            _item = new GameDaoEntity(_tmpPackageName,_tmpCurrentMode,_tmpRecommendedMode,_tmpIsAuto,_tmpIsSecure);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getModeForGame(final String packageName, final int modeId,
      final Continuation<? super ModeDaoEntity> $completion) {
    // Matches one mode of one package. Position 1 takes the package and position 2 the mode id,
    // bound below.
    final String _sql = "SELECT * FROM game_modes WHERE package_name = ? AND mode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    int _argIndex = 2;
    _statement.bindLong(_argIndex, modeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ModeDaoEntity>() {
      @Override
      public ModeDaoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
          final int _cursorIndexOfTextureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "texture_scale");
          final int _cursorIndexOfMaxFps = CursorUtil.getColumnIndexOrThrow(_cursor, "max_fps");
          final int _cursorIndexOfMaxVrr = CursorUtil.getColumnIndexOrThrow(_cursor, "max_vrr");
          final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
          final int _cursorIndexOfSiopMode = CursorUtil.getColumnIndexOrThrow(_cursor, "siop_mode");
          final int _cursorIndexOfGfiEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "gfi_enable");
          final ModeDaoEntity _result;
          // If no row exists for this package and mode id, null is returned instead of a default
          // ModeDaoEntity.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpModeId;
            _tmpModeId = _cursor.getInt(_cursorIndexOfModeId);
            final int _tmpTextureScale;
            _tmpTextureScale = _cursor.getInt(_cursorIndexOfTextureScale);
            final int _tmpMaxFps;
            _tmpMaxFps = _cursor.getInt(_cursorIndexOfMaxFps);
            final int _tmpMaxVrr;
            _tmpMaxVrr = _cursor.getInt(_cursorIndexOfMaxVrr);
            final int _tmpBrightness;
            _tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
            final int _tmpSiopMode;
            _tmpSiopMode = _cursor.getInt(_cursorIndexOfSiopMode);
            final boolean _tmpGfiEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfGfiEnable);
            _tmpGfiEnable = _tmp != 0;
            _result = new ModeDaoEntity(_tmpPackageName,_tmpModeId,_tmpTextureScale,_tmpMaxFps,_tmpMaxVrr,_tmpBrightness,_tmpSiopMode,_tmpGfiEnable);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object containsGame(final String packageName, final boolean isSecure,
      final Continuation<? super Boolean> $completion) {
    // EXISTS always yields exactly one row holding 0 or 1. The result reports whether a row
    // matches both the package and the given is_secure flag, so passing
    // false asks about the non-secure entry.
    final String _sql = "SELECT EXISTS(SELECT * FROM games_list WHERE package_name = ? AND is_secure = ?)";
    // Two slots are reserved for the package and the secure flag, bound below in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    int _argIndex = 2;
    final int _tmp;
    _tmp = isSecure ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // The EXISTS query returns a single column, so its value is read at index 0 rather than
        // looked up by name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A null value, or no row at all, leads to a null Boolean. Otherwise 1 gives true and
            // 0 gives false. For example, a null package binds NULL, nothing matches, and the
            // result is false.
            if ((_tmp == null)) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCurrentMode(final String packageName,
      final Continuation<? super Integer> $completion) {
    // Filters on the package only, not on is_secure. When both entries of a package exist, the
    // value comes from whichever row the cursor yields first.
    final String _sql = "SELECT current_mode FROM games_list WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // When the package has no row the result is null, so an absent package can be told apart
          // from a stored mode 0.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSessionInRange(final String packageName, final long start, final long end,
      final Continuation<? super GameSession> $completion) {
    // Both bounds are exclusive. With start=100 and end=200, a session starting at 150 matches,
    // while sessions starting at 100 or 200 do not.
    final String _sql = "SELECT * FROM game_session WHERE package_name = ? AND session_start > ? AND session_start < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    // Positions 2 and 3 take start and end in that order. Swapping them would make the range empty
    // whenever start is less than end.
    int _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameSession>() {
      @Override
      public GameSession call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfSessionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "session_start");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
          final int _cursorIndexOfIsAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto");
          final int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "performance");
          final int _cursorIndexOfIsSecure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure");
          final GameSession _result;
          // Only the first matching row is read. With several sessions inside the window, the
          // query has no ORDER BY to decide which one that is, and no match gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final long _tmpSessionStart;
            _tmpSessionStart = _cursor.getLong(_cursorIndexOfSessionStart);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpModeId;
            _tmpModeId = _cursor.getInt(_cursorIndexOfModeId);
            final boolean _tmpIsAuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAuto);
            _tmpIsAuto = _tmp != 0;
            final String _tmpPerformance;
            if (_cursor.isNull(_cursorIndexOfPerformance)) {
              _tmpPerformance = null;
            } else {
              _tmpPerformance = _cursor.getString(_cursorIndexOfPerformance);
            }
            final boolean _tmpIsSecure;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecure);
            _tmpIsSecure = _tmp_1 != 0;
            // Arguments follow the order of GameSession's constructor, the same order
            // getSessionsForGame uses.
            _result = new GameSession(_tmpPackageName,_tmpSessionStart,_tmpDuration,_tmpModeId,_tmpIsAuto,_tmpPerformance,_tmpIsSecure);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column here is read and written as a string, int, long or
  // 0/1 boolean, so no type converter classes are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
