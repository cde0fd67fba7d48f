/*
 * Runs searches over events, teams, collections, members, works, posts, projects and tasks by
 * forwarding every call, arguments unchanged, to the remote search implementation. Paged searches
 * take a team, tags, a query, a page number and a sort key, and return a Single holding one
 * PagedResponse. searchAll and searchTasksByQuery have different shapes. The two constructors
 * decide which implementations are used.
 */
package app.remote2;

import app.remote.NetworkSearchRepo;
import app.local.EmptySearchRepository;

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

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

import api2.SearchService;

public class SearchFacade implements SearchService {
    /**
     * Set only by the protected constructor; every search method reads remote.
     */
    private SearchService remote;
    private SearchService local;

    public SearchFacade() {
        // Default wiring: a network repository as remote and an EmptySearchRepository as local.
        this(new NetworkSearchRepo(), new EmptySearchRepository());
    }


    /**
     * Lets subclasses supply other implementations. No null check is made, so a null remote fails
     * on the first search call.
     */
    protected SearchFacade(SearchService remote, SearchService local) {
        this.remote = remote;
        this.local = local;
    }

    @Override
    public Single<PagedResponse<Event>> searchEvents(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchEvents(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<Team>> searchTeams(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchTeams(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<Collection>> searchCollections(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchCollections(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<Member>> searchMembers(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchMembers(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<Work>> searchWorks(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchWorks(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<Post>> searchPosts(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchPosts(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<SearchModel.Post>> searchPostResults(String team, String tags, String query, int page, String sortBy) {
        // Returns SearchModel.Post rather than Post. Each Results method differs from its
        // counterpart only in this element type; the arguments are identical.
        return this.remote.searchPostResults(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<SearchModel.Work>> searchWorkResults(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchWorkResults(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<Project>> searchProjects(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchProjects(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<SearchModel.Event>> searchEventResults(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchEventResults(team, tags, query, page, sortBy);
    }

    @Override
    public Single<PagedResponse<SearchModel.Task>> searchTaskResults(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchTaskResults(team, tags, query, page, sortBy);
    }

    @Override
    public Observable<List<SearchModel>> searchAll(String team, String tags, String query, String sortBy) {
        // Takes no page number and returns an Observable of lists, so it may emit more than one
        // list. Each emission is whatever the remote sends.
        return this.remote.searchAll(team, tags, query, sortBy);
    }

    @Override
    public Single<List<Task>> searchTasksByQuery(String groupId, String query, String sort) {
        // Takes a group id and a sort key instead of team, tags, page and sortBy, and returns a
        // plain list in a Single with no paging wrapper.
        return this.remote.searchTasksByQuery(groupId, query, sort);
    }

    @Override
    public Single<PagedResponse<Task>> searchTasks(String team, String tags, String query, int page, String sortBy) {
        return this.remote.searchTasks(team, tags, query, page, sortBy);
    }
}
