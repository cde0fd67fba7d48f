/*
 * Names the set of service getters that ServiceLocator forwards to; an implementation passed to
 * ServiceLocator.setRegistry supplies every service at once. Each ServiceLocator getter calls the
 * same-named method here, so adding a service means adding a method both here and there, and every
 * implementing class must then provide it. No method takes arguments, so an implementation alone
 * decides whether repeated calls return the same instance.
 */
package api2;

public interface ServiceRegistry {
    EntryApi getProjectService();

    TaskApi getNotificationService();

    HistoryApi getMemberService();

    MeApi getPlanService();

    MemberService getCollectionService();

    MessageService getTeamService();

    OrganizationService getEventService();

    PostService getAppService();

    ProjectService getTaskService();

    FavoritesApi getLinkService();

    TagService getTagService();

    WorkApi getScenarioService();

    CustomFieldApi getStageService();

    ObjectLinkApi getPermissionService();

    CalendarService getCalendarService();

    EventApi getOrganizationService();

    CustomFieldService getCustomFieldService();

    JsonApi getSubscriptionService();

    ActivityService getActivityService();

    ChatService getChatService();

    DraftService getDraftService();

    DingTalkService getDingTalkService();

    UploadTokenService getPostService();

    PowerUpService getReportService();

    PreferenceService getWorkspaceService();

    TaskPermissionService getTaskPermissionService();

    RoleService getRoleService();

    ActivityService2 getWorkService();

    ContactService getContactService();

    TaskFileService getTaskFileService();

    ProjectTemplateService getProjectTemplateService();

    SearchService getSearchService();
}
