package com.lanvaza.db;

/**
 * DB仓库提供者
 *
 */
public final class DbFactory {
    /**
     * Stays null until setDelegate is called. Every getter below dereferences it, so calling any
     * getter earlier throws NullPointerException.
     */
    static private DbDelegate delegate;

    /**
     * Each getter forwards to whatever delegate is current at call time. Repos returned earlier
     * are kept by their callers.
     */
    static public <T> AccountAuthenticator<T> getPagingRepo() {
        return delegate.getPagingRepo();
    }

    static public CalendarSyncAdapter getUserRepo() {
        return delegate.getUserRepo();
    }

    static public CacheRepo getCacheRepo() {
        return delegate.getCacheRepo();
    }

    static public DraftDb getSettingsRepo() {
        return delegate.getSettingsRepo();
    }

    static public SearchRepo getSearchRepo() {
        return delegate.getSearchRepo();
    }

    static public NotificationRepo getNotificationRepo() {
        return delegate.getNotificationRepo();
    }

    static public HistoryDb getTaskRepo() {
        return delegate.getTaskRepo();
    }

    static public FileRepo getFileRepo() {
        return delegate.getFileRepo();
    }

    static public ProjectRepo getProjectRepo() {
        return delegate.getProjectRepo();
    }

    static public TagRepo getTagRepo() {
        return delegate.getTagRepo();
    }

    static public OrganizationRepo getOrganizationRepo() {
        return delegate.getOrganizationRepo();
    }

    static public StatRepo getStatRepo() {
        return delegate.getStatRepo();
    }

    static public MemberRepo getMemberRepo() {
        return delegate.getMemberRepo();
    }

    static public DraftStoreRepo getDraftStoreRepo() {
        return delegate.getDraftStoreRepo();
    }

    public static EventRepo getEventRepo() {
        return delegate.getEventRepo();
    }

    public static BaseRepo getBaseRepo() {
        return delegate.getBaseRepo();
    }

    public static CollectionRepo getCollectionRepo() {
        return delegate.getCollectionRepo();
    }

    public static SyncRepo getSyncRepo() {
        return delegate.getSyncRepo();
    }

    public static WorkRepo getWorkRepo() {
        return delegate.getWorkRepo();
    }

    public static TranslationRepo getTranslationRepo() {
        return delegate.getTranslationRepo();
    }

    public static VersionRepo getVersionRepo() {
        return delegate.getVersionRepo();
    }

    public static CommentRepo getCommentRepo() {
        return delegate.getCommentRepo();
    }

    /**
     * This replaces the delegate for all later getter calls, in every class that uses this
     * factory.
     */
    public static void setDelegate(DbDelegate delegate) {
        DbFactory.delegate = delegate;
    }
}
