/*
 * Decides whether a project's navigation allows creating tasks, posts, files, events or
 * bookkeeping entries. It compares the matching navigation value against zero. Each method reads
 * project.getNavigation() fresh and needs it to be non-null.
 */
package com.lanvaza.lanvaza.lanvaza.common.powerups;

import com.lanvaza.model.Project;

public class ProjectNavigationHelper {
    private Project project;

    public ProjectNavigationHelper(Project project) {
        this.project = project;
    }

    /**
     * 是否可以创建任务
     * @return 是否可以创建任务
     */
    public boolean canCreateTask() {
        Project.Navigation navigation = project.getNavigation();
        // Any non-negative value enables the feature. For example, a tasks value of 0 returns true
        // and -1 returns false. The same threshold is used by every method below.
        return navigation.getTasks() >= 0;
    }

    /**
     * 是否可以分享
     * @return 是否可以分享
     */
    public boolean canCreatePost() {
        Project.Navigation navigation = project.getNavigation();
        return navigation.getPosts() >= 0;
    }

    /**
     * 是否可以上传文件
     * @return 是否可以上传文件
     */
    public boolean canCreateFiles() {
        Project.Navigation navigation = project.getNavigation();
        return navigation.getFiles() >= 0;
    }

    /**
     * 是否可以创建日程
     * @return 是否可以创建日程
     */
    public boolean canCreateEvents() {
        Project.Navigation navigation = project.getNavigation();
        return navigation.getEvents() >= 0;
    }

    /**
     * 是否可以记账
     * @return 是否可以记账
     */
    public boolean canCreateBookkeeping() {
        Project.Navigation navigation = project.getNavigation();
        return navigation.getBookkeeping() >= 0;
    }

}
