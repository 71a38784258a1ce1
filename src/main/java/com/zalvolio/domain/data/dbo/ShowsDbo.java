/*
 * Declares Room access to the shows table by its string id: replacing inserts, lookup and delete
 * by id, and a delete of every row.
 */
package com.zalvolio.domain.data.dbo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalvolio.domain.model.Shows;

import java.util.List;

@Dao
public interface ShowsDbo {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Shows... shows);

    @Query("DELETE FROM shows WHERE id = :showId")
    void deleteById(String showId);

    @Query("SELECT * FROM shows WHERE id = :showId")
    List<Shows> getById(String showId);

    @Query("DELETE FROM shows")
    void deleteAll();
}
