/*
 * Stores per-project scene field configurations through SceneFieldConfigDao, converting with
 * ProjectSceneFieldConfigConverter in both directions. observeSceneFieldConfigs turns the dao's
 * Flowable of entity lists into a Flowable of models. Every insert and update ends in one array
 * insert. Unlike the clear() methods above, this one removes every row.
 */
package app.dao;

import app.convert2.ProjectSceneFieldConfigConverter;
import app.dao2.SceneFieldConfigDao;
import app.draft.ProjectSceneFieldConfigRepository;
import app.model.SceneFieldConfigEntity;

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.utils.IterableKt;

import java.util.List;
import java.util.Collections;

public class SceneFieldConfigStore implements ProjectSceneFieldConfigRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    private SceneFieldConfigDao dao;

    public SceneFieldConfigStore(SceneFieldConfigDao dao) {
        this.dao = dao;
    }

    /**
     * Raw-typed so it fits as the Flowable map function; it converts each emitted entity list into
     * config models.
     */
    private static List toSceneFieldConfigs(List it) throws Exception {
        return IterableKt.map(it, ProjectSceneFieldConfigConverter::toConfig);
    }

    @Override
    public io.reactivex.Flowable<List<ProjectSceneFieldConfig>> observeSceneFieldConfigs(String projectId) {
        // The dao's stream for projectId drives the result, so every list it emits is converted
        // and passed on to subscribers.
        io.reactivex.Flowable<List<SceneFieldConfigEntity>> liveData = this.dao.findByProjectId(projectId);
        return liveData.map(SceneFieldConfigStore::toSceneFieldConfigs);
    }

    @Override
    public void insertAll(List<ProjectSceneFieldConfig> list) {
        // Converts the list and inserts it in a single array call.
        List<SceneFieldConfigEntity> eventEntities = IterableKt.map(list, ProjectSceneFieldConfigConverter::toConfigData);
        this.dao.insert(eventEntities.toArray(new SceneFieldConfigEntity[eventEntities.size()]));
    }

    @Override
    public void clear() {
        // Empties the whole table through deleteAll, whatever the project.
        this.dao.deleteAll();
    }

    /**
     * Writes one ProjectSceneFieldConfig; a row with the same id is replaced.
     */
    @Override
    public void insert(ProjectSceneFieldConfig entity) {
        // Sends a single config down the batch path as a fixed one-element list.
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void update(ProjectSceneFieldConfig entity) {
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void delete(ProjectSceneFieldConfig entity) {
        this.dao.delete(ProjectSceneFieldConfigConverter.toConfigData(entity));
    }

    @Override
    public void batchDelete(List<ProjectSceneFieldConfig> list) {
        // One dao delete per config, in list order.
        for (ProjectSceneFieldConfig item : list) {
            delete(item);
        }
    }
}
