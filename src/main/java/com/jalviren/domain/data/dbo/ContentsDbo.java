/*
 * Room DAO of the contents table: the cached catalogue rows of one ContentType id are replaced
 * with deleteByType and insertAll and read back with getByType.
 */
package com.jalviren.domain.data.dbo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalviren.domain.model.Contents;

import java.util.List;

@Dao
public interface ContentsDbo {
    @Query("SELECT * FROM contents WHERE type = :type")
    List<Contents> getByType(int type);

    // An id cached earlier under another type is replaced rather than rejected.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Contents> contents);

    @Query("DELETE FROM contents WHERE type = :type")
    void deleteByType(int type);
}
