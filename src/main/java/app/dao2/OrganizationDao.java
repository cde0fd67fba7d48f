/*
 * Declares Room operations on the `organizations` table: a bulk insert that replaces rows with a
 * matching primary key, a read of every row, clearing the whole table, and deleting the given
 * entities.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.OrganizationEntity;

import java.util.List;

@Dao
public interface OrganizationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OrganizationEntity... organizations);

    @Query("SELECT * FROM organizations")
    List<OrganizationEntity> getOrganizations();

    @Query("DELETE FROM organizations")
    void deleteAll();

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(OrganizationEntity... entities);
}
