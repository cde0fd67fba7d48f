/*
 * Copies a project scene field configuration to and from SceneFieldConfigEntity field by field,
 * and returns null for null input. No value is transformed: dates, flags and collections are
 * assigned as they are, so the scene field and task flow status values are shared by reference
 * between the two objects.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.roompersist.entity.SceneFieldConfigEntity;

public class SceneFieldConfigMapping {

    public static ProjectSceneFieldConfig toProjectSceneFieldConfig(SceneFieldConfigEntity entity) {
        ProjectSceneFieldConfig config = null;
        if (entity != null) {
            config = new ProjectSceneFieldConfig();
            config.set_id(entity.configId);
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
            // setSceneField takes the entity's plural sceneFields; the model uses the singular
            // name on both its getter and its setter.
            config.setSceneField(entity.sceneFields);
            config.setTaskFlowId(entity.taskFlowId);
            config.setTaskFlowStatuses(entity.taskFlowStatuses);
            config.setUpdated(entity.updated);
        }
        return config;
    }

    /**
     * Does the same copy as toProjectSceneFieldConfig in the other direction. A field added to one
     * method and not the other is lost when a config is stored and read back.
     */
    public static SceneFieldConfigEntity toSceneFieldConfigEntity(ProjectSceneFieldConfig config) {
        SceneFieldConfigEntity entity = null;
        if (config != null) {
            entity = new SceneFieldConfigEntity();
            entity.configId = config.get_id();
            entity.projectId = config.get_projectId();
            entity.creatorId = config.get_creatorId();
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
