/*
 * Static locator for repositories: each getter forwards to the RepoSource held in one static
 * field, set by setFactory or by init. No getter checks that field for null, so one of those two
 * must run first, or any getter throws NullPointerException. setFactory can swap the source at any
 * time, after which every getter answers from the new source. Whether a getter returns a cached or
 * a fresh repository is up to the RepoSource.
 */
package com.lanvaza.repo;

public final class RepoFactory {
    /**
     * The single source behind all getters; it is not volatile and carries no locking.
     */
    private static RepoSource factory;

    /**
     * Returns whatever the current source returns, with no caching in this class.
     */
    public static HistoryRepo getHistoryRepo() {
        return factory.getHistoryRepo();
    }

    public static MemberRepo getMemberRepo() {
        return factory.getMemberRepo();
    }

    public static OrganizationRepo getOrganizationRepo() {
        return factory.getOrganizationRepo();
    }

    public static ProjectTemplateRepo getProjectTemplateRepo() {
        return factory.getProjectTemplateRepo();
    }

    public static WorkRepo getWorkRepo() {
        return factory.getWorkRepo();
    }

    public static ProjectRepo getProjectRepo() {
        return factory.getProjectRepo();
    }

    public static ContactRepo getContactRepo() {
        return factory.getContactRepo();
    }

    public static CalendarRepo getCalendarRepo() {
        return factory.getCalendarRepo();
    }

    public static SearchRepo getSearchRepo() {
        return factory.getSearchRepo();
    }

    public static RoleRepo getRoleRepo() {
        return factory.getRoleRepo();
    }

    public static UploadRepo getUploadRepo() {
        return factory.getUploadRepo();
    }

    public static DraftRepo getDraftRepo() {
        return factory.getDraftRepo();
    }

    /**
     * Separate from getProjectRepo; each goes to its own method on the source.
     */
    public static ProjectRepo2 getProjectRepo2() {
        return factory.getProjectRepo2();
    }

    public static ActivityRepo getActivityRepo() {
        return factory.getActivityRepo();
    }

    public static TagRepo getTagRepo() {
        return factory.getTagRepo();
    }

    public static FieldRepo getFieldRepo() {
        return factory.getFieldRepo();
    }

    public static TaskRepo getTaskRepo() {
        return factory.getTaskRepo();
    }

    public static TaskPermissionRepo getTaskPermissionRepo() {
        return factory.getTaskPermissionRepo();
    }

    public static MeRepo getMeRepo() {
        return factory.getMeRepo();
    }

    public static PowerUpRepo getPowerUpRepo() {
        return factory.getPowerUpRepo();
    }

    public static ChatRepo getChatRepo() {
        return factory.getChatRepo();
    }

    public static MessageRepo getMessageRepo() {
        return factory.getMessageRepo();
    }

    public static FavoritesRepo getFavoritesRepo() {
        return factory.getFavoritesRepo();
    }

    public static PreferenceRepo getPreferenceRepo() {
        return factory.getPreferenceRepo();
    }

    public static CustomFieldRepo getCustomFieldRepo() {
        return factory.getCustomFieldRepo();
    }

    public static TaskFileRepo getTaskFileRepo(){
        return factory.getTaskFileRepo();
    }

    public static LinkRepo getLinkRepo(){
        return factory.getLinkRepo();
    }

    public static EventRepo getEventRepo(){
        return factory.getEventRepo();
    }

    /**
     * Like every getter here, this evaluates the factory field at call time, so a repository
     * fetched before setFactory swaps the source keeps coming from the old source.
     */
    public static DingTalkCheckRepo getDingTalkCheckRepo(){
        return factory.getDingTalkCheckRepo();
    }

    public static PostRepo getPostRepo() {
        return factory.getPostRepo();
    }

    public static EntryRepo getEntryRepo() {
        return factory.getEntryRepo();
    }

    public static LabsRepo getLabsRepo() {
        return factory.getLabsRepo();
    }

    public static ProgressInfoRepo getProgressInfoRepo() {
        return factory.getProgressInfoRepo();
    }

    /**
     * Replaces the current source unconditionally, including with null, which then breaks every
     * getter; init only fills the field when it is empty.
     */
    public static void setFactory(RepoSource factory) {
        RepoFactory.factory = factory;
    }

    /**
     * Gives the getters the app's builder when nothing was set yet, for callers that may run
     * before MainApp has set it; a factory already set stays.
     */
    public static void init() {
        // A factory already set, whether by setFactory or an earlier init, is left in place.
        if (factory == null) {
            setFactory(new com.lanvaza.lanvaza.RepoBuilderImpl());
        }
    }
}
