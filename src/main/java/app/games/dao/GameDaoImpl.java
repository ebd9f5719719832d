package app.games.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import ea.q_2;

import ha.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import m1.n_2;
import m1.o0_2;
import m1.r0_2;
import m1.r_2;
import m1.s_2;
import m1.u0_2;

import model.BrightnessInfo;
import model.GameEntity;
import model.GameSession;

import o1.b_2;
import o1.c_2;

import q1.k_2;

/**
 * Room implementation of {@link GameDao} for the games list, game modes and game sessions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDaoImpl implements GameDao {
  public final o0_2 __db;

  public final u0_2 __updateModeAndAutoStmt;

  public final u0_2 __updateRecommendedModeStmt;

  public final u0_2 __updateCurrentModeStmt;

  public final u0_2 __updateBrightnessStmt;

  public final u0_2 __deleteGameStmt;

  public final u0_2 __updateGfiEnableStmt;

  public final u0_2 __deleteSessionsStmt;

  public final u0_2 __deleteSessionsBeforeStmt;

  public final s_2<GameEntity> __insertionAdapterOfGameEntity;

  public final s_2<BrightnessInfo> __insertionAdapterOfBrightnessInfo;

  public final s_2<GameSession> __insertionAdapterOfGameSession;

  public final r_2<GameSession> __deletionAdapterOfGameSession;

  public GameDaoImpl(o0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameEntity = new s_2<GameEntity>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means inserting a game whose key already exists replaces the whole
        // stored row. Any column not taken from the entity is reset rather than merged.
        return "INSERT OR REPLACE INTO `games_list` (`package_name`,`current_mode`,`recommended_mode`,`is_auto`,`is_secure`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, GameEntity value) {
        // A null package name is bound as SQL NULL instead of throwing. Bind indexes are 1-based
        // and must follow the column order in the INSERT above.
        if (value.getPackageName() == null) {
          stmt.y(1);
        } else {
          stmt.p(1, value.getPackageName());
        }
        stmt.Q(2, value.getCurrentMode());
        stmt.Q(3, value.getRecommendedMode());
        // Booleans are stored as integers, 1 for true and 0 for false. The read side turns any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.isAuto() ? 1 : 0;
        stmt.Q(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSecure() ? 1 : 0;
        stmt.Q(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfBrightnessInfo = new s_2<BrightnessInfo>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE overwrites an existing mode row with the same key. Every column,
        // including brightness and gfi_enable, takes the value from the passed object.
        return "INSERT OR REPLACE INTO `game_modes` (`package_name`,`mode_id`,`texture_scale`,`max_fps`,`max_vrr`,`brightness`,`siop_mode`,`gfi_enable`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, BrightnessInfo value) {
        if (value.getPackageName() == null) {
          stmt.y(1);
        } else {
          stmt.p(1, value.getPackageName());
        }
        stmt.Q(2, value.getModeId());
        stmt.Q(3, value.getTextureScale());
        stmt.Q(4, value.getMaxFps());
        stmt.Q(5, value.getMaxVrr());
        stmt.Q(6, value.getBrightness());
        stmt.Q(7, value.getSiopMode());
        final int _tmp;
        _tmp = value.getGfiEnable() ? 1 : 0;
        stmt.Q(8, _tmp);
      }
    };
    this.__insertionAdapterOfGameSession = new s_2<GameSession>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means a second session under the same key replaces the first rather
        // than adding a row.
        return "INSERT OR REPLACE INTO `game_session` (`package_name`,`session_start`,`duration`,`mode_id`,`is_auto`,`performance`,`is_secure`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, GameSession value) {
        if (value.getPackageName() == null) {
          stmt.y(1);
        } else {
          stmt.p(1, value.getPackageName());
        }
        stmt.Q(2, value.getSessionStart());
        stmt.Q(3, value.getDuration());
        stmt.Q(4, value.getModeId());
        final int _tmp;
        _tmp = value.isAuto() ? 1 : 0;
        stmt.Q(5, _tmp);
        // performance is the only nullable non-key column of a session. A null value is stored as
        // SQL NULL and read back as null.
        if (value.getPerformance() == null) {
          stmt.y(6);
        } else {
          stmt.p(6, value.getPerformance());
        }
        final int _tmp_1;
        _tmp_1 = value.isSecure() ? 1 : 0;
        stmt.Q(7, _tmp_1);
      }
    };
    this.__deletionAdapterOfGameSession = new r_2<GameSession>(__db) {
      @Override
      public String d() {
        // Rows are identified by package_name together with session_start. A session object whose
        // start time has changed since it was read will delete nothing.
        return "DELETE FROM `game_session` WHERE `package_name` = ? AND `session_start` = ?";
      }
    };
    this.__updateModeAndAutoStmt = new u0_2(__db) {
      @Override
      public String d() {
        // Placeholders are bound by position: 1 is current_mode, 2 is is_auto, 3 is package_name.
        // Reordering the SET list requires changing the bind indexes in updateModeAndAuto.
        final String _query = "UPDATE games_list SET current_mode=?, is_auto=? WHERE package_name = ?";
        return _query;
      }
    };
    this.__updateRecommendedModeStmt = new u0_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE games_list SET recommended_mode=? WHERE package_name = ?";
        return _query;
      }
    };
    this.__updateCurrentModeStmt = new u0_2(__db) {
      @Override
      public String d() {
        // This statement is prepared here, but no method in this class uses it.
        final String _query = "UPDATE games_list SET current_mode=? WHERE package_name = ?";
        return _query;
      }
    };
    this.__updateBrightnessStmt = new u0_2(__db) {
      @Override
      public String d() {
        // Bind order is value, then package_name, then mode_id. updateBrightness binds in exactly
        // this sequence.
        final String _query = "UPDATE game_modes SET brightness=? WHERE package_name = ? AND mode_id = ?";
        return _query;
      }
    };
    this.__deleteGameStmt = new u0_2(__db) {
      @Override
      public String d() {
        // Only the row whose is_secure matches the flag is removed. A package stored under the
        // other flag stays in games_list.
        final String _query = "DELETE FROM games_list WHERE package_name = ? AND is_secure = ?";
        return _query;
      }
    };
    this.__updateGfiEnableStmt = new u0_2(__db) {
      @Override
      public String d() {
        // This is the same shape as the brightness update. Index 1 is the 0/1 flag, 2 is the
        // package, 3 is the mode id.
        final String _query = "UPDATE game_modes SET gfi_enable=? WHERE package_name = ? AND mode_id = ?";
        return _query;
      }
    };
    this.__deleteSessionsStmt = new u0_2(__db) {
      @Override
      public String d() {
        // This removes every session of the package in one statement. A null package binds SQL
        // NULL, and since NULL = NULL is never true in SQLite, nothing is deleted in that case.
        final String _query = "DELETE FROM game_session WHERE package_name = ?";
        return _query;
      }
    };
    this.__deleteSessionsBeforeStmt = new u0_2(__db) {
      @Override
      public String d() {
        // The comparison is <=, so a session whose session_start equals the timestamp is deleted
        // too. With a timestamp of 500, rows starting at 500 and at 499 both go.
        final String _query = "DELETE FROM game_session WHERE session_start <= ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertGame(final GameEntity game, final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfGameEntity.i(game);
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMode(final BrightnessInfo mode, final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfBrightnessInfo.i(mode);
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertModes(final List<BrightnessInfo> modes,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        __db.e();
        try {
          // The whole list is written inside one begin/end pair. An empty list writes nothing and
          // still completes normally.
          __insertionAdapterOfBrightnessInfo.h(modes);
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSession(final GameSession session,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfGameSession.i(session);
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateModeAndAuto(final String packageName, final int newMode, final boolean isAuto,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __updateModeAndAutoStmt.a();
        _stmt.Q(1, newMode);
        final int _tmp;
        _tmp = isAuto ? 1 : 0;
        _stmt.Q(2, _tmp);
        // A null package binds SQL NULL, which matches no row, so the update silently changes
        // nothing. The same holds for every update and delete keyed by package here.
        if (packageName == null) {
          _stmt.y(3);
        } else {
          _stmt.p(3, packageName);
        }
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          // The prepared statement is returned only after the transaction calls, and it must not
          // be used again after this line.
          __updateModeAndAutoStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRecommendedMode(final String packageName, final int recommendedMode,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __updateRecommendedModeStmt.a();
        _stmt.Q(1, recommendedMode);
        if (packageName == null) {
          _stmt.y(2);
        } else {
          _stmt.p(2, packageName);
        }
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          __updateRecommendedModeStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBrightness(final String packageName, final int modeId, final int value,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __updateBrightnessStmt.a();
        // Parameter order differs from the method signature. The brightness value is bound first
        // because it is the SET column, and modeId is bound last.
        _stmt.Q(1, value);
        if (packageName == null) {
          _stmt.y(2);
        } else {
          _stmt.p(2, packageName);
        }
        _stmt.Q(3, modeId);
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          __updateBrightnessStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteGame(final String pkg, final boolean isSecure,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __deleteGameStmt.a();
        if (pkg == null) {
          _stmt.y(1);
        } else {
          _stmt.p(1, pkg);
        }
        final int _tmp;
        _tmp = isSecure ? 1 : 0;
        _stmt.Q(2, _tmp);
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          __deleteGameStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateGfiEnable(final String packageName, final int modeId, final boolean enable,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __updateGfiEnableStmt.a();
        final int _tmp;
        _tmp = enable ? 1 : 0;
        _stmt.Q(1, _tmp);
        if (packageName == null) {
          _stmt.y(2);
        } else {
          _stmt.p(2, packageName);
        }
        _stmt.Q(3, modeId);
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          __updateGfiEnableStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessions(final String packageName,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __deleteSessionsStmt.a();
        if (packageName == null) {
          _stmt.y(1);
        } else {
          _stmt.p(1, packageName);
        }
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          __deleteSessionsStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionsBefore(final long timestamp,
      final d_2<? super q_2> $completion) {
    return n_2.b(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final k_2 _stmt = __deleteSessionsBeforeStmt.a();
        _stmt.Q(1, timestamp);
        __db.e();
        try {
          _stmt.u();
          __db.C();
          return q_2.a;
        } finally {
          __db.i();
          __deleteSessionsBeforeStmt.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getModesForGame(final String packageName,
      final d_2<? super List<BrightnessInfo>> $completion) {
    final String _sql = "SELECT * FROM game_modes WHERE package_name = ?";
    // The second argument is the number of placeholders in the SQL. It must match the bind calls
    // below, here one.
    final r0_2 _statement = r0_2.g(_sql, 1);
    if (packageName == null) {
      _statement.y(1);
    } else {
      _statement.p(1, packageName);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<List<BrightnessInfo>>() {
      @Override
      public List<BrightnessInfo> call() throws Exception {
        // The cursor is read once, and both it and the statement are released in finally even if
        // mapping a row throws.
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the mapping is unaffected by the column order
          // that SELECT * returns.
          final int _cursorIndexOfPackageName = b_2.d(_cursor, "package_name");
          final int _cursorIndexOfModeId = b_2.d(_cursor, "mode_id");
          final int _cursorIndexOfTextureScale = b_2.d(_cursor, "texture_scale");
          final int _cursorIndexOfMaxFps = b_2.d(_cursor, "max_fps");
          final int _cursorIndexOfMaxVrr = b_2.d(_cursor, "max_vrr");
          final int _cursorIndexOfBrightness = b_2.d(_cursor, "brightness");
          final int _cursorIndexOfSiopMode = b_2.d(_cursor, "siop_mode");
          final int _cursorIndexOfGfiEnable = b_2.d(_cursor, "gfi_enable");
          // getCount sizes the list up front. An empty result yields an empty list, never null.
          final List<BrightnessInfo> _result = new ArrayList<BrightnessInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BrightnessInfo _item;
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpModeId;
            // getInt returns 0 for a SQL NULL, so a missing numeric value reads back as 0 rather
            // than failing.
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
            // Any non-zero stored value reads back as true.
            _tmpGfiEnable = _tmp != 0;
            _item = new BrightnessInfo(_tmpPackageName,_tmpModeId,_tmpTextureScale,_tmpMaxFps,_tmpMaxVrr,_tmpBrightness,_tmpSiopMode,_tmpGfiEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSessionsForGame(final String packageName,
      final d_2<? super List<GameSession>> $completion) {
    final String _sql = "SELECT * FROM game_session WHERE package_name = ?";
    final r0_2 _statement = r0_2.g(_sql, 1);
    if (packageName == null) {
      _statement.y(1);
    } else {
      _statement.p(1, packageName);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<List<GameSession>>() {
      @Override
      public List<GameSession> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b_2.d(_cursor, "package_name");
          final int _cursorIndexOfSessionStart = b_2.d(_cursor, "session_start");
          final int _cursorIndexOfDuration = b_2.d(_cursor, "duration");
          final int _cursorIndexOfModeId = b_2.d(_cursor, "mode_id");
          final int _cursorIndexOfIsAuto = b_2.d(_cursor, "is_auto");
          final int _cursorIndexOfPerformance = b_2.d(_cursor, "performance");
          final int _cursorIndexOfIsSecure = b_2.d(_cursor, "is_secure");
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
            // Start time and duration are read as long. Reading them with getInt would truncate
            // values above the int range.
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
            _item = new GameSession(_tmpPackageName,_tmpSessionStart,_tmpDuration,_tmpModeId,_tmpIsAuto,_tmpPerformance,_tmpIsSecure);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object getGame(final String pkg, final boolean isSecure,
      final d_2<? super GameEntity> $completion) {
    final String _sql = "SELECT * FROM games_list WHERE package_name = ? AND is_secure = ?";
    // The declared placeholder count is 2, and the bindings that follow use indexes 1 and 2.
    final r0_2 _statement = r0_2.g(_sql, 2);
    if (pkg == null) {
      _statement.y(1);
    } else {
      _statement.p(1, pkg);
    }
    int _argIndex = 2;
    final int _tmp;
    _tmp = isSecure ? 1 : 0;
    _statement.Q(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<GameEntity>() {
      @Override
      public GameEntity call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b_2.d(_cursor, "package_name");
          final int _cursorIndexOfCurrentMode = b_2.d(_cursor, "current_mode");
          final int _cursorIndexOfRecommendedMode = b_2.d(_cursor, "recommended_mode");
          final int _cursorIndexOfIsAuto = b_2.d(_cursor, "is_auto");
          final int _cursorIndexOfIsSecure = b_2.d(_cursor, "is_secure");
          final GameEntity _result;
          // Only the first row is mapped. If no row matches, the result is null, so callers must
          // handle a missing game.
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
            _result = new GameEntity(_tmpPackageName,_tmpCurrentMode,_tmpRecommendedMode,_tmpIsAuto,_tmpIsSecure);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllGames(final d_2<? super List<GameEntity>> $completion) {
    // With no WHERE clause every game is returned, secure or not, and the query takes zero
    // arguments.
    final String _sql = "SELECT * FROM games_list";
    final r0_2 _statement = r0_2.g(_sql, 0);
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<List<GameEntity>>() {
      @Override
      public List<GameEntity> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b_2.d(_cursor, "package_name");
          final int _cursorIndexOfCurrentMode = b_2.d(_cursor, "current_mode");
          final int _cursorIndexOfRecommendedMode = b_2.d(_cursor, "recommended_mode");
          final int _cursorIndexOfIsAuto = b_2.d(_cursor, "is_auto");
          final int _cursorIndexOfIsSecure = b_2.d(_cursor, "is_secure");
          final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameEntity _item;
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
            _item = new GameEntity(_tmpPackageName,_tmpCurrentMode,_tmpRecommendedMode,_tmpIsAuto,_tmpIsSecure);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object getModeForGame(final String packageName, final int modeId,
      final d_2<? super BrightnessInfo> $completion) {
    final String _sql = "SELECT * FROM game_modes WHERE package_name = ? AND mode_id = ?";
    final r0_2 _statement = r0_2.g(_sql, 2);
    if (packageName == null) {
      _statement.y(1);
    } else {
      _statement.p(1, packageName);
    }
    int _argIndex = 2;
    _statement.Q(_argIndex, modeId);
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<BrightnessInfo>() {
      @Override
      public BrightnessInfo call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b_2.d(_cursor, "package_name");
          final int _cursorIndexOfModeId = b_2.d(_cursor, "mode_id");
          final int _cursorIndexOfTextureScale = b_2.d(_cursor, "texture_scale");
          final int _cursorIndexOfMaxFps = b_2.d(_cursor, "max_fps");
          final int _cursorIndexOfMaxVrr = b_2.d(_cursor, "max_vrr");
          final int _cursorIndexOfBrightness = b_2.d(_cursor, "brightness");
          final int _cursorIndexOfSiopMode = b_2.d(_cursor, "siop_mode");
          final int _cursorIndexOfGfiEnable = b_2.d(_cursor, "gfi_enable");
          final BrightnessInfo _result;
          // A missing package and mode pair gives null. If several rows match, the first is used.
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
            _result = new BrightnessInfo(_tmpPackageName,_tmpModeId,_tmpTextureScale,_tmpMaxFps,_tmpMaxVrr,_tmpBrightness,_tmpSiopMode,_tmpGfiEnable);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object isGameSecure(final String packageName, final boolean isSecure,
      final d_2<? super Boolean> $completion) {
    // EXISTS always yields exactly one row holding 0 or 1. Despite the method name, the result
    // reports whether a row matches both the package and the given is_secure flag, so passing
    // false asks about the non-secure entry.
    final String _sql = "SELECT EXISTS(SELECT * FROM games_list WHERE package_name = ? AND is_secure = ?)";
    final r0_2 _statement = r0_2.g(_sql, 2);
    if (packageName == null) {
      _statement.y(1);
    } else {
      _statement.p(1, packageName);
    }
    int _argIndex = 2;
    final int _tmp;
    _tmp = isSecure ? 1 : 0;
    _statement.Q(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // The null branches below are defensive. For an EXISTS query the cursor always has one
            // non-null row, so callers in practice get true or false.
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
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCurrentMode(final String packageName,
      final d_2<? super Integer> $completion) {
    // is_secure is not filtered here. If one package has rows under both flags, whichever row
    // comes first supplies the mode.
    final String _sql = "SELECT current_mode FROM games_list WHERE package_name = ?";
    final r0_2 _statement = r0_2.g(_sql, 1);
    if (packageName == null) {
      _statement.y(1);
    } else {
      _statement.p(1, packageName);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // The Integer result is null both when no game matches and when current_mode is NULL.
            // getInt alone would turn NULL into 0.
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
          _statement.s();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSessionInRange(final String packageName, final long start, final long end,
      final d_2<? super GameSession> $completion) {
    // Both bounds are exclusive, so a session starting exactly at start or end is not matched.
    // With start 1000 and end 2000, only session_start values 1001 through 1999 qualify.
    final String _sql = "SELECT * FROM game_session WHERE package_name = ? AND session_start > ? AND session_start < ?";
    final r0_2 _statement = r0_2.g(_sql, 3);
    if (packageName == null) {
      _statement.y(1);
    } else {
      _statement.p(1, packageName);
    }
    int _argIndex = 2;
    // start and end are bound as long values to match the session_start column.
    _statement.Q(_argIndex, start);
    _argIndex = 3;
    _statement.Q(_argIndex, end);
    final CancellationSignal _cancellationSignal = c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<GameSession>() {
      @Override
      public GameSession call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b_2.d(_cursor, "package_name");
          final int _cursorIndexOfSessionStart = b_2.d(_cursor, "session_start");
          final int _cursorIndexOfDuration = b_2.d(_cursor, "duration");
          final int _cursorIndexOfModeId = b_2.d(_cursor, "mode_id");
          final int _cursorIndexOfIsAuto = b_2.d(_cursor, "is_auto");
          final int _cursorIndexOfPerformance = b_2.d(_cursor, "performance");
          final int _cursorIndexOfIsSecure = b_2.d(_cursor, "is_secure");
          final GameSession _result;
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
            _result = new GameSession(_tmpPackageName,_tmpSessionStart,_tmpDuration,_tmpModeId,_tmpIsAuto,_tmpPerformance,_tmpIsSecure);
          } else {
            // No session in the range gives a null result, not an exception. If several rows
            // match, only the first row the cursor returns is used, and the SQL sets no order.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.s();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // None of the stored types need custom converters. Booleans and numbers are converted inline
    // above.
    return Collections.emptyList();
  }
}
