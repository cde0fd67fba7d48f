/*
 * Declares keyword searches scoped by organization and project. Most methods share one shape
 * (organizationId, keyword, project, limit, pageToken) and return a Single of PagedResponse, so
 * each call yields one page or an error. The search-prefixed methods return SearchModel's nested
 * types, while the get-prefixed ones return the plain models. searchAll and getTaskList break this
 * pattern: searchAll takes no limit and returns an Observable, and getTaskList takes a q string
 * and returns an unpaged Single list.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.Task;
import com.lanvaza.model.Team;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.PagedResponse;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * The operations of SearchRepo, as its implementations provide them:
 * SearchRepoDbImpl, SearchRepoImpl, SearchRepoNetworkImpl.
 */
public interface SearchRepo {
    /**
     * limit is a primitive int, so it cannot be null. pageToken is a String that the caller passes
     * in to ask for a later page.
     */
    Single<PagedResponse<Event>> getEvents(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<Collection>> getCollections(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<Member>> getMembers(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<Team>> getTeams(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<Work>> getWorks(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<Post>> getPosts(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<Project>> getProjects(String organizationId, String keyword, String project, int limit, String pageToken);

    /**
     * Takes the same arguments as getPosts, but each page holds SearchModel.Post instead of Post.
     */
    Single<PagedResponse<SearchModel.Post>> searchPosts(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<SearchModel.Work>> searchWorks(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<SearchModel.Event>> searchEvents(String organizationId, String keyword, String project, int limit, String pageToken);

    Single<PagedResponse<SearchModel.Task>> searchTasks(String organizationId, String keyword, String project, int limit, String pageToken);

    /**
     * Returns an Observable, so results may arrive as more than one list rather than as a single
     * page.
     */
    Observable<List<SearchModel>> searchAll(String organizationId, String keyword, String project, String pageToken);

    /**
     * Takes projectId and a q string with no paging, and returns the whole list in one Single
     * emission.
     */
    Single<List<Task>> getTaskList(String organizationId, String projectId, String q);

    /**
     * Takes the paged shape of the getters above it and returns a page of plain Task.
     */
    Single<PagedResponse<Task>> getTasks(String organizationId, String keyword, String project, int limit, String pageToken);
}
