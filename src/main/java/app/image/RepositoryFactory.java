/*
 * Implements ServiceRegistry by handing out one concrete data-layer object for each service
 * interface. Every getter creates a new instance on each call and keeps no reference to it, so
 * callers that need shared state must hold on to the returned object themselves. The declared
 * return type is what callers receive, and the class after new is the implementation behind it.
 */
package app.image;

import api2.ActivityService;
import api2.ActivityService2;
import api2.CalendarService;
import api2.ChatService;
import api2.ContactService;
import api2.CustomFieldApi;
import api2.CustomFieldService;
import api2.DingTalkService;
import api2.DraftService;
import api2.EntryApi;
import api2.EventApi;
import api2.FavoritesApi;
import api2.HistoryApi;
import api2.JsonApi;
import api2.MeApi;
import api2.MemberService;
import api2.MessageService;
import api2.ObjectLinkApi;
import api2.OrganizationService;
import api2.PostService;
import api2.PowerUpService;
import api2.PreferenceService;
import api2.ProjectService;
import api2.ProjectTemplateService;
import api2.RoleService;
import api2.SearchService;
import api2.ServiceRegistry;
import api2.TagService;
import api2.TaskApi;
import api2.TaskFileService;
import api2.TaskPermissionService;
import api2.UploadTokenService;
import api2.WorkApi;

import app.remote.UploadAwsTokenRepository;

import app.remote2.ActivityFacade;
import app.remote2.CacheFirstLikeDataSource;
import app.remote2.CalendarAttentionFacade;
import app.remote2.CustomFieldRepository;
import app.remote2.CustomTaskPermissionRepository;
import app.remote2.DingTalkRepository;
import app.remote2.DraftRepository;
import app.remote2.EntryRepository;
import app.remote2.EventFacade;
import app.remote2.FavoritesFacade;
import app.remote2.HistoryRepositoryImpl;
import app.remote2.MeRepository;
import app.remote2.MemberRepository;
import app.remote2.ObjectLinkRepository;
import app.remote2.OrganizationRepository;
import app.remote2.PostRepositoryImpl;
import app.remote2.PowerUpRepository;
import app.remote2.PreferenceRepository;
import app.remote2.ProgressInfoRepository;
import app.remote2.ProjectRepository;
import app.remote2.ReminderFacade;
import app.remote2.RoleFacade;
import app.remote2.RoomActivityRepository;
import app.remote2.SearchFacade;
import app.remote2.SelectContactRepository;
import app.remote2.TagRepository;
import app.remote2.TaskFileRepository;
import app.remote2.TaskApiDelegate;
import app.remote2.TaskRepository;
import app.remote2.TemplateRepository;
import app.remote2.WorkRepository;

public class RepositoryFactory implements ServiceRegistry {

  /**
   * A new DingTalkRepository on every call, so no state carries over between callers of this
   * getter.
   */
  @Override
  public DingTalkService getDingTalkService() {
    return new DingTalkRepository();
  }

  /**
   * Returns the EntryApi implementation. ProjectService, by contrast, comes from getTaskService as
   * a ProjectRepository.
   */
  @Override
  public EntryApi getProjectService() {
    return new EntryRepository();
  }

  @Override
  public TagService getTagService() {
    return new TagRepository();
  }

  @Override
  public ObjectLinkApi getPermissionService() {
    return new ObjectLinkRepository();
  }

  /**
   * Returns the TaskApi implementation. TaskFileService and TaskPermissionService each have their
   * own getter.
   */
  @Override
  public TaskApi getNotificationService() {
    return new TaskApiDelegate();
  }

  @Override
  public EventApi getOrganizationService() {
    return new EventFacade();
  }

  @Override
  public WorkApi getScenarioService() {
    return new WorkRepository();
  }

  @Override
  public HistoryApi getMemberService() {
    return new HistoryRepositoryImpl();
  }

  @Override
  public OrganizationService getEventService() {
    return new OrganizationRepository();
  }

  @Override
  public MemberService getCollectionService() {
    return new MemberRepository();
  }

  @Override
  public ContactService getContactService() {
    return new SelectContactRepository();
  }

  @Override
  public CalendarService getCalendarService() {
    return new CalendarAttentionFacade();
  }

  @Override
  public SearchService getSearchService() {
    return new SearchFacade();
  }

  @Override
  public RoleService getRoleService() {
    return new RoleFacade();
  }

  /**
   * The only implementation here taken from app.remote instead of app.remote2; it is returned as
   * the UploadTokenService.
   */
  @Override
  public UploadTokenService getPostService() {
    return new UploadAwsTokenRepository();
  }

  @Override
  public ProjectService getTaskService() {
    return new ProjectRepository();
  }

  @Override
  public DraftService getDraftService() {
    return new DraftRepository();
  }

  /**
   * ActivityService2 is backed by ProgressInfoRepository, separate from the ActivityService that
   * getActivityService returns as an ActivityFacade.
   */
  @Override
  public ActivityService2 getWorkService() {
    return new ProgressInfoRepository();
  }

  @Override
  public ActivityService getActivityService() {
    return new ActivityFacade();
  }

  @Override
  public MessageService getTeamService() {
    return new ReminderFacade();
  }

  @Override
  public ChatService getChatService() {
    return new RoomActivityRepository();
  }

  @Override
  public TaskFileService getTaskFileService() {
    return new TaskFileRepository();
  }

  /**
   * CustomFieldService is served by TaskRepository. The separate CustomFieldApi interface comes
   * from getStageService as a CustomFieldRepository, and the two cannot be swapped.
   */
  @Override
  public CustomFieldService getCustomFieldService() {
    return new TaskRepository();
  }

  @Override
  public ProjectTemplateService getProjectTemplateService() {
    return new TemplateRepository();
  }

  @Override
  public PreferenceService getWorkspaceService() {
    return new PreferenceRepository();
  }

  @Override
  public FavoritesApi getLinkService() {
    return new FavoritesFacade();
  }

  @Override
  public PowerUpService getReportService() {
    return new PowerUpRepository();
  }

  @Override
  public MeApi getPlanService() {
    return new MeRepository();
  }

  @Override
  public TaskPermissionService getTaskPermissionService() {
    return new CustomTaskPermissionRepository();
  }

  /**
   * JsonApi is served by CacheFirstLikeDataSource, which is also created anew on each call.
   */
  @Override
  public JsonApi getSubscriptionService() {
    return new CacheFirstLikeDataSource();
  }

  @Override
  public CustomFieldApi getStageService() {
    return new CustomFieldRepository();
  }

  @Override
  public PostService getAppService() {
    return new PostRepositoryImpl();
  }
}
