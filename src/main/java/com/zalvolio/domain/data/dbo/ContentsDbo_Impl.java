/*
 * Implements ContentsDbo against a RoomDatabase. The constructor builds one insert adapter and one
 * shared delete statement, and these are reused on every call. Each write runs in its own
 * transaction, which commits only if setTransactionSuccessful is reached. Reads bind the type into
 * a pooled query, walk the cursor and turn each row into a Contents through readContents.
 */
package com.zalvolio.domain.data.dbo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvolio.domain.model.Contents;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ContentsDbo_Impl implements ContentsDbo {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfContents;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public ContentsDbo_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContents = new EntityInsertionAdapter<Contents>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contents`(`id`,`type`,`body`,`adult`,`children`) VALUES (?,?,?,?,?)";
      }

      // Binds the five placeholders in the column order of the INSERT text. Null strings become
      // SQL NULL and the two booleans are stored as 1 or 0, so adult true and children false bind
      // 1 and 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, Contents value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        final int _tmp;
        _tmp = value.isAdult() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChildren() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contents WHERE type = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<Contents> contentss) {
    // If the adapter throws, endTransaction runs without the success mark, so the whole list is
    // rolled back instead of being half written.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfContents.insertAndReturnIdsArray(contentss);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Contents... contentss) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfContents.insert(contentss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(int type) {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, so it is returned for reuse whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, type);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public List<Contents> getByType(int type) {
    final String _sql = "SELECT * FROM contents WHERE type = ?";
    // Takes a pooled query with room for one argument; both it and the cursor are released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presizing to getCount avoids regrowth; with no matching rows the result is an empty list,
      // never null.
      final List<Contents> _result = new ArrayList<Contents>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contents _item = readContents(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up each column by name. getColumnIndex gives -1 for an absent column, and that field
   * then keeps whatever a new Contents holds. Any nonzero integer in adult or children reads as
   * true.
   */
  public final Contents readContents(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfBody = cursor.getColumnIndex("body");
    final int _cursorIndexOfAdult = cursor.getColumnIndex("adult");
    final int _cursorIndexOfChildren = cursor.getColumnIndex("children");
    final Contents _item = new Contents();
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      _tmpId = cursor.getString(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfType != -1) {
      final int _tmpType;
      _tmpType = cursor.getInt(_cursorIndexOfType);
      _item.setType(_tmpType);
    }
    if (_cursorIndexOfBody != -1) {
      final String _tmpBody;
      _tmpBody = cursor.getString(_cursorIndexOfBody);
      _item.setBody(_tmpBody);
    }
    if (_cursorIndexOfAdult != -1) {
      final boolean _tmpAdult;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfAdult);
      _tmpAdult = _tmp != 0;
      _item.setAdult(_tmpAdult);
    }
    if (_cursorIndexOfChildren != -1) {
      final boolean _tmpChildren;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfChildren);
      _tmpChildren = _tmp_1 != 0;
      _item.setChildren(_tmpChildren);
    }
    return _item;
  }
}
