/*
 * Declares storage for project scene field configs. It adds an RxJava Flowable that emits the list
 * of configs belonging to one project id.
 */
package app.draft;

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import java.util.List;

public interface ProjectSceneFieldConfigRepository extends BaseRepository<ProjectSceneFieldConfig> {

    /**
     * 观察projectId下的所有SceneFieldConfig的更新
     *
     * @param projectId 项目ID
     */
    io.reactivex.Flowable<List<ProjectSceneFieldConfig>> observeSceneFieldConfigs(String projectId);

}
