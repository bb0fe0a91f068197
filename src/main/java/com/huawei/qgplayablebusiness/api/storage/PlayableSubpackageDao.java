package com.huawei.qgplayablebusiness.api.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/** Installed playable subpackages, one row per game and subpackage. */
@Dao
public interface PlayableSubpackageDao {
    @Query("SELECT * FROM playable_subpackage WHERE packageName = :packageName AND subpackageName = :subpackageName")
    PlayableSubpackageEntry getPlayableSubpackage(String packageName, String subpackageName);

    /** Inserts or replaces the row; returns its row id, -1 on failure. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addPlayableSubpackage(PlayableSubpackageEntry entry);

    @Query("DELETE FROM playable_subpackage WHERE packageName = :packageName AND subpackageName = :subpackageName")
    int delPlayableSubpackage(String packageName, String subpackageName);
}
