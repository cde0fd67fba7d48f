/*
 * Lists one getter per repo interface, thirty-three in all, and none of them takes an argument.
 * Whatever implements this decides whether a getter builds a new repo on each call or hands out a
 * shared one.
 */
package com.lanvaza.repo;

/**
 * Supplies the repos behind RepoFactory's static getters (RepoFactory.setFactory).
 */
public interface RepoSource {
    HistoryRepo getHistoryRepo();

    MemberRepo getMemberRepo();

    OrganizationRepo getOrganizationRepo();

    ProjectTemplateRepo getProjectTemplateRepo();

    WorkRepo getWorkRepo();

    ProjectRepo getProjectRepo();

    ContactRepo getContactRepo();

    CalendarRepo getCalendarRepo();

    SearchRepo getSearchRepo();

    RoleRepo getRoleRepo();

    UploadRepo getUploadRepo();

    DraftRepo getDraftRepo();

    /**
     * ProjectRepo2 has its own getter, separate from getProjectRepo, so callers choose which of
     * the two interfaces they want.
     */
    ProjectRepo2 getProjectRepo2();

    ActivityRepo getActivityRepo();

    TagRepo getTagRepo();

    FieldRepo getFieldRepo();

    TaskRepo getTaskRepo();

    TaskPermissionRepo getTaskPermissionRepo();

    MeRepo getMeRepo();

    PowerUpRepo getPowerUpRepo();

    ChatRepo getChatRepo();

    MessageRepo getMessageRepo();

    FavoritesRepo getFavoritesRepo();

    PreferenceRepo getPreferenceRepo();

    CustomFieldRepo getCustomFieldRepo();

    TaskFileRepo getTaskFileRepo();

    LinkRepo getLinkRepo();

    EventRepo getEventRepo();

    DingTalkCheckRepo getDingTalkCheckRepo();

    PostRepo getPostRepo();

    EntryRepo getEntryRepo();

    LabsRepo getLabsRepo();

    ProgressInfoRepo getProgressInfoRepo();
}
