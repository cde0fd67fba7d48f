/*
 * Static access point to the app's repositories. Every getter forwards to the single
 * RepositoryProvider held in delegate and returns whatever that provider gives back, with no
 * caching or checks of its own. setDelegate must run before any getter, because each getter
 * dereferences delegate and throws NullPointerException while it is unset. The getter names do not
 * follow the repository types they return, so choose a getter by its return type: getUserRepo, for
 * example, yields the provider's RoomRepository.
 */
package com.lanvaza.db;

import app.draft.BaseRepository;
import app.draft.CollectionRepository;
import app.draft.DraftRepository;
import app.draft.EventRepository;
import app.draft.FeatureRepository;
import app.draft.HistoryRepository;
import app.draft.MemberRepository;
import app.draft.MessageRepository;
import app.draft.OrganizationRepository;
import app.draft.PostRepository;
import app.draft.PowerUpRepository;
import app.draft.ProjectMemberRepository;
import app.draft.ProjectRepository;
import app.draft.ProjectSceneFieldConfigRepository;
import app.draft.RepositoryProvider;
import app.draft.RoleRepository;
import app.draft.RoomRepository;
import app.draft.SimpleCacheRepository;
import app.draft.TagRepository;
import app.draft.TaskRepository;
import app.draft.TestCaseRepository;
import app.draft.UserRepository;
import app.draft.WorkRepository;

/**
 * DB仓库提供者
 *
 */
public final class DbFactory {
    /**
     * Shared by all getters and replaced wholesale by setDelegate, so a later call redirects every
     * subsequent lookup, while repositories already returned are unaffected.
     */
    static private RepositoryProvider delegate;

    static public <T> BaseRepository<T> getPagingRepo() {
        return delegate.getBaseRepository();
    }

    static public RoomRepository getUserRepo() {
        return delegate.getRoomRepository();
    }

    static public CollectionRepository getCacheRepo() {
        return delegate.getCollectionRepository();
    }

    static public DraftRepository getSettingsRepo() {
        return delegate.getDraftRepository();
    }

    static public EventRepository getSearchRepo() {
        return delegate.getEventRepository();
    }

    static public FeatureRepository getNotificationRepo() {
        return delegate.getFeatureRepository();
    }

    static public HistoryRepository getTaskRepo() {
        return delegate.getHistoryRepository();
    }

    static public MemberRepository getFileRepo() {
        return delegate.getMemberRepository();
    }

    static public ProjectMemberRepository getProjectRepo() {
        return delegate.getProjectMemberRepository();
    }

    static public MessageRepository getTagRepo() {
        return delegate.getMessageRepository();
    }

    static public OrganizationRepository getOrganizationRepo() {
        return delegate.getOrganizationRepository();
    }

    static public PostRepository getStatRepo() {
        return delegate.getPostRepository();
    }

    static public PowerUpRepository getMemberRepo() {
        return delegate.getPowerUpRepository();
    }

    static public ProjectRepository getDraftStoreRepo() {
        return delegate.getProjectRepository();
    }

    public static RoleRepository getEventRepo() {
        return delegate.getRoleRepository();
    }

    public static ProjectSceneFieldConfigRepository getBaseRepo() {
        return delegate.getProjectSceneFieldConfigRepository();
    }

    public static SimpleCacheRepository getCollectionRepo() {
        return delegate.getSimpleCacheRepository();
    }

    public static TagRepository getSyncRepo() {
        return delegate.getTagRepository();
    }

    public static TaskRepository getWorkRepo() {
        return delegate.getTaskRepository();
    }

    public static TestCaseRepository getTranslationRepo() {
        return delegate.getTestCaseRepository();
    }

    public static UserRepository getVersionRepo() {
        return delegate.getUserRepository();
    }

    public static WorkRepository getCommentRepo() {
        return delegate.getWorkRepository();
    }

    /**
     * Accepts any value, including null, which makes later getters throw NullPointerException. The
     * field is neither volatile nor synchronized, so the Java memory model does not guarantee that
     * another thread's getter sees the new provider without some other happens-before ordering.
     */
    public static void setDelegate(RepositoryProvider delegate) {
        DbFactory.delegate = delegate;
    }
}
