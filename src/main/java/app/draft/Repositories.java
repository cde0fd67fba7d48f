/*
 * Static access point for repositories. Every getter forwards to the one RepositoryProvider
 * installed by setProvider, so callers never hold the provider themselves. With
 * RepositoryProviderImpl installed, each call returns a freshly built store, so two calls to the
 * same getter give two distinct objects over one database.
 */
package app.draft;

/**
 * 所有Repository访问类，作为唯一访问入口。
 */
public final class Repositories {

    /**
     * Null until setProvider runs, so any getter called before that throws NullPointerException.
     * Replacing it changes only later calls; stores already handed out keep working against the
     * old provider.
     */
    private static RepositoryProvider provider;

    public static <T> BaseRepository<T> getBaseRepository() {
        // T is inferred at the call site and is not checked. With RepositoryProviderImpl
        // installed, the returned clear() deletes the whole database file.
        return provider.getBaseRepository();
    }

    public static RoomRepository getRoomRepository() {
        return provider.getRoomRepository();
    }

    public static CollectionRepository getCollectionRepository() {
        return provider.getCollectionRepository();
    }

    public static DraftRepository getDraftRepository() {
        return provider.getDraftRepository();
    }

    public static EventRepository getEventRepository() {
        return provider.getEventRepository();
    }

    public static FeatureRepository getFeatureRepository() {
        return provider.getFeatureRepository();
    }

    public static HistoryRepository getHistoryRepository() {
        return provider.getHistoryRepository();
    }

    public static MemberRepository getMemberRepository() {
        return provider.getMemberRepository();
    }

    public static ProjectMemberRepository getProjectMemberRepository() {
        return provider.getProjectMemberRepository();
    }

    public static MessageRepository getMessageRepository() {
        return provider.getMessageRepository();
    }

    public static OrganizationRepository getOrganizationRepository() {
        return provider.getOrganizationRepository();
    }

    public static PostRepository getPostRepository() {
        return provider.getPostRepository();
    }

    public static PowerUpRepository getPowerUpRepository()  {
        return provider.getPowerUpRepository();
    }

    public static ProjectRepository getProjectRepository() {
        return provider.getProjectRepository();
    }

    public static RoleRepository getRoleRepository() {
        return provider.getRoleRepository();
    }

    public static ProjectSceneFieldConfigRepository getProjectSceneFieldConfigRepository() {
        return provider.getProjectSceneFieldConfigRepository();
    }

    public static SimpleCacheRepository getSimpleCacheRepository() {
        return provider.getSimpleCacheRepository();
    }

    public static TagRepository getTagRepository() {
        return provider.getTagRepository();
    }

    public static TaskRepository getTaskRepository() {
        return provider.getTaskRepository();
    }

    public static TestCaseRepository getTestCaseRepository() {
        return provider.getTestCaseRepository();
    }

    public static UserRepository getUserRepository() {
        return provider.getUserRepository();
    }

    public static WorkRepository getWorkRepository() {
        return provider.getWorkRepository();
    }

    /**
     * 设置Repository提供者，各getter在调用时才读取Provider。
     */
    public static void setProvider(RepositoryProvider provider) {
        // Must run before any getter is used, for example setProvider(new
        // RepositoryProviderImpl(context)).
        Repositories.provider = provider;
    }
}
