/*
 * Room database holding the epgguide, contents and shows tables, built once per process through
 * getInstance and reached through one DAO accessor per table. migration1To2 only adds contents and
 * shows, so an existing epgguide table from version 1 is kept as it is.
 */
package com.zalvolio.domain.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalvolio.domain.data.dbo.ContentsDbo;
import com.zalvolio.domain.data.dbo.EpgguideDbo;
import com.zalvolio.domain.data.dbo.ShowsDbo;
import com.zalvolio.domain.model.Contents;
import com.zalvolio.domain.model.Epgguide;
import com.zalvolio.domain.model.Shows;

@Database(entities = {Epgguide.class, Contents.class, Shows.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    // Builds the single instance lazily under the class lock; passing the application context
    // keeps the database from holding on to an Activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "kai_guide")
                    .addMigrations(migration1To2)
                    .build();
        }
        return instance;
    }

    public abstract EpgguideDbo epgguideDbo();

    public abstract ContentsDbo contentsDbo();

    public abstract ShowsDbo showsDbo();

    // The column types, not-null flags and primary keys created here must match what the schema
    // check expects for contents and shows, or opening an upgraded database throws
    // IllegalStateException.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE contents (id TEXT PRIMARY KEY NOT NULL, type INTEGER NOT NULL DEFAULT 0, body TEXT, adult INTEGER NOT NULL DEFAULT 0, children INTEGER NOT NULL DEFAULT 0)");
            database.execSQL("CREATE TABLE shows (id TEXT PRIMARY KEY NOT NULL, body TEXT, timeSync INTEGER NOT NULL DEFAULT 0)");
        }
    };

}
