package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Work;

// 作品权限对应的处理类
public class WorkPermission implements IObjectPermission {
    private ProjectPermission projectPermission;
    private Work work;
    private String userId;

    /**
     * There is no null handling. projectPermission, work and userId must be non-null before any
     * can* call.
     */
    public WorkPermission(ProjectPermission projectPermission, Work work, String userId) {
        this.projectPermission = projectPermission;
        this.work = work;
        this.userId = userId;
    }


    /**
     * 是否可以上传文件
     *      规则：
     *          1、project 拥有上传作品的权限
     * @return 是否可以上传文件
     */
    public boolean canWorkPost() {
        // Upload and download ignore the work and the user entirely. Only the project grant
        // decides.
        return projectPermission.canWorkPost();
    }

    /**
     * 是否可以下载文件
     *      规则：
     *          1、project 拥有下载文件的权限
     * @return 是否可以下载文件
     */
    public boolean canWorkGetDownload() {
        return projectPermission.canWorkGetDownload();
    }

    /**
     * 是否可以移动文件
     *      规则：1、project 拥有移动作品的权限
     *           2、当前用户是作品的上传者
     * @return 是否可以移动文件
     */
    public boolean canWorkPutMove() {
        // The creator here is the uploader. Every changing check (move, edit, new version,
        // archive, delete) lets the uploader through without the project grant.
        return projectPermission.canWorkPutMove() || userId.equals(work.get_creatorId());
    }

    /**
     * 是否可以修改文件
     *      规则：1、project 拥有修改作品的权限
     *           2、当前用户是作品的上传者
     * @return 是否可以修改文件
     */
    public boolean canWorkPut() {
        return projectPermission.canWorkPut() || userId.equals(work.get_creatorId());
    }

    /**
     * 是否可以覆盖作品（上传新版本）
     *      规则：1、project 拥有覆盖作品的权限
     *           2、当前用户是作品的上传者
     * @return 是否可以覆盖作品
     */
    public boolean canWorkPutVersion() {
        return projectPermission.canWorkPutVersion() || userId.equals(work.get_creatorId());
    }

    /**
     * 是否可以归档
     *      规则：
     *          1、project 拥有归档作品的权限
     *          2、当前用户是作品的上传者
     * @return  是否可以归档
     */
    public boolean canWorkPutArchive() {
        return projectPermission.canWorkPutArchive() || userId.equals(work.get_creatorId());
    }

    /**
     * 是否可以删除文件
     *      规则：
     *          1、project 拥有删除作品的权限
     *          2、当前用户是作品的上传者
     * @return  是否可以删除文件
     */
    public boolean canWorkDel() {
        return projectPermission.canWorkDel() || userId.equals(work.get_creatorId());
    }

    /**
     * 当前作品是否可以添加参与人
     * @return    当前作品是否可以添加参与人
     */
    @Override
    public boolean canPutInvolvers() {
        // Involver and visibility changes also allow the uploader. canPutLike below does not.
        return projectPermission.canPutInvolvers()
                || userId.equals(work.get_creatorId());
    }

    /**
     * 当前作品是否可以删除参与人
     * @return    当前作品是否可以删除参与人
     */
    @Override
    public boolean canDelInvolvers() {
        return projectPermission.canDelInvolvers()
                || userId.equals(work.get_creatorId());
    }

    /**
     * 当前作品是否可以修改可见性
     * @return  当前作品是否可以修改可见性
     */
    @Override
    public boolean canPutVisible() {
        return projectPermission.canPutVisible() || userId.equals(work.get_creatorId());
    }

    /**
     * 当前作品是否可以修改like
     * @return  当前作品是否可以修改like
     */
    @Override
    public boolean canPutLike() {
        return projectPermission.canPutLike();
    }
}
