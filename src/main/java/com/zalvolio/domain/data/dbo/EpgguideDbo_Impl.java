/*
 * Implements EpgguideDbo on a RoomDatabase with no filtering: getAll returns the whole table,
 * deleteAll empties it, and insertAll adds a batch. The constructor builds the insert adapter and
 * the shared delete statement once. Each write runs in its own transaction, and each read releases
 * its cursor and pooled query in finally. readEpgguide maps one cursor row to an Epgguide.
 */
package com.zalvolio.domain.data.dbo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvolio.domain.model.Epgguide;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EpgguideDbo_Impl implements EpgguideDbo {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfEpgguide;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EpgguideDbo_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgguide = new EntityInsertionAdapter<Epgguide>(__db) {
      // Uses INSERT OR ABORT, so a row that breaks a unique or primary key constraint makes the
      // insert throw instead of replacing the stored row.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `epgguide`(`uid`,`channel`,`title`,`start`,`stop`) VALUES (?,?,?,?,?)";
      }

      // uid is always bound as a number; the four string columns bind SQL NULL when their getter
      // returns null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Epgguide value) {
        stmt.bindLong(1, value.getUid());
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannel());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getStart() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStart());
        }
        if (value.getStop() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStop());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM epgguide";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<Epgguide> epgguides) {
    // A failure on any element leaves the transaction unmarked, so endTransaction rolls back the
    // rows already inserted in this batch. On success the array holds one row ID per list element,
    // in order.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfEpgguide.insertAndReturnIdsArray(epgguides);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before and released after the transaction so the one compiled statement can be
    // reused by later calls, even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Epgguide> getAll() {
    final String _sql = "SELECT * FROM epgguide";
    // Zero arguments are reserved because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Epgguide> _result = new ArrayList<Epgguide>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Epgguide _item = readEpgguide(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Missing columns, where getColumnIndex returns -1, are skipped and keep the defaults of a new
   * Epgguide; uid is read back with getInt.
   */
  public final Epgguide readEpgguide(final Cursor cursor) {
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfChannel = cursor.getColumnIndex("channel");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfStart = cursor.getColumnIndex("start");
    final int _cursorIndexOfStop = cursor.getColumnIndex("stop");
    final Epgguide _item = new Epgguide();
    if (_cursorIndexOfUid != -1) {
      final int _tmpUid;
      _tmpUid = cursor.getInt(_cursorIndexOfUid);
      _item.setUid(_tmpUid);
    }
    if (_cursorIndexOfChannel != -1) {
      final String _tmpChannel;
      _tmpChannel = cursor.getString(_cursorIndexOfChannel);
      _item.setChannel(_tmpChannel);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _item.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfStart != -1) {
      final String _tmpStart;
      _tmpStart = cursor.getString(_cursorIndexOfStart);
      _item.setStart(_tmpStart);
    }
    if (_cursorIndexOfStop != -1) {
      final String _tmpStop;
      _tmpStop = cursor.getString(_cursorIndexOfStop);
      _item.setStop(_tmpStop);
    }
    return _item;
  }
}
