/*
 * Declares a Room DAO interface that has no database operations.
 */
package app.dao2;

import androidx.room.Dao;

@Dao
public interface DaoMarker {

}
