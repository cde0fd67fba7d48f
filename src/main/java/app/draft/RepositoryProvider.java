package app.draft;

/**
 * Repository提供者，用于存放所有Repository，Repository用作本地数据的持久化存储。
 */
public interface RepositoryProvider {
    <T> BaseRepository<T> getBaseRepository();

    /**
     * @see Repositories#getRoomRepository()
     */
    RoomRepository getRoomRepository();

    /**
     * @see Repositories#getCollectionRepository()
     */
    CollectionRepository getCollectionRepository();

    /**
     * @see Repositories#getDraftRepository()
     */
    DraftRepository getDraftRepository();

    /**
     * @see Repositories#getEventRepository()
     */
    EventRepository getEventRepository();

    /**
     * @see Repositories#getFeatureRepository()
     */
    FeatureRepository getFeatureRepository();

    /**
     * @see Repositories#getHistoryRepository()
     */
    HistoryRepository getHistoryRepository();

    /**
     * @see Repositories#getMemberRepository()
     */
    MemberRepository getMemberRepository();

    /**
     * @see Repositories#getProjectMemberRepository()
     */
    ProjectMemberRepository getProjectMemberRepository();

    /**
     * @see Repositories#getMessageRepository()
     */
    MessageRepository getMessageRepository();

    /**
     * @see Repositories#getOrganizationRepository()
     */
    OrganizationRepository getOrganizationRepository();

    /**
     * @see Repositories#getPostRepository()
     */
    PostRepository getPostRepository();

    /**
     * @see Repositories#getPowerUpRepository()
     */
    PowerUpRepository getPowerUpRepository();

    /**
     * @see Repositories#getProjectRepository()
     */
    ProjectRepository getProjectRepository();

    /**
     * @see Repositories#getRoleRepository()
     */
    RoleRepository getRoleRepository();

    /**
     * @see Repositories#getProjectSceneFieldConfigRepository()
     */
    ProjectSceneFieldConfigRepository getProjectSceneFieldConfigRepository();

    /**
     * @see Repositories#getSimpleCacheRepository()
     */
    SimpleCacheRepository getSimpleCacheRepository();

    /**
     * @see Repositories#getTagRepository()
     */
    TagRepository getTagRepository();

    /**
     * @see Repositories#getTaskRepository()
     */
    TaskRepository getTaskRepository();

    /**
     * @see Repositories#getTestCaseRepository()
     */
    TestCaseRepository getTestCaseRepository();

    /**
     * @see Repositories#getUserRepository()
     */
    UserRepository getUserRepository();

    /**
     * @see Repositories#getWorkRepository()
     */
    WorkRepository getWorkRepository();
}
