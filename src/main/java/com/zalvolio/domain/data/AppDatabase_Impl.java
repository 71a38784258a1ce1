/*
 * Concrete Room database behind AppDatabase: it builds the SQLite open helper, creates or checks
 * the epgguide, contents and shows tables, and hands out one DAO object per table.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks create tables on a fresh
 * install, verify the schema after a migration, and register the open database. The invalidation
 * tracker watches the same three tables, and clearAllTables empties them in one transaction. Each
 * DAO getter creates its instance on first use and reuses it afterwards.
 */
package com.zalvolio.domain.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalvolio.domain.data.dbo.ContentsDbo;
import com.zalvolio.domain.data.dbo.ContentsDbo_Impl;
import com.zalvolio.domain.data.dbo.EpgguideDbo;
import com.zalvolio.domain.data.dbo.EpgguideDbo_Impl;
import com.zalvolio.domain.data.dbo.ShowsDbo;
import com.zalvolio.domain.data.dbo.ShowsDbo_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * These three volatile fields each cache one DAO, so a value written inside a synchronized block
   * is seen by the unsynchronized first check in its getter.
   */
  public volatile EpgguideDbo epgguideDboInstance;

  public volatile ContentsDbo contentsDboInstance;

  public volatile ShowsDbo showsDboInstance;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 must equal the @Database version; the first hash passed after the
    // delegate is the same value that createAllTables writes into room_master_table, so the two
    // must stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `epgguide` (`uid` INTEGER NOT NULL, `channel` TEXT, `title` TEXT, `start` TEXT, `stop` TEXT, PRIMARY KEY(`uid`))");
        // The index on channel lets lookups by channel avoid a full table scan; validateMigration
        // expects it under this exact name.
        _db.execSQL("CREATE  INDEX `index_epgguide_channel` ON `epgguide` (`channel`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contents` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `body` TEXT, `adult` INTEGER NOT NULL, `children` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shows` (`id` TEXT NOT NULL, `body` TEXT, `timeSync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in one fixed row; INSERT OR REPLACE keeps a single row
        // even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9f4cc2e14702a43d12f5a965728b62d4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `epgguide`");
        _db.execSQL("DROP TABLE IF EXISTS `contents`");
        _db.execSQL("DROP TABLE IF EXISTS `shows`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle and starts change tracking before the registered callbacks run,
        // so a callback that queries or observes already sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk after migrations; any difference throws IllegalStateException with both shapes
        // in the message. Column arguments are name, SQL type, not-null flag and position in the
        // primary key, 0 meaning not part of it; here uid is INTEGER, not null and the first key
        // column.
        final HashMap<String, TableInfo.Column> _columnsEpgguide = new HashMap<String, TableInfo.Column>(5);
        _columnsEpgguide.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsEpgguide.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsEpgguide.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEpgguide.put("start", new TableInfo.Column("start", "TEXT", false, 0));
        _columnsEpgguide.put("stop", new TableInfo.Column("stop", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgguide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgguide = new HashSet<TableInfo.Index>(1);
        _indicesEpgguide.add(new TableInfo.Index("index_epgguide_channel", false, Arrays.asList("channel")));
        final TableInfo _infoEpgguide = new TableInfo("epgguide", _columnsEpgguide, _foreignKeysEpgguide, _indicesEpgguide);
        final TableInfo _existingEpgguide = TableInfo.read(_db, "epgguide");
        // Example: if a version 1 epgguide lacked index_epgguide_channel, the index sets differ
        // and opening fails here.
        if (! _infoEpgguide.equals(_existingEpgguide)) {
          throw new IllegalStateException("Migration didn't properly handle epgguide(com.zalvolio.domain.model.Epgguide).\n"
                  + " Expected:\n" + _infoEpgguide + "\n"
                  + " Found:\n" + _existingEpgguide);
        }
        // contents: id TEXT is the primary key, and type, adult and children are not-null
        // integers, matching the columns migration1To2 creates.
        final HashMap<String, TableInfo.Column> _columnsContents = new HashMap<String, TableInfo.Column>(5);
        _columnsContents.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsContents.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsContents.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsContents.put("adult", new TableInfo.Column("adult", "INTEGER", true, 0));
        _columnsContents.put("children", new TableInfo.Column("children", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContents = new TableInfo("contents", _columnsContents, _foreignKeysContents, _indicesContents);
        final TableInfo _existingContents = TableInfo.read(_db, "contents");
        if (! _infoContents.equals(_existingContents)) {
          throw new IllegalStateException("Migration didn't properly handle contents(com.zalvolio.domain.model.Contents).\n"
                  + " Expected:\n" + _infoContents + "\n"
                  + " Found:\n" + _existingContents);
        }
        // shows: timeSync must be a not-null INTEGER, as the migration creates it with DEFAULT 0.
        final HashMap<String, TableInfo.Column> _columnsShows = new HashMap<String, TableInfo.Column>(3);
        _columnsShows.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsShows.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsShows.put("timeSync", new TableInfo.Column("timeSync", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShows = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShows = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShows = new TableInfo("shows", _columnsShows, _foreignKeysShows, _indicesShows);
        final TableInfo _existingShows = TableInfo.read(_db, "shows");
        if (! _infoShows.equals(_existingShows)) {
          throw new IllegalStateException("Migration didn't properly handle shows(com.zalvolio.domain.model.Shows).\n"
                  + " Expected:\n" + _infoShows + "\n"
                  + " Found:\n" + _existingShows);
        }
      }
    }, "9f4cc2e14702a43d12f5a965728b62d4", "82213dd67d6504cf3d94a460f51f4100");
    // The helper takes the name given to Room.databaseBuilder and routes create, upgrade and open
    // events to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation can change
    // without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes notify observers; a table left out here would never trigger a
    // refresh of queries that observe it.
    return new InvalidationTracker(this, "epgguide","contents","shows");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Room's transaction methods make the three deletes commit together: if one fails, none is
      // applied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `epgguide`");
      _db.execSQL("DELETE FROM `contents`");
      _db.execSQL("DELETE FROM `shows`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes into the main
      // database file and VACUUM then shrinks it; SQLite refuses VACUUM inside a transaction,
      // hence the inTransaction check for callers that are already in one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EpgguideDbo epgguideDbo() {
    // Double-checked lazy creation: the fast path skips locking once the DAO exists, and the
    // second check under the lock stops two threads from each building one.
    if (epgguideDboInstance != null) {
      return epgguideDboInstance;
    } else {
      synchronized(this) {
        if(epgguideDboInstance == null) {
          epgguideDboInstance = new EpgguideDbo_Impl(this);
        }
        return epgguideDboInstance;
      }
    }
  }

  @Override
  public ContentsDbo contentsDbo() {
    // Same lazy single-instance creation for the contents DAO.
    if (contentsDboInstance != null) {
      return contentsDboInstance;
    } else {
      synchronized(this) {
        if(contentsDboInstance == null) {
          contentsDboInstance = new ContentsDbo_Impl(this);
        }
        return contentsDboInstance;
      }
    }
  }

  @Override
  public ShowsDbo showsDbo() {
    // Same lazy single-instance creation for the shows DAO.
    if (showsDboInstance != null) {
      return showsDboInstance;
    } else {
      synchronized(this) {
        if(showsDboInstance == null) {
          showsDboInstance = new ShowsDbo_Impl(this);
        }
        return showsDboInstance;
      }
    }
  }
}
