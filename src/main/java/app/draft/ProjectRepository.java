package app.draft;

import com.lanvaza.model.Project;

import java.util.List;

/**
 * Projects, with archive toggling by id. observeProjects takes its limit as a String and returns
 * an io.reactivex.Flowable of project lists.
 */
public interface ProjectRepository extends BaseRepository<Project> {

    /**
     * 通过项目id找到对应的项目。
     *
     * @param projectId 项目id
     * @return 找到的项目或null
     */
    Project findProject(String projectId);

    /**
     * 通过项目id，设置该项目的已归档状态。
     *
     * @param projectId 项目id
     * @param isArchive 是否为已归档
     */
    void setProjectArchived(String projectId, boolean isArchive);

    /**
     * 通过id删除指定项目。
     *
     * @param projectId 项目id
     */
    void deleteProject(String projectId);

    /**
     * 观察项目的更新。
     */
    io.reactivex.Flowable<List<Project>> observeProjects(String limit);

    void saveProject(Project project);
}
