/*
 * Implements ShowsDbo on a RoomDatabase using one replacing insert adapter and two shared delete
 * statements, all built once in the constructor and kept for the life of the object. Each write
 * runs in its own transaction. getById binds the id into a pooled query and maps every row with
 * readShows.
 */
package com.zalvolio.domain.data.dbo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvolio.domain.model.Shows;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ShowsDbo_Impl implements ShowsDbo {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfShows;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ShowsDbo_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShows = new EntityInsertionAdapter<Shows>(__db) {
      // INSERT OR REPLACE removes a stored row that conflicts on a unique or primary key and
      // writes the new one in its place.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shows`(`id`,`body`,`timeSync`) VALUES (?,?,?)";
      }

      // Column order matches the INSERT text: id and body become SQL NULL when null, and timeSync
      // is bound as a long.
      @Override
      public void bind(SupportSQLiteStatement stmt, Shows value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        stmt.bindLong(3, value.getTimeSync());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shows WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shows";
        return _query;
      }
    };
  }

  @Override
  public void insert(Shows... shows) {
    // All varargs rows are written in one transaction, so an exception on any of them rolls back
    // the others; an empty call writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShows.insert(shows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds SQL NULL, and id = NULL is never true in SQL, so the call deletes no rows.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Released after endTransaction so the shared statement returns for reuse even when the delete
    // throws.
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
  public List<Shows> getById(String id) {
    final String _sql = "SELECT * FROM shows WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteById, a null id matches no row, so the result is an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Shows> _result = new ArrayList<Shows>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Shows _item = readShows(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns that the cursor lacks give index -1 and are skipped, leaving those fields at the
   * defaults of a new Shows; timeSync is read with getLong.
   */
  public final Shows readShows(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfBody = cursor.getColumnIndex("body");
    final int _cursorIndexOfTimeSync = cursor.getColumnIndex("timeSync");
    final Shows _item = new Shows();
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      _tmpId = cursor.getString(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfBody != -1) {
      final String _tmpBody;
      _tmpBody = cursor.getString(_cursorIndexOfBody);
      _item.setBody(_tmpBody);
    }
    if (_cursorIndexOfTimeSync != -1) {
      final long _tmpTimeSync;
      _tmpTimeSync = cursor.getLong(_cursorIndexOfTimeSync);
      _item.setTimeSync(_tmpTimeSync);
    }
    return _item;
  }
}
