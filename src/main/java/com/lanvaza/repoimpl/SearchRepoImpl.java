/*
 * Forwards every search and listing call unchanged to one SearchRepo, by default the network
 * implementation, and returns its Single or Observable as it is. The constructors accept a second
 * repository but store only the first, so no call here reads stored data, caches results or
 * recovers from errors.
 */
package com.lanvaza.repoimpl;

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
import com.lanvaza.repo.SearchRepo;
import com.lanvaza.repoimpl.db.SearchRepoDbImpl;
import com.lanvaza.repoimpl.network.SearchRepoNetworkImpl;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class SearchRepoImpl implements SearchRepo {
    /**
     * The field is not final but is assigned only in the constructor, and every override delegates
     * to it.
     */
    private SearchRepo networkRepo;

    /**
     * Default wiring: the network implementation is the delegate, and a database implementation is
     * passed to a constructor that does not retain it.
     */
    public SearchRepoImpl() {
        this(new SearchRepoNetworkImpl(), new SearchRepoDbImpl());
    }

    /**
     * The constructor is protected so that a subclass can supply a different delegate, such as a
     * stub; the dbRepo argument is not stored.
     */
    protected SearchRepoImpl(SearchRepo networkRepo, SearchRepo dbRepo) {
        this.networkRepo = networkRepo;
    }


    @Override
    public Single<PagedResponse<Event>> getEvents(String type, String cardDestType, String projectId, int number, String ownerId) {
        // Arguments go out in the order received, and number is not range-checked.
        return networkRepo.getEvents(type, cardDestType, projectId, number, ownerId);
    }

    @Override
    public Single<PagedResponse<Collection>> getCollections(String query, String filterType, String source, int flag, String sprintId) {
        // The int flag is forwarded as received; no meaning is attached to it here.
        return networkRepo.getCollections(query, filterType, source, flag, sprintId);
    }

    @Override
    public Single<PagedResponse<Member>> getMembers(String type, String filterType, String tag, int limit, String type2) {
        return networkRepo.getMembers(type, filterType, tag, limit, type2);
    }

    @Override
    public Single<PagedResponse<Team>> getTeams(String getWithSearch, String filterType, String tagId, int page, String includeTotal) {
        // Listing and paging parameters pass straight through, so the PagedResponse paging fields
        // are whatever the delegate returns.
        return networkRepo.getTeams(getWithSearch, filterType, tagId, page, includeTotal);
    }

    @Override
    public Single<PagedResponse<Work>> getWorks(String type, String cardDestType, String projectId, int number, String ownerId) {
        return networkRepo.getWorks(type, cardDestType, projectId, number, ownerId);

    }

    @Override
    public Single<PagedResponse<Post>> getPosts(String getWithSearch, String category, String projectId, int page, String pageSize) {
        // pageSize arrives as a String and is forwarded unparsed.
        return networkRepo.getPosts(getWithSearch, category, projectId, page, pageSize);
    }

    @Override
    public Single<PagedResponse<Project>> getProjects(String getWithSearch, String filterType, String id, int page, String activityId) {
        return networkRepo.getProjects(getWithSearch, filterType, id, page, activityId);
    }

    @Override
    public Single<PagedResponse<SearchModel.Post>> searchPosts(String query, String filterType, String id, int page, String pageToken) {
        // The search methods return SearchModel nested types while the get methods return plain
        // models. Each forwards to the delegate method of the same name, with no mapping between
        // the two.
        return networkRepo.searchPosts(query, filterType, id, page, pageToken);
    }

    @Override
    public Single<PagedResponse<SearchModel.Work>> searchWorks(String query, String filterType, String id, int page, String pageToken) {
        return networkRepo.searchWorks(query, filterType, id, page, pageToken);
    }

    @Override
    public Single<PagedResponse<SearchModel.Event>> searchEvents(String query, String filterType, String id, int page, String pageToken) {
        return networkRepo.searchEvents(query, filterType, id, page, pageToken);
    }

    @Override
    public Single<PagedResponse<SearchModel.Task>> searchTasks(String query, String filterType, String id, int page, String pageToken) {
        return networkRepo.searchTasks(query, filterType, id, page, pageToken);
    }

    @Override
    public Observable<List<SearchModel>> searchAll(String accessToken, String cardDestType, String projectId, String limit) {
        // limit is a String passed unparsed, and the emitted list is the delegate's.
        return networkRepo.searchAll(accessToken, cardDestType, projectId, limit);
    }

    @Override
    public Single<List<Task>> getTaskList(String accessToken, String cardDestType, String projectId) {
        // This call is not paged: it returns a Single holding the delegate's list.
        return networkRepo.getTaskList(accessToken, cardDestType, projectId);
    }

    @Override
    public Single<PagedResponse<Task>> getTasks(String q, String filterType, String id, int page, String activityId) {
        // The query q goes out as received, so an empty or null query is not intercepted here.
        return networkRepo.getTasks(q, filterType, id, page, activityId);
    }
}
