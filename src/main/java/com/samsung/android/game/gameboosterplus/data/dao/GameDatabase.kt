/*
 * Room database over the mode, game and session tables at schema version 5, with getDatabase
 * handing out one shared instance per process. The instance is built on the application context,
 * and Room runs whichever chain of the four migrations leads from the stored version to 5; a
 * version 2 file, for example, runs 2_3, then 3_4, then 4_5. Each migration adds columns or rows
 * through raw SQL. 3_4 rebuilds games_list so that is_secure becomes part of its key, and 4_5
 * copies each mode 4 row into a new custom-user row.
 */
package com.samsung.android.game.gameboosterplus.data.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.games.dao.GameDao
import dao.GameDaoEntity
import dao.GameSession
import dao.ModeDaoEntity
import domain.model.GameMode
import app.logging.Logger

@Database(
    entities =
        [
            ModeDaoEntity::class,
            GameDaoEntity::class,
            GameSession::class,
        ],
    version = 5,
)
abstract class GameDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of this abstract property in its generated subclass.
     */
    abstract val dao: GameDao

    companion object {
        /**
         * The builder gets the application context rather than the caller's, so the long-lived
         * singleton does not keep an Activity alive.
         */
        fun getDatabase(context: Context): GameDatabase {
            // Double-checked singleton: the unlocked read of the volatile field skips the lock
            // once set, and the check inside synchronized lets only the first caller build it.
            return instance ?: synchronized(this) {
                // No destructive fallback is set, so if Room finds no migration path from the
                // stored version, opening the database fails instead of wiping it.
                instance ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        GameDatabase::class.java,
                        "game_database.db",
                    )
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                    )
                    .build()
                    .also { instance = it }
            }
        }

        /**
         * Volatile makes the write in getDatabase visible to other threads' unlocked read of this
         * field.
         */
        @Volatile private var instance: GameDatabase? = null

        private val MIGRATION_1_2: Migration =
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // The column is NOT NULL, so SQLite needs the DEFAULT to fill rows that
                    // already exist; they all start at 0.
                    db.execSQL(
                        "ALTER TABLE game_modes ADD COLUMN gfi_enable INTEGER NOT NULL DEFAULT(0)"
                    )
                }
            }

        /**
         * Existing rows get max_vrr 60 from the column default; the per-mode SELECT that follows
         * gives each built-in mode its rate, which is written back.
         */
        private val MIGRATION_2_3: Migration =
            object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "ALTER TABLE game_modes ADD COLUMN max_vrr INTEGER NOT NULL DEFAULT(60)"
                    )
                    // The CASE has no ELSE, so any mode_id outside 0 to 3 yields NULL; a mode 4
                    // row gets NULL and keeps 60, while a mode 0 row gets 48 written back.
                    db.query(
                        "SELECT mode_id, (CASE " +
                            "WHEN mode_id=0 THEN 48 " +
                            "WHEN mode_id=1 THEN 60 " +
                            "WHEN mode_id=2 THEN 120 " +
                            "WHEN mode_id=3 THEN 60 END)max_vrr " +
                            "FROM game_modes"
                    ).use { cursor ->
                        while (cursor.moveToNext()) {
                            // A mode the SELECT gives no rate keeps the default.
                            if (!cursor.isNull(1)) {
                                // The arguments follow the placeholder order: the rate from column
                                // 1 first, then the mode_id from column 0.
                                db.execSQL(
                                    "UPDATE game_modes SET max_vrr = ? WHERE mode_id = ?",
                                    arrayOf(cursor.getInt(1), cursor.getInt(0))
                                )
                            }
                        }
                    }
                }
            }

        private val MIGRATION_3_4: Migration =
            object : Migration(3, 4) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Existing sessions and games are marked non-secure through the 0 default.
                    db.execSQL(
                        "ALTER TABLE game_session ADD COLUMN is_secure INTEGER NOT NULL DEFAULT(0)"
                    )
                    db.execSQL(
                        "ALTER TABLE games_list ADD COLUMN is_secure INTEGER NOT NULL DEFAULT(0)"
                    )
                    // SQLite's ALTER TABLE cannot change a primary key, so a new table is built
                    // with the composite key (package_name, is_secure), letting one package hold a
                    // secure and a non-secure row.
                    db.execSQL("CREATE TABLE `games_list_copy` (\n" +
                            "     `package_name` TEXT NOT NULL,\n" +
                            "     `current_mode` INTEGER NOT NULL DEFAULT 4,\n" +
                            "     `recommended_mode` INTEGER NOT NULL DEFAULT 2,\n" +
                            "     `is_auto` INTEGER NOT NULL DEFAULT 0,\n" +
                            "     `is_secure` INTEGER NOT NULL DEFAULT 0,\n" +
                            "     PRIMARY KEY (`package_name`, `is_secure`)\n" + " );"
                    )
                    // All copied rows carry is_secure 0, because that column was only just added
                    // above.
                    db.execSQL(
                        "INSERT INTO `games_list_copy` (`package_name`, `current_mode`, `recommended_mode`, `is_auto`, `is_secure`)\n" +
                                "    SELECT `package_name`, `current_mode`, `recommended_mode`, `is_auto`, `is_secure` FROM `games_list`;"
                    )

                    // The old table is dropped first so that the copy can take the games_list name
                    // that the entity expects.
                    db.execSQL("DROP TABLE `games_list`;")
                    db.execSQL(
                        "ALTER TABLE `games_list_copy` RENAME TO `games_list`;"
                    )
                }
            }

        /**
         * For each mode 4 row, a second row with the same settings is written under the
         * custom-user mode id; the source rows are left in place.
         */
        private val MIGRATION_4_5: Migration =
            object : Migration(4, 5) {
                override fun migrate(db : SupportSQLiteDatabase) {
                    // Rows inserted while iterating have a different mode_id, so they do not match
                    // this query.
                    val cursor = db.query("SELECT * FROM game_modes WHERE mode_id = 4")
                    Logger.helper.log("migrate: 4_5 size ${cursor.count}")
                    while (cursor.moveToNext()) {
                        // Column indices are looked up by name, so the copy does not depend on
                        // column order, which ALTER TABLE changed by appending columns.
                        val nameInd = cursor.getColumnIndexOrThrow("package_name")
                        val modeId_ind = cursor.getColumnIndexOrThrow("mode_id")
                        val ts_ind = cursor.getColumnIndexOrThrow("texture_scale")
                        val maxFps_ind = cursor.getColumnIndexOrThrow("max_fps")
                        val maxVrr_ind = cursor.getColumnIndexOrThrow("max_vrr")
                        val brightness_ind = cursor.getColumnIndexOrThrow("brightness")
                        val siop_ind = cursor.getColumnIndexOrThrow("siop_mode")
                        val gfi_ind = cursor.getColumnIndexOrThrow("gfi_enable")
                        Logger.helper.log(
                            "migrate: csr ${cursor.getString(nameInd)} ${cursor.getInt(modeId_ind)} ${cursor.getInt(ts_ind)}",
                        )

                        val cv = ContentValues()
                        cv.put("package_name", cursor.getString(nameInd))
                        // Only mode_id changes: it becomes the ordinal of GameMode.CUSTOM_USER,
                        // and every other value is copied from the mode 4 row.
                        cv.put("mode_id", GameMode.CUSTOM_USER.ordinal)
                        cv.put("texture_scale", cursor.getInt(ts_ind))
                        cv.put("max_fps", cursor.getInt(maxFps_ind))
                        cv.put("max_vrr", cursor.getInt(maxVrr_ind))
                        cv.put("brightness", cursor.getInt(brightness_ind))
                        cv.put("siop_mode", cursor.getInt(siop_ind))
                        cv.put("gfi_enable", cursor.getInt(gfi_ind))
                        Logger.helper.log("migrate: cv $cv")
                        // With CONFLICT_REPLACE, a row that already holds the same key is
                        // overwritten instead of making the migration fail.
                        db.insert("game_modes", SQLiteDatabase.CONFLICT_REPLACE, cv)
                    }
                    cursor.close()
                }
            }

    }
}
