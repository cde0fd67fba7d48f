/*
 * Declares the search calls. Twelve of them return one PagedResponse through a Single, and each
 * takes four Strings with an int page as the fourth argument. The SearchModel variants page over
 * search-result records instead of the plain Post, Work, Event and Task models. searchAll streams
 * one unpaged List<SearchModel>, and searchTasksByQuery returns one unpaged List<Task>.
 */
package api2;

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

public interface SearchService {
    /**
     * The String order differs between methods. Here query comes last, while searchPosts puts
     * query first and projectId last, so two swapped arguments still match every parameter type
     * and the compiler gives no warning.
     */
    Single<PagedResponse<Event>> searchEvents(String projectId, String workId, String orgId, int page, String query);

    Single<PagedResponse<Team>> searchTeams(String workId, String query, String projectId, int page, String orgId);

    Single<PagedResponse<Collection>> searchCollections(String workId, String projectId, String orgId, int page, String query);

    Single<PagedResponse<Member>> searchMembers(String projectId, String query, String orgId, int page, String workId);

    Single<PagedResponse<Work>> searchWorks(String query, String workId, String userId, int page, String type);

    Single<PagedResponse<Post>> searchPosts(String query, String workId, String orgId, int page, String projectId);

    Single<PagedResponse<SearchModel.Post>> searchPostResults(String query, String workId, String userId, int page, String orgId);

    /**
     * query is second here, after projectId, unlike searchPostResults and searchEventResults,
     * where it comes first.
     */
    Single<PagedResponse<SearchModel.Work>> searchWorkResults(String projectId, String query, String type, int page, String workId);

    Single<PagedResponse<Project>> searchProjects(String query, String userId, String orgId, int page, String type);

    Single<PagedResponse<SearchModel.Event>> searchEventResults(String query, String workId, String orgId, int page, String projectId);

    Single<PagedResponse<SearchModel.Task>> searchTaskResults(String query, String userId, String workId, int page, String projectId);

    Observable<List<SearchModel>> searchAll(String projectId, String query, String type, String orgId);

    Single<List<Task>> searchTasksByQuery(String query, String workId, String taskId);

    Single<PagedResponse<Task>> searchTasks(String query, String workId, String taskId, int page, String assigneeId);
}
