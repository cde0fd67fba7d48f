/*
 * Serves search requests through CoreApi clients configured with SearchModelDeserializer, so JSON
 * entries of mixed kinds come back as the matching SearchModel subtype. Each method forwards its
 * arguments to the CoreApi method of the same name. The four *Results methods reorder arguments
 * for their endpoints and turn blank project ids into null via nullIfBlank. The other methods pass
 * the caller's values through unchanged. searchTasksByQuery is the only method that reshapes the
 * response, narrowing each listed element to Task.
 */
package app.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.client.factory.CoreApiFactory;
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
import com.lanvaza.utils.DateTypeAdapter;
import com.lanvaza.utils.ValidationUtils;

import com.lanvaza.client.api.CoreApi;

import api2.SearchService;

import app.schedulers.AppSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class NetworkSearchRepo implements SearchService {

    /**
     * Maps whatever ValidationUtils.isEmpty treats as empty to null, so the request carries null
     * rather than that value.
     */
    private String nullIfBlank(String projectId) {
        return ValidationUtils.isEmpty(projectId) ? null : projectId;
    }

    private CoreApi searchApi() {
        // A client is requested from the factory on every call, each time registering a new
        // SearchModelDeserializer for SearchModel.class; without it, Gson would read every entry
        // as the base SearchModel type.
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(SearchModel.class, new SearchModelDeserializer());
    }

    @Override
    public Single<PagedResponse<Event>> searchEvents(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchEvents(query, projectId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Team>> searchTeams(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchTeams(query, projectId, tagId, limit, nextPageToken);
    }

    @Override
    public Single<PagedResponse<Collection>> searchCollections(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchCollections(query, projectId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Member>> searchMembers(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchMembers(query, projectId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Work>> searchWorks(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchWorks(query, projectId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Post>> searchPosts(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchPosts(query, projectId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Post>> searchPostResults(String query, String projectId, String tagId, int limit, String nextPageToken) {
        // The endpoint takes project id, tag id and then query, which is not the order of this
        // method's parameters.
        return searchApi()
                .searchPostResults(nullIfBlank(projectId), tagId, query, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Work>> searchWorkResults(String query, String projectId, String tagId, int limit, String nextPageToken) {
        // This endpoint's order is tag id, query, then project id, unlike the other *Results
        // calls; putting the values in another order would send the query in the wrong slot.
        return searchApi()
                .searchWorkResults(tagId, query, nullIfBlank(projectId), limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> searchProjects(String query, String orgId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchProjects(query, orgId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Event>> searchEventResults(String query, String projectId, String tagId, int limit, String nextPageToken) {
        // Same project, tag, query order as searchPostResults, with a blank project id sent as
        // null.
        return searchApi()
                .searchEventResults(nullIfBlank(projectId), tagId, query, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Task>> searchTaskResults(String query, String projectId, String tagId, int limit, String nextPageToken) {
        // Same reordering and nullIfBlank handling as searchEventResults.
        return searchApi()
                .searchTaskResults(nullIfBlank(projectId), tagId, query, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<SearchModel>> searchAll(String query, String projectId, String tagId, String nextPageToken) {
        // projectId is passed as given, without nullIfBlank, ahead of tagId and query; no limit is
        // sent.
        return searchApi()
                .searchAll(projectId, tagId, query, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<Task>> searchTasksByQuery(String query, String projectId, String tagId) {
        // Flattens the list into single items, casts each one to Task and collects them back into
        // a list; an item that isn't a Task makes cast emit ClassCastException, and the Single
        // fails.
        return searchApi()
                .searchTasksByQuery(projectId, tagId, query)
                .flatMapObservable(Observable::fromIterable)
                .cast(Task.class)
                .toList()
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Task>> searchTasks(String query, String projectId, String tagId, int limit, String nextPageToken) {
        return searchApi()
                .searchTasks(query, projectId, tagId, limit, nextPageToken)
                .subscribeOn(AppSchedulers.io());
    }

    // Picks the SearchModel subtype from the "type" field; a missing type means a task.
    private class SearchModelDeserializer implements JsonDeserializer<SearchModel> {
        /**
         * Gson calls this for every SearchModel in a response, including each element of a
         * List<SearchModel>.
         */
        @Override
        public SearchModel deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context) throws JsonParseException {
            // A fresh Gson per element, with only the Date adapter. Because it lacks this
            // deserializer, the fallback fromJson(..., SearchModel.class) below reads the fields
            // directly instead of calling deserialize again.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
            // Throws IllegalStateException if the element is not a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();
            // Defaults to task, so {"title":"x"} with no type key becomes a SearchModel.Task.
            String type = "task";
            if (jsonObject.has("type")) {
                type = jsonObject.get("type").getAsString();
            }
            SearchModel result;
            if ("task".equals(type)) {
                result = gson.fromJson(jsonObject, SearchModel.Task.class);
                // Set explicitly so that items parsed through the missing-type default also report
                // type task.
                result.type = "task";
            } else if ("post".equals(type)) {
                result = gson.fromJson(jsonObject, SearchModel.Post.class);
            } else if ("work".equals(type)) {
                result = gson.fromJson(jsonObject, SearchModel.Work.class);
            } else if ("event".equals(type)) {
                result = gson.fromJson(jsonObject, SearchModel.Event.class);
            } else if ("entry".equals(type)) {
                result = gson.fromJson(jsonObject, SearchModel.Entry.class);
            } else {
                // Any other type value, for example "note", yields a plain SearchModel with only
                // the base fields filled.
                result = gson.fromJson(jsonObject, SearchModel.class);
            }
            // Runs for every branch. Gson returns null for an absent project key, which leaves
            // projectInfo null.
            result.projectInfo = gson.fromJson(jsonObject.get("project"), SearchModel.ProjectInfo.class);
            return result;
        }
    }
}
