/*
 * Room DAO of the epgguide table: the whole guide is read with getAll and replaced with deleteAll
 * and insertAll.
 */
package com.jalviren.domain.data.dbo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalviren.domain.model.Epgguide;

import java.util.List;

@Dao
public interface EpgguideDbo {
    @Query("SELECT * FROM epgguide")
    List<Epgguide> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Epgguide> epgguides);

    @Query("DELETE FROM epgguide")
    void deleteAll();
}
