/*
 * Answers whether a project has each third-party integration switched on, by reading flags from
 * the project's Integrations object. The project is fixed at construction and every method reads
 * it again on each call. Only canPreciseDate tolerates a missing Integrations object. Every other
 * method needs getIntegrations() to return non-null.
 */
package com.lanvaza.lanvaza.lanvaza.common.powerups;

import com.lanvaza.model.Project;

public class ProjectIntegrationsHelper {
    private Project project;

    /**
     * Keeps the project reference for later checks. Any change to the project's integrations after
     * construction shows up in later calls.
     */
    public ProjectIntegrationsHelper(Project project) {
        this.project = project;
    }

    /**
     * 任务截止时间是否可以精确到分
     * @return 任务截止时间是否可以精确到分
     */
    public boolean canPreciseDate() {
        Project.Integrations integrations = project.getIntegrations();
        // A missing Integrations object counts as "not enabled", so a project without integration
        // settings reports false here instead of failing.
        return integrations != null ? integrations.isPreciseDate() : false;
    }

    /**
     * 是否支持appearin
     * @return 是否支持appearin
     */
    public boolean canAppearin() {
        Project.Integrations integrations = project.getIntegrations();
        // No null check here, unlike canPreciseDate. The project must carry an Integrations object
        // before any of the remaining methods is called.
        return integrations.isAppearin();
    }

    /**
     * 是否支持shimo
     * @return 是否支持shimo
     */
    public boolean canShimo() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isShimo();
    }

    /**
     * 是否支持yiqixie
     * @return 是否支持yiqixie
     */
    public boolean canYiqixie() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isYiqixie();
    }

    /**
     * 是否支持markdown
     * @return 是否支持markdown
     */
    public boolean canMarkdown() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isMarkdown();
    }

    /**
     * 是否支持evernote
     * @return 是否支持evernote
     */
    public boolean canEvernote() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isEvernote();
    }

    /**
     * 是否支持weibo
     * @return 是否支持weibo
     */
    public boolean canWeibo() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isWeibo();
    }

    /**
     * 是否支持zendesk
     * @return 是否支持zendesk
     */
    public boolean canZendesk() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isZendesk();
    }

    /**
     * 是否支持gitlab
     * @return 是否支持gitlab
     */
    public boolean canGitlab() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isGitlab();
    }

    /**
     * 是否支持github
     * @return 是否支持github
     */
    public boolean cangithub() {
        Project.Integrations integrations = project.getIntegrations();
        return integrations.isGithub();
    }
}
