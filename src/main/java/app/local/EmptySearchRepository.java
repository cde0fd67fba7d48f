/*
 * Implements the search service without searching anything. searchAll completes at once with no
 * results, while every other method returns Single.never, which signals neither success nor error.
 * A subscriber to one of those keeps waiting until it disposes or applies its own timeout.
 * Combining one in zip or concat holds the combined stream open for the same reason.
 */
package app.local;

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

import api2.SearchService;

public class EmptySearchRepository implements SearchService {
    @Override
    public Observable<List<SearchModel>> searchAll(String text, String orgId, String projId, String limit) {
        // Completes empty straight away, so a caller collecting results gets onComplete and no
        // list, not an empty list.
        return Observable.empty();
    }

    @Override
    public Single<PagedResponse<Work>> searchWorks(String text, String orgId, String projId, int limit, String dueDate) {
        // Single.never keeps the subscription open forever. limit and dueDate are not read, so no
        // argument can change this.
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Team>> searchTeams(String text, String orgId, String projId, int limit, String finishTime) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Task>> searchTasks(String text, String orgId, String projId, int limit, String executors) {
        return Single.never();
    }

    @Override
    public Single<List<Task>> searchTasksByQuery(String text, String orgId, String projId) {
        // Returns a plain list rather than a paged response, but it never produces a value either.
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Member>> searchMembers(String text, String orgId, String projId, int limit, String isValid) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Collection>> searchCollections(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Post>> searchPosts(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Event>> searchEvents(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<SearchModel.Event>> searchEventResults(String text, String orgId, String projId, int limit, String page) {
        // Methods returning SearchModel result types behave the same as those returning model
        // types: they never emit.
        return Single.never();
    }

    @Override
    public Single<PagedResponse<SearchModel.Task>> searchTaskResults(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<SearchModel.Post>> searchPostResults(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<SearchModel.Work>> searchWorkResults(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Project>> searchProjects(String text, String orgId, String projId, int limit, String page) {
        return Single.never();
    }
}
