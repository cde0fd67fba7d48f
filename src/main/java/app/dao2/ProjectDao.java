/*
 * Declares Room access to projects: replacing inserts, a delete by id, and reads of a project with
 * its applications, either once or as a Flowable list. @Transaction makes each read load the
 * project and its related rows together.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.model.ProjectEntity;

import java.util.List;

@Dao
public interface ProjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProjects(ProjectEntity... projects);
    @Transaction
    @Query("SELECT * FROM projects WHERE id = :projectId")
    io.reactivex.Flowable<List<ProjectEntity.ProjectWithApplications>> observeProject(String projectId);

    @Transaction
    @Query("SELECT * FROM projects WHERE id =:projectId")
    ProjectEntity.ProjectWithApplications findProject(String projectId);

    @Query("DELETE FROM projects WHERE id =:projectId")
    void deleteProject(String projectId);
}
