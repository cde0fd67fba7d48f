/*
 * Copies project scene field configuration in both directions between the stored
 * SceneFieldConfigEntity and the ProjectSceneFieldConfig model, field for field. Each direction
 * returns null for null input. Both methods list the same fifteen fields, and keeping the two
 * lists in step is what lets a config round-trip unchanged.
 */
package app.convert2;

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import app.model.SceneFieldConfigEntity;

public class ProjectSceneFieldConfigConverter {

    /**
     * No values are transformed here. Each entity field goes to its matching setter: isDefault
     * feeds setDefault, isLocal feeds setLocal, and sceneFields feeds setSceneField.
     */
    public static ProjectSceneFieldConfig toConfig(SceneFieldConfigEntity entity) {
        ProjectSceneFieldConfig config = null;
        if (entity != null) {
            config = new ProjectSceneFieldConfig();
            config.set_id(entity.id);
            config.set_creatorId(entity.creatorId);
            config.set_projectId(entity.projectId);
            config.setCreated(entity.created);
            config.setDefault(entity.isDefault);
            config.setDisplayed(entity.displayed);
            config.setIcon(entity.icon);
            config.setLocal(entity.isLocal);
            config.setName(entity.name);
            config.setObjectType(entity.objectType);
            config.setProTemplateConfigType(entity.proTemplateConfigType);
            config.setSceneField(entity.sceneFields);
            config.setTaskFlowId(entity.taskFlowId);
            config.setTaskFlowStatuses(entity.taskFlowStatuses);
            config.setUpdated(entity.updated);
        }
        return config;
    }

    /**
     * This mirrors toConfig. Boolean flags are read through the is-prefixed getters, and the scene
     * field and task flow status values are passed across as they are, without wrapping.
     */
    public static SceneFieldConfigEntity toConfigData(ProjectSceneFieldConfig config) {
        SceneFieldConfigEntity entity = null;
        if (config != null) {
            entity = new SceneFieldConfigEntity();
            entity.id = config.get_id();
            entity.creatorId = config.get_creatorId();
            entity.projectId = config.get_projectId();
            entity.created = config.getCreated();
            entity.isDefault = config.isDefault();
            entity.displayed = config.isDisplayed();
            entity.icon = config.getIcon();
            entity.isLocal = config.isLocal();
            entity.name = config.getName();
            entity.objectType = config.getObjectType();
            entity.proTemplateConfigType = config.getProTemplateConfigType();
            entity.sceneFields = config.getSceneField();
            entity.taskFlowId = config.getTaskFlowId();
            entity.taskFlowStatuses = config.getTaskFlowStatuses();
            entity.updated = config.getUpdated();
        }
        return entity;
    }
}
