/*
 * Searches the current workspace through SearchService and flattens the results into lists that
 * mix several model types. The workspace id and owner type are fixed when the object is built: the
 * owner type is "user" when the id is empty and "organization" otherwise. quickSearch and search
 * start several requests at once with Single.zip and merge the replies in a set order. Tasks whose
 * key matches taskIdPattern are fetched on their own, placed first and removed from the general
 * task results. The page methods scoped to a bound object read the last workspace id from shared
 * preferences on every call, and search history is stored as one comma-joined string in those
 * preferences.
 */
package app.core;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api2.ProjectService;
import api2.SearchService;
import api2.ServiceLocator;

public class SearchLogic {
    /**
     * Read once when the object is built, so a later change of workspace is not seen by this
     * instance.
     */
    private String orgId = OrganizationLogic.getLastOrPersonalWorkspaceId();
    /**
     * Field initializers run in source order, so orgId must stay above this line for ownerTypeOf
     * to see it.
     */
    private String ownerType = ownerTypeOf(orgId);
    private ProjectService searchApi = ServiceLocator.getTaskService();
    private SearchService api = ServiceLocator.getSearchService();
    private List<SearchModel> cachedModels = new ArrayList<>();
    /**
     * Anchored at the start only: two to six characters from the A-z range, a hyphen, then digits.
     * Group 1 is the prefix and group 2 the number. Example: "AB-12 rest" gives "AB" and "12".
     */
    public static final Pattern taskIdPattern = Pattern.compile("^([A-z]{2,6})-(\\d+)");

    /**
     * When nothing came back from the key lookup, the query list itself is returned. Otherwise
     * key-matched tasks come first, followed by query tasks they do not contain. Example: key [T1]
     * and query [T2, T1] give [T1, T2].
     */
    private List<Task> mergeTasks(List<Task> accessibleTasks, List<Task> tasks) {
        if (accessibleTasks.isEmpty()) {
            return tasks;
        }
        List<Task> results = new ArrayList<>();
        results.addAll(accessibleTasks);
        results.addAll(IterableKt.filter(tasks, (task -> isNotIn(accessibleTasks, task))));
        return results;
    }

    private String ownerTypeOf(String organizationId) {
        // Whether the id counts as empty is decided by ValidationUtils.isEmpty.
        return ValidationUtils.isEmpty(organizationId) ? "user" : "organization";
    }

    public void clearSearchHistory() {
        // Writes an empty string and leaves the key in place; apply saves to disk in the
        // background.
        SharedPrefProvider.getUserSharedPref().edit().putString("search_history", "").apply();
    }

    public String getLastWorkspaceId() {
        return SharedPrefProvider.getUserSharedPref().getString("last_workspace_id", "");
    }

    public String getSearchHistory() {
        return SharedPrefProvider.getUserSharedPref().getString("search_history", "");
    }

    public List<String> getSearchHistoryList() {
        String searchHistory = SharedPrefProvider.getUserSharedPref().getString("search_history", "");
        if (ValidationUtils.isBlank(searchHistory)) {
            return new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so callers cannot add to it or remove from
            // it. split also drops trailing empty entries, so "a,b," gives ["a", "b"]. A blank
            // value instead gives a new list that can be changed.
            return Arrays.asList(searchHistory.split(","));
        }
    }

    public void saveSearchHistory(String searchHistory) {
        // The caller must pass the whole comma-joined string, and any entry that contains a comma
        // will later read back as two entries.
        SharedPrefProvider.getUserSharedPref().edit().putString("search_history", searchHistory).apply();
    }

    public Single<List<Object>> quickSearch(String taskIdQuery, String query) {
        // taskIdQuery is used for the member search and the task-key lookup; query is used for
        // every other search.
        Matcher taskIdMatcher = taskIdPattern.matcher(taskIdQuery);
        boolean isPersonal = OrganizationLogic.isPersonalWorkspaceId(orgId);
        // Each request asks for 5 items. The user owner type gets an empty member reply, a
        // personal workspace skips both the key lookup and posts, and the key lookup runs only
        // when the pattern is found. Single.zip fails as a whole if any source fails.
        return Single.zip(
                api.searchProjects(ownerType, orgId, query, 5, null),
                "user".equals(ownerType) ?
                        Single.just(new PagedResponse<Member>()) : api.searchMembers(ownerType, orgId, taskIdQuery, 5, null),
                taskIdMatcher.find() && !isPersonal ? api.searchTasksByQuery(orgId, taskIdMatcher.group(1), taskIdMatcher.group(2)) :
                        Single.just(new ArrayList<>()),
                api.searchTasks(ownerType, orgId, query, 5, null),
                isPersonal ? Single.just(new PagedResponse<Post>()) :
                        api.searchPosts(ownerType, orgId, query, 5, null),
                api.searchWorks(ownerType, orgId, query, 5, null),
                api.searchEvents(ownerType, orgId, query, 5, null),
                SearchLogic::mergeQuickResults);
    }

    private static Boolean isNotIn(List<Task> accessibleTasks, Task task) {
        // Relies on List.contains, which uses Task.equals to detect duplicates.
        return !accessibleTasks.contains(task);
    }

    public Observable<List<SearchModel>> searchAll(String boundToObjectId, String boundToObjectType, String q) {
        // Reads the last workspace id from preferences, not the orgId captured at construction.
        String lastOrgId = getLastWorkspaceId();
        return api.searchAll(q, lastOrgId, boundToObjectId, boundToObjectType);
    }

    private static List mergeQuickResults(
            PagedResponse<Project> projectPagedResponse,
            PagedResponse<Member> memberPagedResponse,
            List<Task> taskIdTasks,
            PagedResponse<Task> tasksResponse,
            PagedResponse<Post> postResponse,
            PagedResponse<Work> fileResponse,
            PagedResponse<Event> eventResponse
    ) throws Exception {
        // Order: projects, members, query tasks not found by key, posts, files, events. The
        // key-matched tasks are then inserted at the front.
        List<Object> results = new ArrayList<>();
        results.addAll(projectPagedResponse.result);
        // Only members and posts are null-checked; these are the slots quickSearch can fill with a
        // locally built PagedResponse. A null result in any other reply would throw here.
        List<Member> members = memberPagedResponse.result;
        if (members != null) {
            results.addAll(members);
        }
        results.addAll(IterableKt.filter(tasksResponse.result, (task -> isNotIn(taskIdTasks, task))));
        List<Post> posts = postResponse.result;
        if (posts != null) {
            results.addAll(posts);
        }
        results.addAll(fileResponse.result);
        results.addAll(eventResponse.result);
        results.addAll(0, taskIdTasks);
        return results;
    }

    private List mergeAllResults(
            PagedResponse<Project> projectPagedResponse,
            PagedResponse<Member> memberPagedResponse,
            List<Task> tasksByQueryId,
            PagedResponse<Task> tasksResponse,
            PagedResponse<Work> fileResponse,
            PagedResponse<Collection> folderResponse,
            PagedResponse<Event> eventResponse,
            PagedResponse<Post> postResponse) throws Exception {
        // After each group an ObjectType marker is added when that group returned exactly preLimit
        // items, a full page. Example: 5 projects give the 5 projects followed by
        // ObjectType.PROJECT, while 4 give no marker. Members are null-checked but posts are not.
        List<Object> results = new ArrayList<>();
        int preLimit = 5;
        results.addAll(projectPagedResponse.result);
        if (projectPagedResponse.result.size() == preLimit) {
            results.add(ObjectType.PROJECT);
        }
        List<Member> members = memberPagedResponse.result;
        if (members != null) {
            results.addAll(members);
            if (memberPagedResponse.result.size() == preLimit) {
                results.add(ObjectType.USER);
            }
        }
        // avoid showing a task found by its id twice
        if (tasksByQueryId.isEmpty()) {
            results.addAll(tasksResponse.result);
            if (tasksResponse.result.size() == preLimit) {
                results.add(ObjectType.TASK);
            }
        } else {
            // Key-matched tasks come first and their duplicates are removed from the query
            // results. The TASK marker still depends on the size of the query reply, not on the
            // merged size.
            List<Task> tasks = mergeTasks(tasksByQueryId, tasksResponse.result);
            results.addAll(tasks);
            if (tasksResponse.result.size() == preLimit) {
                results.add(ObjectType.TASK);
            }
        }

        results.addAll(fileResponse.result);
        if (fileResponse.result.size() == preLimit) {
            results.add(ObjectType.FILE);
        }
        results.addAll(folderResponse.result);
        if (folderResponse.result.size() == preLimit) {
            results.add(ObjectType.FOLDER);
        }
        results.addAll(eventResponse.result);
        if (eventResponse.result.size() == preLimit) {
            results.add(ObjectType.EVENT);
        }
        results.addAll(postResponse.result);
        if (postResponse.result.size() == preLimit) {
            results.add(ObjectType.POST);
        }
        return results;
    }

    public Single<List<Object>> search(String taskIdQuery, String query) {
        Matcher taskIdMatcher = taskIdPattern.matcher(taskIdQuery);
        Single<PagedResponse<Project>> projectsL = api.searchProjects(ownerType, orgId, query, 5, null);
        Single<PagedResponse<Member>> membersL = "user".equals(ownerType) ?
                Single.just(new PagedResponse<>()) : api.searchMembers(ownerType, orgId, taskIdQuery, 5, null);
        Single<List<Task>> tasksByQueryIdLit = taskIdMatcher.find() ?
                api.searchTasksByQuery(orgId, taskIdMatcher.group(1), taskIdMatcher.group(2)) :
                Single.just(new ArrayList<>());

        // Unlike quickSearch, this does not skip the key lookup or posts for a personal workspace.
        // The zip sources must stay in the same order as the parameters of mergeAllResults.
        return Single.zip(
                projectsL,
                membersL,
                tasksByQueryIdLit,
                api.searchTasks(ownerType, orgId, query, 5, null),
                api.searchWorks(ownerType, orgId, query, 5, null),
                api.searchCollections(ownerType, orgId, query, 5, null),
                api.searchEvents(ownerType, orgId, query, 5, null),
                api.searchPosts(ownerType, orgId, query, 5, null),
                this::mergeAllResults);
    }

    /**
     * The per-type pagers ask for 30 items, and the page string is passed to the service as is.
     */
    public Single<PagedResponse<Event>> searchEvents(String query, String page) {
        return api.searchEvents(ownerType, orgId, query, 30, page);
    }

    public Single<PagedResponse<Post>> searchPosts(String query, String page) {
        return api.searchPosts(ownerType, orgId, query, 30, page);
    }

    public Single<PagedResponse<Work>> searchWorks(String query, String page) {
        return api.searchWorks(ownerType, orgId, query, 30, page);
    }

    public Single<PagedResponse<Collection>> searchCollections(String query, String page) {
        return api.searchCollections(ownerType, orgId, query, 30, page);
    }

    public Single<List<Object>> searchForCalendar(String query, String projectSearchQuery) {
        // Members and teams are searched with query, and projects with their own query, 20 items
        // each.
        return Single.zip(
                api.searchMembers(ownerType, orgId, query, 20, null),
                api.searchTeams(ownerType, orgId, query, 20, null),
                api.searchProjects(ownerType, orgId, projectSearchQuery, 20, null),
                SearchLogic::mergeThreeResults);
    }

    /**
     * Joins members, then teams, then projects. teamsResponse is a raw type, so its items are
     * added unchecked, and a null result in any reply throws.
     */
    private static List mergeThreeResults(
            PagedResponse<Member> memberResponse,
            PagedResponse teamsResponse,
            PagedResponse<Project> projectResponse) throws Exception {
        List<Object> allItems = new ArrayList<>();
        allItems.addAll(memberResponse.result);
        allItems.addAll(teamsResponse.result);
        allItems.addAll(projectResponse.result);
        return allItems;
    }

    /**
     * These pagers send boundToObjectType in the owner-type slot and take their page as an int.
     */
    public Single<PagedResponse<SearchModel.Task>> searchTaskPage(
            String query, int page, String boundToObjectId, String boundToObjectType) {
        String lastOrgId = getLastWorkspaceId();
        return api.searchTaskResults(boundToObjectType, lastOrgId, query, page, boundToObjectId);
    }

    public Single<PagedResponse<SearchModel.Event>> searchEventPage(
            String query, int page, String boundToObjectId, String boundToObjectType) {
        String lastOrgId = getLastWorkspaceId();
        return api.searchEventResults(boundToObjectType, lastOrgId, query, page, boundToObjectId);
    }

    public Single<PagedResponse<SearchModel.Post>> searchPostPage(
            String query, int page, String boundToObjectId, String boundToObjectType) {
        String lastOrgId = getLastWorkspaceId();
        return api.searchPostResults(boundToObjectType, lastOrgId, query, page, boundToObjectId);
    }

    public Single<PagedResponse<SearchModel.Work>> searchWorkPage(
            String query, int page, String boundToObjectId, String boundToObjectType) {
        String lastOrgId = getLastWorkspaceId();
        return api.searchWorkResults(boundToObjectType, lastOrgId, query, page, boundToObjectId);
    }

    public Single<PagedResponse<Task>> searchTasks(String taskIdQuery, String query, String page) {
        Matcher taskIdMatcher = taskIdPattern.matcher(taskIdQuery);
        // The key lookup runs only for the first page (page null or empty), so key matches are
        // added once and not on every later page.
        Single<List<Task>> accessibleTasks = taskIdMatcher.find() && (page == null || page.isEmpty()) ?
                api.searchTasksByQuery(orgId, taskIdMatcher.group(1), taskIdMatcher.group(2)) :
                Single.just(new ArrayList<>());
        return Single.zip(
                accessibleTasks,
                api.searchTasks(ownerType, orgId, query, 30, page),
                (tasks, taskResponse) -> filterTasks(tasks, taskResponse)
        );
    }

    /**
     * Replaces the reply's result in place and returns the same response object.
     */
    private PagedResponse filterTasks(List<Task> accessibleTasks, PagedResponse<Task> taskResponse) throws Exception {
        taskResponse.result = mergeTasks(accessibleTasks, taskResponse.result);
        return taskResponse;
    }

    public Single<PagedResponse<Member>> searchMembers(String query, String page) {
        return api.searchMembers(ownerType, orgId, query, 30, page);
    }

    public Single<PagedResponse<Project>> searchProjects(String query, String page) {
        return api.searchProjects(ownerType, orgId, query, 30, page);
    }

    public Single<PagedResponse<Project>> searchProjectsIn(String q, String organizationId, String page) {
        // The owner type still comes from the workspace captured at construction, even though the
        // organization id is passed in.
        return api.searchProjects(ownerType, organizationId, q, 30, page);
    }
}
