/*
 * Keeps a history of visited objects. Entries are saved to and deleted from a local db after a
 * validity check, and the history list is fetched from the core API with a Gson deserializer that
 * builds each History from the server JSON. All three operations subscribe on io, and the fetch
 * turns errors into an empty list.
 */
package com.lanvaza.repoimpl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.db.DbFactory;
import app.draft.HistoryRepository;
import com.lanvaza.model.History;
import com.lanvaza.repo.HistoryRepo;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryRepoImpl implements HistoryRepo {

    private HistoryRepository historyDb = DbFactory.getTaskRepo();

    private CoreApi historyApi() {
        // A client is built on each call with the deserializer registered for History, so every
        // History in the response passes through HistoryDeserializer.
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(History.class, new HistoryDeserializer());
    }

    private void saveHistoryToDb(History history, CompletableEmitter completableEmitter) throws Exception {
        // An invalid history fails the Completable with InvalidParameterException instead of being
        // written. The return keeps onError from also firing after onComplete.
        if (isValidHistory(history)) {
            this.historyDb.saveHistory(history);
            completableEmitter.onComplete();
            return;
        }
        completableEmitter.onError(new InvalidParameterException("History is not valid"));
    }

    private void deleteHistoryFromDb(History history, CompletableEmitter completableEmitter) throws Exception {
        if (isValidHistory(history)) {
            this.historyDb.delete(history);
            completableEmitter.onComplete();
            return;
        }
        completableEmitter.onError(new InvalidParameterException("History is not valid"));
    }

    private boolean isValidHistory(History history) {
        // All three fields must be non-null. The deserializer sets title only for task, post,
        // event and work, so a history of any other type, for example "file", fails this check.
        return history.type != null && history.objectId != null && history.title != null;
    }

    @Override
    public Completable saveHistory(History history) {
        return Completable.create(completableEmitter -> saveHistoryToDb(history, completableEmitter)).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteHistory(History history) {
        return Completable.create(completableEmitter -> deleteHistoryFromDb(history, completableEmitter)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<History>> getHistories() {
        // Any network or parsing error becomes an empty list, so subscribers never see an error
        // and cannot tell a failure from having no history.
        return historyApi().getHistories().onErrorReturnItem(Collections.emptyList()).subscribeOn(Schedulers.io());
    }

    private class HistoryDeserializer implements JsonDeserializer<History> {

        @Override
        public History deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            History history = new History();
            if (jsonElement.isJsonObject()) {
                JsonObject root = jsonElement.getAsJsonObject();
                // Requires a data member that is a JSON object. If the key is missing, get returns
                // null and the next call throws.
                JsonObject data = root.get("data").getAsJsonObject();
                // The whole data object is kept as a JSON string in payload.
                history.payload = data.toString();
                history.type = root.get("refType").getAsString();
                Date accessTime = DateUtils.parseDate(root.get("accessTime").getAsString());
                // When parseDate yields null, lastVisited keeps whatever value History starts
                // with.
                if (accessTime != null) {
                    history.lastVisited = accessTime.getTime();
                }
                history.objectId = data.get("_id").getAsString();
                // project is optional, and its name is read only when project is an object that
                // has a name key.
                if (data.get("project") != null && data.get("project").isJsonObject()) {
                    JsonObject project = data.get("project").getAsJsonObject();
                    if (project.get("name") != null) {
                        history.projectTitle = project.get("name").getAsString();
                    }
                }
                // The title comes from a different data key per type: content for task, title for
                // post and event, and fileName for work. Any other type leaves it unset.
                if ("task".equals(history.type)) {
                    history.title = data.get("content").getAsString();
                } else if ("post".equals(history.type) || "event".equals(history.type)) {
                    history.title = data.get("title").getAsString();
                } else if ("work".equals(history.type)) {
                    history.title = data.get("fileName").getAsString();
                }
            }
            // A non-JSON-object element returns a History with none of the fields above set.
            return history;
        }
    }
}
