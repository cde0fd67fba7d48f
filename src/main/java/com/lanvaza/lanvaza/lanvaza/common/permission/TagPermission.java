package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.lanvaza.model.Tag;

// 标签权限对应的处理类
public class TagPermission {
    private ProjectPermission projectPermission;
    private Tag tag;
    private String userId;

    /**
     * Nothing is checked here. projectPermission, tag and userId must all be non-null before any
     * can* call.
     */
    public TagPermission(ProjectPermission projectPermission, Tag tag, String userId) {
        this.projectPermission = projectPermission;
        this.tag = tag;
        this.userId = userId;
    }

    /**
     * 是否可以增加tag
     *      规则：
     *          1、project 拥有增加标签的权限
     * @return              是否可以增加标签
     */
    public boolean canTagPost() {
        return projectPermission.canTagPost();
    }

    /**
     * 是否可以修改tag
     *      规则：
     *          1、project 拥有修改标签的权限
     *          2、标签的创建人与当前用户相同
     * @return                是否可以修改标签
     */
    public boolean canTagPut() {
        // Either the project grant or being the tag's creator is enough. The project check runs
        // first, so tag is read only when it fails. A null creator id gives false.
        return projectPermission.canTagPut() || userId.equals(tag.get_creatorId());
    }
    /**
     * 是否可以修改tag的归档状态
     *      规则：
     *          1、project 拥有修改标签归档状态的权限
     *          2、标签的创建人与当前用户相同
     * @return                是否可以修改标签的归档状态
     */
    public boolean canTagPutArchive() {
        return projectPermission.canTagPutArchive() || userId.equals(tag.get_creatorId());
    }

    /**
     * 是否可以删除标签
     *      规则：
     *          1、project 拥有删除标签的权限
     *          2、标签的创建人与当前用户相同
     * @return                是否可以删除标签
     */
    public boolean canTagDel() {
        return projectPermission.canTagDel() || userId.equals(tag.get_creatorId());
    }
}
