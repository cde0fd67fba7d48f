/*
 * Runs the app's search requests through a SearchRepo and shapes their results for display. The
 * constructor captures the current organization id once and derives an owner type from it, and
 * every repository call reuses both, so an instance keeps searching the organization it was built
 * in. Single-category methods pass straight through with a page size of 30, while searchQuick,
 * searchAllTypes and searchMixed zip several requests into one list of differently typed items. A
 * query that starts like a task key triggers a lookup by key, and its hits are placed ahead of the
 * ordinary task results. Search history and the last workspace id are read from user preferences.
 */
package com.lanvaza.logic;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.SearchRepo;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchLogic {
    /**
     * Matches a task key only at the start of the query: group 1 is the 2 to 6 character prefix
     * from the A-z range and group 2 is the digits, so "ABC-42 login" gives "ABC" and "42", while
     * "fix ABC-42" does not match.
     */
    public static final Pattern taskKeyPattern = Pattern.compile("^([A-z]{2,6})-(\\d+)");
    private SearchRepo searchRepo;
    /**
     * Either "user" or "organization", fixed at construction; searchQuick and searchAllTypes skip
     * the member request when it is "user".
     */
    private String ownerType;
    private String organizationId;

    public SearchLogic() {
        this.organizationId = OrganizationLogic.getCurrentOrganizationId();
        // Must follow the id assignment, because the owner type is derived from that id.
        this.ownerType = resolveOwnerType(organizationId);
        RepoFactory.init();
        this.searchRepo = RepoFactory.getSearchRepo();
        List<Task> mockSearchAllEmptyTask = new ArrayList<>();
    }

    private String resolveOwnerType(final String organizationId) {
        return StringUtils.isBlank(organizationId) ? "user" : "organization";
    }

    /**
     * Builds the flat list for searchAllTypes: each category's items are added in a fixed order,
     * and each category is followed by its ObjectType marker only when it returned exactly 5
     * items, which is the page size searchAllTypes requests. searchAllTypes passes works in as
     * files and collections in as folders, so the FILE and FOLDER markers follow those two lists.
     */
    private List combineSearchResults(PagedResponse projects, PagedResponse members, List tasksByKey, PagedResponse tasks, PagedResponse files,
                                      PagedResponse folders, PagedResponse events, PagedResponse posts) throws Exception {
        List result = new ArrayList();

        result.addAll(projects.result);
        if (projects.result.size() == 5) {
            result.add(ObjectType.PROJECT);
        }

        // members may be a placeholder PagedResponse built with the no-argument constructor, so a
        // null list is skipped.
        if (members.result != null) {
            result.addAll(members.result);
            if (members.result.size() == 5) {
                result.add(ObjectType.USER);
            }
        }

        // With no key hits the plain task results are used. Otherwise key hits come first,
        // duplicates are dropped, and the marker test uses the merged size: key hits [T9] plus
        // results [T1..T4] merge to 5 items and get the TASK marker.
        if (tasksByKey.isEmpty()) {
            result.addAll(tasks.result);
            if (tasks.result.size() == 5) {
                result.add(ObjectType.TASK);
            }
        } else {
            List uniqueTasks = mergeUniqueTasks(tasksByKey, tasks.result);
            result.addAll(uniqueTasks);
            if (uniqueTasks.size() == 5) {
                result.add(ObjectType.TASK);
            }
        }

        result.addAll(files.result);
        if (files.result.size() == 5) {
            result.add(ObjectType.FILE);
        }

        result.addAll(folders.result);
        if (folders.result.size() == 5) {
            result.add(ObjectType.FOLDER);
        }

        result.addAll(events.result);
        if (events.result.size() == 5) {
            result.add(ObjectType.EVENT);
        }

        result.addAll(posts.result);
        if (posts.result.size() == 5) {
            result.add(ObjectType.POST);
        }

        return result;
    }

    /**
     * The category searches below all ask for up to 30 items, scoped by the owner type and
     * organization captured at construction.
     */
    public Single<PagedResponse<Post>> searchPosts(String query, String projectId) {
        return searchRepo.getPosts(ownerType, organizationId, query, 30, projectId);
    }

    public Single<PagedResponse<Project>> searchProjects(String query, String projectId) {
        return searchRepo.getProjects(ownerType, organizationId, query, 30, projectId);
    }

    /**
     * Same request as searchProjects, but scoped to the given workspace id instead of the stored
     * organization id; the owner type still comes from the stored organization.
     */
    public Single<PagedResponse<Project>> searchProjectsInWorkspace(String query, String workspaceId, String projectId) {
        return searchRepo.getProjects(ownerType, workspaceId, query, 30, projectId);
    }

    public Single<PagedResponse<Task>> searchTasks(String query, String projectId, String sprintId) {
        Matcher matcher = taskKeyPattern.matcher(query);
        // The key lookup runs only when the query starts with a task key and no sprint is given.
        // find() is evaluated before group(), which would throw without a successful match.
        // Otherwise an empty list is supplied, so zip still has two sources.
        return Single.zip(
                matcher.find() && (sprintId == null || sprintId.isEmpty()) ?
                        searchRepo.getTaskList(organizationId, matcher.group(1), matcher.group(2)) : Single.just(new ArrayList<>()),
                searchRepo.searchTasks(ownerType, organizationId, projectId, 30, sprintId),
                (tasksByKey, tasks) -> applyTaskMerge(tasksByKey, tasks));
    }

    /**
     * Replaces the response's result list in place with the merged list and returns the same
     * response object. It declares Exception so it can serve as a zip combiner.
     */
    private PagedResponse applyTaskMerge(List tasksByKey, PagedResponse tasks) throws Exception {
        tasks.result = mergeUniqueTasks(tasksByKey, tasks.result);
        return tasks;
    }

    /**
     * Lets callers outside RxJava apply the same merge; any exception from applyTaskMerge is
     * rethrown unchanged instead of being wrapped.
     */
    public PagedResponse mergeTasksIntoResponse(List tasks, PagedResponse paged) {
        try {
            return applyTaskMerge(tasks, paged);
        } catch (Throwable e) {
            // Written as a throw so the compiler treats this branch as ending here; sneakyThrow
            // itself never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public Single<PagedResponse<Work>> searchWorks(String query, String projectId) {
        return searchRepo.getWorks(ownerType, organizationId, query, 30, projectId);
    }

    public Single<PagedResponse<Collection>> searchCollections(String query, String projectId) {
        return searchRepo.getCollections(ownerType, organizationId, query, 30, projectId);
    }

    public Single<PagedResponse<Event>> searchEvents(String query, String projectId) {
        return searchRepo.getEvents(ownerType, organizationId, query, 30, projectId);
    }

    public Single<PagedResponse<Member>> searchMembers(String query, String projectId) {
        return searchRepo.getMembers(ownerType, organizationId, query, 30, projectId);
    }

    /**
     * Issues three requests of up to 20 each and concatenates members, teams, then projects in
     * that order.
     */
    public Single<List<Object>> searchMixed(String query, String projectId) {
        // zip emits once all three requests succeed; an error from any of them fails the whole
        // Single.
        return Single.zip(
                searchRepo.getMembers(ownerType, organizationId, query, 20, null),
                searchRepo.getTeams(ownerType, organizationId, query, 20, null),
                searchRepo.getProjects(ownerType, organizationId, projectId, 20, null),
                (members, teams, projects) -> {
                    List result = new ArrayList();
                    result.addAll(members.result);
                    result.addAll(teams.result);
                    result.addAll(projects.result);
                    return result;
                });
    }

    public Observable<List<SearchModel>> searchModels(String keyword, String query, String projectId) {
        // Every model search below is scoped to the last saved workspace id, which is "" when none
        // has been saved.
        String workspaceId = getLastWorkspaceId();
        return searchRepo.searchAll(projectId, workspaceId, keyword, query);
    }

    public Single<PagedResponse<SearchModel.Event>> searchEventModels(String keyword, int pageSize, String query, String projectId) {
        String workspaceId = getLastWorkspaceId();
        return searchRepo.searchEvents(projectId, workspaceId, keyword, pageSize, query);
    }

    public Single<PagedResponse<SearchModel.Work>> searchWorkModels(String keyword, int pageSize, String query, String projectId) {
        String workspaceId = getLastWorkspaceId();
        return searchRepo.searchWorks(projectId, workspaceId, keyword, pageSize, query);
    }

    public Single<PagedResponse<SearchModel.Post>> searchPostModels(String keyword, int pageSize, String query, String projectId) {
        String workspaceId = getLastWorkspaceId();
        return searchRepo.searchPosts(projectId, workspaceId, keyword, pageSize, query);
    }

    public Single<PagedResponse<SearchModel.Task>> searchTaskModels(String keyword, int pageSize, String query, String projectId) {
        String workspaceId = getLastWorkspaceId();
        return searchRepo.searchTasks(projectId, workspaceId, keyword, pageSize, query);
    }

    public String getLastWorkspaceId() {
        return SharedPrefProvider.getUserPrefs().getString("last_workspace_id", "");
    }

    public String getSearchHistory() {
        return SharedPrefProvider.getUserPrefs().getString("search_history", "");
    }

    public List<String> getSearchHistoryList() {
        String str = SharedPrefProvider.getUserPrefs().getString("search_history", "");
        // An empty stored value gives a new mutable list.
        if (StringUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        // Splits the comma-separated string, so "a,b" yields [a, b]; split drops trailing empty
        // entries, so "a,b," gives the same result. The list from Arrays.asList is fixed-size, so
        // adding or removing items throws.
        return Arrays.asList(str.split(","));
    }

    /**
     * Stores the string as given. getSearchHistoryList expects entries joined by commas, so an
     * entry that itself contains a comma comes back split in two.
     */
    public void saveSearchHistory(String str) {
        SharedPrefProvider.getUserPrefs().edit().putString("search_history", str).apply();
    }

    /**
     * Writes an empty string rather than removing the key; both readers treat that as no history.
     */
    public void clearSearchHistory() {
        SharedPrefProvider.getUserPrefs().edit().putString("search_history", "").apply();
    }

    public Single<List<Object>> searchQuick(String query, String projectId) {
        // In a personal workspace, the task-key lookup and the post request are replaced by empty
        // results.
        boolean vipPersonal = OrganizationLogic.isPersonalWorkspaceId(organizationId);
        Matcher matcher = taskKeyPattern.matcher(query);
        // Seven sources, each asking for 5 items. A source that is not needed is replaced with
        // Single.just of an empty value, so the zip arity stays fixed. The || ordering runs find()
        // before any group() call.
        return Single.zip(
                searchRepo.getProjects(ownerType, organizationId, projectId, 5, null),
                "user".equals(ownerType) ? Single.just(new PagedResponse<Member>()) : searchRepo.getMembers(ownerType, organizationId, query, 5, null),
                (!matcher.find() || vipPersonal) ? Single.just(new ArrayList<Task>()) : searchRepo.getTaskList(organizationId, matcher.group(1), matcher.group(2)),
                searchRepo.searchTasks(ownerType, organizationId, projectId, 5, null),
                vipPersonal ? Single.just(new PagedResponse<Post>()) : searchRepo.getPosts(ownerType, organizationId, projectId, 5, null),
                searchRepo.getWorks(ownerType, organizationId, projectId, 5, null),
                searchRepo.getEvents(ownerType, organizationId, projectId, 5, null),

                (projects, members, tasksByKey, tasks, posts, works, events) -> {
                    List result = new ArrayList();

                    result.addAll(projects.result);
                    // The member and post lists are guarded against null because either may come
                    // from a placeholder response.
                    if (members.result != null) {
                        result.addAll(members.result);
                    }
                    result.addAll(tasks.result);
                    if (posts.result != null) {
                        result.addAll(posts.result);
                    }
                    result.addAll(works.result);
                    result.addAll(events.result);

                    // Key hits go to the front, ahead of projects, without being de-duplicated
                    // against the task results as they are in searchAllTypes.
                    result.addAll(0, tasksByKey);
                    return result;
                }
        );
    }

    public Single<List<Object>> searchAllTypes(String query, String projectId) {
        // Unlike searchQuick, the key lookup here ignores the personal-workspace case and runs
        // whenever the query starts with a task key.
        Matcher matcher = taskKeyPattern.matcher(query);

        // Eight sources of up to 5 items each; combineSearchResults flattens them and adds the
        // ObjectType markers.
        return Single.zip(
                searchRepo.getProjects(ownerType, organizationId, projectId, 5, null),
                "user".equals(ownerType) ? Single.just(new PagedResponse<Member>()) : searchRepo.getMembers(ownerType, organizationId, query, 5, null),

                matcher.find() ? searchRepo.getTaskList(organizationId, matcher.group(1), matcher.group(2)) : Single.just(new ArrayList<Task>()),
                searchRepo.searchTasks(ownerType, organizationId, projectId, 5, null),

                searchRepo.getWorks(ownerType, organizationId, projectId, 5, null),
                searchRepo.getCollections(ownerType, organizationId, projectId, 5, null),
                searchRepo.getEvents(ownerType, organizationId, projectId, 5, null),
                searchRepo.getPosts(ownerType, organizationId, projectId, 5, null),

                (projects, members, tasksByKey, tasks, works, collections, events, posts) -> combineSearchResults(
                        projects, members, tasksByKey, tasks, works, collections, events, posts
                ));
    }

    /**
     * Keeps prioritized items first and appends fallback items not already among them, comparing
     * with List.contains and therefore equals: prioritized [A] and fallback [B, A, C] give [A, B,
     * C]. An empty prioritized list returns the fallback list itself, not a copy.
     */
    private List<Task> mergeUniqueTasks(final List<Task> prioritized, final List<Task> fallback) {
        if (prioritized.isEmpty()) {
            return fallback;
        }
        List<Task> merged = new ArrayList<>();
        merged.addAll(prioritized);
        merged.addAll(CollectionUtils.filter(fallback, task -> !prioritized.contains(task)));
        return merged;
    }
}
