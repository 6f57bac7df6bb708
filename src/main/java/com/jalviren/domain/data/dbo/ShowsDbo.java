/*
 * Room DAO of the shows table: one cached series per id, read with getById and replaced with
 * deleteById and insert.
 */
package com.jalviren.domain.data.dbo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalviren.domain.model.Shows;

import java.util.List;

@Dao
public interface ShowsDbo {
    @Query("SELECT * FROM shows WHERE id = :id")
    List<Shows> getById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Shows shows);

    @Query("DELETE FROM shows WHERE id = :id")
    void deleteById(String id);
}
