/*
 * Declares Room access to the contents table, with rows read, replaced and deleted by their
 * integer type column.
 */
package com.zalvolio.domain.data.dbo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalvolio.domain.model.Contents;

import java.util.List;

@Dao
public interface ContentsDbo {
    @Query("SELECT * FROM contents WHERE type = :typeValue")
    List<Contents> getByType(int typeValue);

    /**
     * When a row conflicts on a key, the stored row is replaced, and the array holds one row ID
     * per list element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<Contents> contents);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Contents... contents);

    @Query("DELETE FROM contents WHERE type = :typeValue")
    void deleteByType(int typeValue);
}
