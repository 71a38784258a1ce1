/*
 * Declares Room access to the epgguide table: read every row, insert a batch, or delete every row.
 */
package com.zalvolio.domain.data.dbo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zalvolio.domain.model.Epgguide;

import java.util.List;

@Dao
public interface EpgguideDbo {
    @Query("SELECT * FROM epgguide")
    List<Epgguide> getAll();

    @Insert
    long[] insertAll(List<Epgguide> epgguides);

    @Query("DELETE FROM epgguide")
    void deleteAll();
}
