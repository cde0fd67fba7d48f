/*
 * Maps each repository interface declared by RepoBuilder to a concrete implementation class. Every
 * getter builds a new object with a no-argument constructor and returns it, with no fields,
 * caching or lookup in between. Two calls to the same getter therefore return two distinct
 * instances. Most getters pair an interface with the implementation class of matching name from
 * the repoimpl package, but several are served by differently named classes. To change which
 * implementation backs an interface, edit only the matching getter here; callers see just the
 * interface type.
 */
package com.lanvaza.lanvaza;

import com.lanvaza.repo.ActivityRepo;
import com.lanvaza.repo.CalendarRepo;
import com.lanvaza.repo.ChatRepo;
import com.lanvaza.repo.ContactRepo;
import com.lanvaza.repo.CustomFieldRepo;
import com.lanvaza.repo.DingTalkCheckRepo;
import com.lanvaza.repo.DraftRepo;
import com.lanvaza.repo.EntryRepo;
import com.lanvaza.repo.EventRepo;
import com.lanvaza.repo.FavoritesRepo;
import com.lanvaza.repo.FieldRepo;
import com.lanvaza.repo.HistoryRepo;
import com.lanvaza.repo.LabsRepo;
import com.lanvaza.repo.LinkRepo;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.repo.MemberRepo;
import com.lanvaza.repo.MessageRepo;
import com.lanvaza.repo.OrganizationRepo;
import com.lanvaza.repo.PostRepo;
import com.lanvaza.repo.PowerUpRepo;
import com.lanvaza.repo.PreferenceRepo;
import com.lanvaza.repo.ProgressInfoRepo;
import com.lanvaza.repo.ProjectRepo;
import com.lanvaza.repo.ProjectRepo2;
import com.lanvaza.repo.ProjectTemplateRepo;
import com.lanvaza.repo.RepoBuilder;
import com.lanvaza.repo.RoleRepo;
import com.lanvaza.repo.SearchRepo;
import com.lanvaza.repo.TagRepo;
import com.lanvaza.repo.TaskFileRepo;
import com.lanvaza.repo.TaskPermissionRepo;
import com.lanvaza.repo.TaskRepo;
import com.lanvaza.repo.UploadRepo;
import com.lanvaza.repo.WorkRepo;
import com.lanvaza.repoimpl.ActivityRepoImpl;
import com.lanvaza.repoimpl.CalendarRepoImpl;
import com.lanvaza.repoimpl.ChatRepoImpl;
import com.lanvaza.repoimpl.ContactRepoImpl;
import com.lanvaza.repoimpl.CustomFieldRepoImpl;
import com.lanvaza.repoimpl.DingTalkCheckRepoImpl;
import com.lanvaza.repoimpl.DraftRepoImpl;
import com.lanvaza.repoimpl.EntryRepoImpl;
import com.lanvaza.repoimpl.EventRepoImpl;
import com.lanvaza.repoimpl.FavoritesRepoImpl;
import com.lanvaza.repoimpl.FieldRpoImpl;
import com.lanvaza.repoimpl.HistoryRepoImpl;
import com.lanvaza.repoimpl.LabsRepoImpl;
import com.lanvaza.repoimpl.LinkRepoImpl;
import com.lanvaza.repoimpl.MemberRepoImpl;
import com.lanvaza.repoimpl.MessageRepoImpl;
import com.lanvaza.repoimpl.OrganizationRepoImpl;
import com.lanvaza.repoimpl.PostRepoImpl;
import com.lanvaza.repoimpl.PowerUpRepoImpl;
import com.lanvaza.repoimpl.PreferenceRepoImpl;
import com.lanvaza.repoimpl.ProgressInfoRepoImpl;
import com.lanvaza.repoimpl.ProjectRepoImpl;
import com.lanvaza.repoimpl.ProjectTemplateRepoImpl;
import com.lanvaza.repoimpl.RoleRepoImpl;
import com.lanvaza.repoimpl.SearchRepoImpl;
import com.lanvaza.repoimpl.TagRepoImpl;
import com.lanvaza.repoimpl.TaskFileRepoImpl;
import com.lanvaza.repoimpl.TaskPermissionRepoImpl;
import com.lanvaza.repoimpl.TaskRepoImpl;
import com.lanvaza.repoimpl.UserRepoImpl;
import com.lanvaza.repoimpl.WorkRepoImpl;
import com.lanvaza.repoimpl.network.OssNetworkImpl;

public class RepoBuilderImpl implements RepoBuilder {

    /**
     * Like every getter below, this takes no arguments and does nothing beyond constructing the
     * implementation, so it can be called from any thread and as often as needed.
     */
    @Override
    public DingTalkCheckRepo getDingTalkCheckRepo() {
        return new DingTalkCheckRepoImpl();
    }

    @Override
    public EntryRepo getEntryRepo() {
        return new EntryRepoImpl();
    }

    @Override public TagRepo getTagRepo() {
        return new TagRepoImpl();
    }

    @Override public LinkRepo getLinkRepo() {
        return new LinkRepoImpl();
    }

    @Override public TaskRepo getTaskRepo() {
        return new TaskRepoImpl();
    }

    @Override public EventRepo getEventRepo() {
        return new EventRepoImpl();
    }

    @Override public WorkRepo getWorkRepo() {
        return new WorkRepoImpl();
    }

    @Override public HistoryRepo getHistoryRepo() {
        return new HistoryRepoImpl();
    }

    @Override public OrganizationRepo getOrganizationRepo() {
        return new OrganizationRepoImpl();
    }

    /**
     * ProjectRepo is served by OrganizationRepoImpl here, while ProjectRepo2 below is served by
     * ProjectRepoImpl; keep both getters in view when changing either.
     */
    @Override public ProjectRepo getProjectRepo() {
        return new OrganizationRepoImpl();
    }

    @Override public MemberRepo getMemberRepo() {
        return new MemberRepoImpl();
    }

    @Override public ContactRepo getContactRepo() {
        return new ContactRepoImpl();
    }

    @Override public CalendarRepo getCalendarRepo() {
        return new CalendarRepoImpl();
    }

    @Override public SearchRepo getSearchRepo() {
        return new SearchRepoImpl();
    }

    @Override
    public RoleRepo getRoleRepo() {
        return new RoleRepoImpl();
    }

    /**
     * Uploads come from OssNetworkImpl in the repoimpl.network package rather than from a class in
     * repoimpl itself; callers only depend on the UploadRepo interface.
     */
    @Override
    public UploadRepo getUploadRepo() {
        return new OssNetworkImpl();
    }

    /**
     * ProjectRepo2 is the interface backed by ProjectRepoImpl.
     */
    @Override
    public ProjectRepo2 getProjectRepo2() {
        return new ProjectRepoImpl();
    }

    @Override
    public DraftRepo getDraftRepo() {
        return new DraftRepoImpl();
    }

    @Override
    public ProgressInfoRepo getProgressInfoRepo() {
        return new ProgressInfoRepoImpl();
    }

    @Override
    public ActivityRepo getActivityRepo() {
        return new ActivityRepoImpl();
    }

    @Override
    public MessageRepo getMessageRepo() {
        return new MessageRepoImpl();
    }

    @Override
    public ChatRepo getChatRepo() {
        return new ChatRepoImpl();
    }

    @Override
    public TaskFileRepo getTaskFileRepo() {
        return new TaskFileRepoImpl();
    }

    @Override
    public CustomFieldRepo getCustomFieldRepo() {
        return new CustomFieldRepoImpl();
    }

    @Override
    public ProjectTemplateRepo getProjectTemplateRepo() {
        return new ProjectTemplateRepoImpl();
    }

    @Override
    public PreferenceRepo getPreferenceRepo() {
        return new PreferenceRepoImpl();
    }

    @Override
    public FavoritesRepo getFavoritesRepo() {
        return new FavoritesRepoImpl();
    }

    @Override
    public PowerUpRepo getPowerUpRepo() {
        return new PowerUpRepoImpl();
    }

    /**
     * MeRepo, the current-user repository, is implemented by UserRepoImpl.
     */
    @Override
    public MeRepo getMeRepo() {
        return new UserRepoImpl();
    }

    @Override
    public TaskPermissionRepo getTaskPermissionRepo() {
        return new TaskPermissionRepoImpl();
    }

    @Override public LabsRepo getLabsRepo() {
        return new LabsRepoImpl();
    }

    /**
     * FieldRepo is backed by the class named FieldRpoImpl.
     */
    @Override
    public FieldRepo getFieldRepo() {
        return new FieldRpoImpl();
    }

    @Override
    public PostRepo getPostRepo() {
        return new PostRepoImpl();
    }
}
