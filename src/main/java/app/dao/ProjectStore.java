/*
 * Stores Project models through ProjectDao and stores each project's applications through a second
 * dao. Saving a project writes the project row first and then a row for each application, tagged
 * with the project's id. Reads either load one project with its applications or emit the
 * organization's list again as a Flowable whenever the dao's stream emits.
 */
package app.dao;

import app.convert2.ProjectMapper;
import app.dao2.CustomFieldDao;
import app.dao2.ProjectApplicationDao;
import app.dao2.ProjectDao;
import app.draft.ProjectRepository;
import app.model.ProjectEntity;

import com.lanvaza.model.Project;
import com.lanvaza.utils.IterableKt;

import java.util.ArrayList;
import java.util.List;

public class ProjectStore implements ProjectRepository {
    ProjectDao projectDao;
    /**
     * Dao for application rows; saveApplications is the only method that writes to it.
     */
    ProjectApplicationDao draftDao;
    /**
     * Injected and kept, but no method of this class calls it.
     */
    CustomFieldDao applicationDao;

    public ProjectStore(ProjectDao projectDao,
                        ProjectApplicationDao draftDao,
                        CustomFieldDao applicationDao) {
        this.projectDao = projectDao;
        this.draftDao = draftDao;
        this.applicationDao = applicationDao;
    }

    /**
     * Raw-typed so it can serve as the map function for the dao's Flowable; it converts one
     * emitted list of entities into Project models.
     */
    private static List toProjects(final List list) throws Exception {
        return IterableKt.map(list, ProjectMapper::toProject);
    }

    @Override
    public void saveProject(Project project) {
        // The project row is written before its applications, and both writes happen on the
        // caller's thread.
        this.projectDao.insertProjects(ProjectMapper.toProjectData(project));
        saveApplications(project);
    }

    private void saveApplications(Project project) {
        // A null project or null application list writes nothing, and an empty list still reaches
        // the dao as an empty insert.
        if (project == null || project.getApplications() == null) {
            return;
        }

        List<ProjectEntity.ProjectApplicationEntity> dataList = new ArrayList<>();
        for (Project.Application application : project.getApplications()) {
            // Each application row carries the parent project's get_id() so it can be looked up
            // with that project.
            dataList.add(ProjectMapper.toApplicationData(project.get_id(), application));
        }

        this.draftDao.insert(dataList);
    }

    @Override
    public Project findProject(String projectId) {
        ProjectEntity.ProjectWithApplications entity = this.projectDao.findProject(projectId);

        return ProjectMapper.toProject(entity);
    }

    @Override
    public io.reactivex.Flowable<List<Project>> observeProjects(String orgId) {
        return this.projectDao.observeProject(orgId)
                .map(ProjectStore::toProjects);
    }

    @Override
    public void setProjectArchived(String projectId, boolean isStar) {
        ProjectEntity projectData = this.projectDao.findProject(projectId);
        if (projectData != null && projectData.isStar != isStar) {
            projectData.isStar = isStar;
            this.projectDao.insertProjects(projectData);
        }
    }

    @Override
    public void deleteProject(String projectId) {
        this.projectDao.deleteProject(projectId);
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Project; a row with the same id is replaced.
     */
    @Override
    public void insert(Project entity) {
        saveProject(entity);
    }

    @Override
    public void update(Project entity) {
        saveProject(entity);
    }

    @Override
    public void delete(Project entity) {
        // Deletes by get_id() only, through deleteProject.
        deleteProject(entity.get_id());
    }

    @Override
    public void batchDelete(List<Project> list) {
        for (Project item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<Project> list) {
        // Each project is saved with its applications, one project at a time.
        for (Project item : list) {
            saveProject(item);
        }
    }
}
