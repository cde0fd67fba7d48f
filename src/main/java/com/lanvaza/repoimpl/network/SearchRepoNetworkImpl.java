/*
 * Serves search and listing requests through a CoreApi that can decode polymorphic search results.
 * Each public method gets that API from searchApi, forwards its arguments to the matching fetch
 * call and returns the reactive result. The nested deserializer turns each JSON search result into
 * a SearchModel subclass chosen by its "type" field, then attaches the result's nested project
 * object as projectInfo. Keyword handling differs between methods: some pass the keyword through
 * nullIfEmpty first, others send it unchanged.
 */
package com.lanvaza.repoimpl.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.client.api.CoreApi;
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
import com.lanvaza.repo.SearchRepo;
import com.lanvaza.utils.ISODateAdapter;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class SearchRepoNetworkImpl implements SearchRepo {


    /**
     * Maps any keyword that StringUtils reports as empty to null and returns every other keyword
     * unchanged. Only searchPosts, searchWorks, searchEvents and searchTasks call it, so the
     * remaining methods forward the keyword exactly as received.
     */
    private String nullIfEmpty(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            keyword = null;
        }
        return keyword;
    }

    // Picks the SearchModel subclass from the "type" field; a missing type means a task.
    private class SearchModelDeserializer implements JsonDeserializer<SearchModel> {
        @Override
        public SearchModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A fresh Gson is built for every element, with only the ISO date adapter registered.
            // Because it lacks this deserializer, parsing into SearchModel.class in the fallback
            // branch does not call back into deserialize.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new ISODateAdapter());
            Gson gson = builder.create();

            SearchModel searchObj;
            JsonObject searchObject = json.getAsJsonObject();
            // Defaults to "task", so an object with no "type" field is still parsed as a task.
            String type = "task";
            if (searchObject.has("type")) {
                type = searchObject.get("type").getAsString();
            }
            if ("task".equals(type)) {
                searchObj = gson.fromJson(searchObject, SearchModel.Task.class);
                // Set explicitly so a task whose JSON had no "type" field still carries "task"
                // afterwards.
                searchObj.type = "task";
            } else if ("post".equals(type)) {
                searchObj = gson.fromJson(searchObject, SearchModel.Post.class);
            } else if ("work".equals(type)) {
                searchObj = gson.fromJson(searchObject, SearchModel.Work.class);
            } else if ("event".equals(type)) {
                searchObj = gson.fromJson(searchObject, SearchModel.Event.class);
            } else if ("entry".equals(type)) {
                searchObj = gson.fromJson(searchObject, SearchModel.Entry.class);
            } else {
                // An unrecognised type value falls back to the base SearchModel class rather than
                // failing, so that element is parsed without any subclass fields.
                searchObj = gson.fromJson(searchObject, SearchModel.class);
            }
            // This runs after every branch. A missing "project" key gives a null element, for
            // which Gson's fromJson returns null, so projectInfo is left null.
            JsonElement projectObj = searchObject.get("project");
            SearchModel.ProjectInfo projectInfo = gson.fromJson(projectObj, SearchModel.ProjectInfo.class);
            searchObj.projectInfo = projectInfo;
            return searchObj;
        }
    }

    /**
     * Each call goes back to the factory, passing SearchModelDeserializer as the type adapter for
     * SearchModel. The value is not kept in a field, so this class holds no state.
     */
    private CoreApi searchApi() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(SearchModel.class, new SearchModelDeserializer());
    }

    @Override
    public Single<PagedResponse<Event>> getEvents(String organizationId, String keyword, String project, int limit, String pageToken) {
        // subscribeOn(Schedulers.io()) makes the subscription, and therefore the request, start on
        // RxJava's IO thread pool rather than on the subscribing thread.
        return searchApi()
                .fetchEvents(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Collection>> getCollections(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi()
                .fetchCollections(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Member>> getMembers(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi()
                .fetchMembers(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Team>> getTeams(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi()
                .fetchTeams(organizationId, keyword, project, limit, pageToken);
    }

    @Override
    public Single<PagedResponse<Work>> getWorks(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi()
                .fetchWorks(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Post>> getPosts(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi()
                .fetchPosts(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getProjects(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi().fetchProjects(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Post>> searchPosts(String organizationId, String keyword, String project, int limit, String pageToken) {
        // The keyword is normalised here, so an empty keyword reaches fetchSearchPosts as null;
        // searchWorks, searchEvents and searchTasks below do the same.
        return searchApi().fetchSearchPosts(organizationId, nullIfEmpty(keyword), project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Work>> searchWorks(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi().fetchSearchWorks(organizationId, nullIfEmpty(keyword), project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Event>> searchEvents(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi().fetchSearchEvents(organizationId, nullIfEmpty(keyword), project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<SearchModel.Task>> searchTasks(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi().fetchSearchTasks(organizationId, nullIfEmpty(keyword), project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<SearchModel>> searchAll(String organizationId, String keyword, String project, String pageToken) {
        // Unlike the four typed search methods, searchAll takes no limit and forwards the keyword
        // without nullIfEmpty.
        return searchApi()
                .fetchSearchAll(organizationId, keyword, project, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Task>> getTaskList(String organizationId, String projectId, String q) {
        // fetchTaskList emits lists, and flatMap with fromIterable flattens each one into single
        // items. cast fails the stream with ClassCastException on any item that is not a Task.
        // toList gathers every item, across all emitted lists, into one list once the source
        // completes; if none arrive, the list is empty.
        return searchApi().fetchTaskList(organizationId, projectId, q)
                .flatMap(Observable::fromIterable)
                .cast(Task.class)
                .toList()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Task>> getTasks(String organizationId, String keyword, String project, int limit, String pageToken) {
        return searchApi().fetchTasks(organizationId, keyword, project, limit, pageToken)
                .subscribeOn(Schedulers.io());
    }

}
