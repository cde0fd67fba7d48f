/*
 * Declares Room access to the roles table: replacing inserts, a lookup by id, queries within one
 * organization for default roles or for a given role_type, and deletion by primary key.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.RoleEntity;

import java.util.List;

@Dao
public interface RoleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertRoles(RoleEntity... roles);

    @Query("SELECT * FROM roles WHERE id =:roleId")
    public RoleEntity findRole(String roleId);

    /**
     * is_default is stored as 1 or 0, so = 1 selects default roles.
     */
    @Query("SELECT * FROM roles WHERE organization_id =:orgId AND is_default = 1")
    public List<RoleEntity> getDefaultRoles(String orgId);

   @Query("SELECT * FROM roles WHERE organization_id =:orgId AND role_type =:roleType")
    public List<RoleEntity> getRolesByType(String orgId,String roleType);

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    public void delete(RoleEntity... entities);
}
