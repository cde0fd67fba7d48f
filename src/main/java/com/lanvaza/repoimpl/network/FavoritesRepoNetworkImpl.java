/*
 * Fetches favourites for one item type, or by favourites id, from the network on the IO scheduler.
 * The FavoritesModel items in each response hold a different class in their data field depending
 * on refType. getFavoritesService registers FavoritesModelDeserializer for FavoritesModel on the
 * client, so every item parsed through that client goes through that dispatch.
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
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.repo.FavoritesRepo;
import com.lanvaza.utils.ISODateAdapter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Date;

public class FavoritesRepoNetworkImpl implements FavoritesRepo {
    /**
     * Parses one favourites item in two passes. The first pass reads the whole object as a
     * FavoritesModel, and the second reads its "data" object again as the class that refType
     * names.
     */
    private class FavoritesModelDeserializer implements JsonDeserializer<FavoritesModel> {
        @Override
        public FavoritesModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Builds a fresh Gson that knows only ISODateAdapter. Parsing FavoritesModel with it
            // therefore cannot re-enter this deserializer. It is rebuilt for every item.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new ISODateAdapter());
            Gson gson = builder.create();
            JsonObject jsonObject = json.getAsJsonObject();
            FavoritesModel favoritesModel = gson.fromJson(jsonObject, FavoritesModel.class);
            // refType is required: if the key is absent, get returns null and getAsString throws
            // NullPointerException.
            String refType = jsonObject.get("refType").getAsString();
            // For example, refType "event" parses "data" as an Event and replaces whatever the
            // first pass put in data.
            if ("task".equals(refType)) {
                favoritesModel.setData(gson.fromJson(jsonObject.getAsJsonObject("data"), Task.class));
                return favoritesModel;
            } else if ("post".equals(refType)) {
                favoritesModel.setData(gson.fromJson(jsonObject.getAsJsonObject("data"), Post.class));
                return favoritesModel;
            } else if ("work".equals(refType)) {
                favoritesModel.setData(gson.fromJson(jsonObject.getAsJsonObject("data"), Work.class));
                return favoritesModel;
            } else if ("event".equals(refType)) {
                favoritesModel.setData(gson.fromJson(jsonObject.getAsJsonObject("data"), Event.class));
                return favoritesModel;
            } else if ("entry".equals(refType)) {
                favoritesModel.setData(gson.fromJson(jsonObject.getAsJsonObject("data"), Entry.class));
                return favoritesModel;
            } else if ("taskFile".equals(refType)) {
                favoritesModel.setData(gson.fromJson(jsonObject.getAsJsonObject("data"), TaskFile.class));
                return favoritesModel;
            }
            // Any other refType keeps data as the first, generic pass left it.
            return favoritesModel;
        }
    }

    private CoreApi getFavoritesService() {
        // Builds a new deserializer and asks the factory for a client on every call, so no parsing
        // state is shared between requests.
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(FavoritesModel.class, new FavoritesModelDeserializer());
    }

    @Override
    public Observable<FavoritesResponse> getEntryFavorites(int earlyThan) {
        // Each typed getter sends its refType literal together with earlyThan, while
        // getFavoritesById sends only the id.
        return getFavoritesService().getFavoriteEntries("entry", earlyThan).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesResponse> getEventFavorites(int earlyThan) {
        return getFavoritesService().getFavoriteEvents("event", earlyThan).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesResponse> getPostFavorites(int earlyThan) {
        return getFavoritesService().getFavoritePosts("post", earlyThan).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesResponse> getTaskFavorites(int earlyThan) {
        return getFavoritesService().getFavoriteTasks("task", earlyThan).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesResponse> getFavoritesById(int favoritesId) {
        return getFavoritesService().getFavorites(favoritesId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesResponse> getWorkFavorites(int earlyThan) {
        return getFavoritesService().getFavoriteWorks("work", earlyThan).subscribeOn(Schedulers.io());
    }
}
