/*
 * Gives static access to service instances by forwarding each getter to one shared
 * ServiceRegistry; the class itself builds nothing. setRegistry must run before any getter, since
 * every getter dereferences the static registry field and throws NullPointerException while it is
 * null. Getter names mirror the registry's method names, and each return type comes from the
 * registry, so a name does not always match the type it returns.
 */
package api2;

public final class ServiceLocator {
    /**
     * Static and set only through setRegistry, so one registry is shared by all callers. A later
     * setRegistry replaces it for every later lookup, while references already fetched keep
     * pointing at the earlier instances.
     */
    private static ServiceRegistry registry;

    public static TagService getTagService() {
        return registry.getTagService();
    }

    public static TaskFileService getTaskFileService() {
        return registry.getTaskFileService();
    }

    public static TaskPermissionService getTaskPermissionService() {
        return registry.getTaskPermissionService();
    }

    public static TaskApi getNotificationService() {
        return registry.getNotificationService();
    }

    public static MeApi getPlanService() {
        return registry.getPlanService();
    }

    public static WorkApi getScenarioService() {
        return registry.getScenarioService();
    }

    /**
     * Accepts any value, including null, without a check; passing null puts every getter back into
     * the NullPointerException state.
     */
    public static void setRegistry(ServiceRegistry registry) {
        ServiceLocator.registry = registry;
    }

    public static ActivityService getActivityService() {
        return registry.getActivityService();
    }

    public static CalendarService getCalendarService() {
        return registry.getCalendarService();
    }

    public static ChatService getChatService() {
        return registry.getChatService();
    }

    public static ContactService getContactService() {
        return registry.getContactService();
    }

    public static CustomFieldService getCustomFieldService() {
        return registry.getCustomFieldService();
    }

    public static DingTalkService getDingTalkService() {
        return registry.getDingTalkService();
    }

    public static DraftService getDraftService() {
        return registry.getDraftService();
    }

    public static EntryApi getProjectService() {
        return registry.getProjectService();
    }

    public static EventApi getOrganizationService() {
        return registry.getOrganizationService();
    }

    public static FavoritesApi getLinkService() {
        return registry.getLinkService();
    }

    public static CustomFieldApi getStageService() {
        return registry.getStageService();
    }

    public static HistoryApi getMemberService() {
        return registry.getMemberService();
    }

    public static JsonApi getSubscriptionService() {
        return registry.getSubscriptionService();
    }

    public static ObjectLinkApi getPermissionService() {
        return registry.getPermissionService();
    }

    public static MemberService getCollectionService() {
        return registry.getCollectionService();
    }

    public static MessageService getTeamService() {
        return registry.getTeamService();
    }

    public static OrganizationService getEventService() {
        return registry.getEventService();
    }

    /**
     * Returns an UploadTokenService although named getPostService, and getAppService below returns
     * a PostService. The call is forwarded unchanged, so choose the getter by its return type.
     */
    public static UploadTokenService getPostService() {
        return registry.getPostService();
    }

    public static PostService getAppService() {
        return registry.getAppService();
    }

    public static PowerUpService getReportService() {
        return registry.getReportService();
    }

    public static PreferenceService getWorkspaceService() {
        return registry.getWorkspaceService();
    }

    /**
     * Returns ActivityService2, a different type from the ActivityService returned by
     * getActivityService.
     */
    public static ActivityService2 getWorkService() {
        return registry.getWorkService();
    }

    public static ProjectService getTaskService() {
        return registry.getTaskService();
    }

    public static RoleService getRoleService() {
        return registry.getRoleService();
    }

    public static ProjectTemplateService getProjectTemplateService() {
        return registry.getProjectTemplateService();
    }

    public static SearchService getSearchService() {
        return registry.getSearchService();
    }
}
