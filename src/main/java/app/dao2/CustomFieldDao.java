/*
 * Room DAO interface that declares no queries, inserts or deletes.
 */
package app.dao2;

import androidx.room.Dao;

@Dao
public interface CustomFieldDao {

}
