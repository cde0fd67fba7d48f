/*
 * Saves, removes and fetches visit-history entries. Saves and removals pass a null check on type,
 * objectId and title before reaching the repository from Repositories; saves use its update call.
 * Both run as Completables on the RxJava io scheduler. The list is fetched from a remote API whose
 * History objects are decoded by HistoryDeserializer, and a failed fetch becomes an empty list.
 */
package app.remote2;

import app.draft.HistoryRepository;
import app.draft.Repositories;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.History;
import com.lanvaza.utils.DateKt;

import api.LanvazaApi;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.CompletableEmitter;

import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import api2.HistoryApi;

public class HistoryRepositoryImpl  implements HistoryApi {
    private HistoryRepository historyRepository  = Repositories.getHistoryRepository();

    /**
     * Asks the shared factory for an API on each call, registering HistoryDeserializer as the type
     * adapter for History.
     */
    private LanvazaApi historyService() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(History.class,new HistoryDeserializer());
    }

    @Override
    public Completable saveHistory(History history) {
        // Completable.create defers validation and the write until subscription. Any exception
        // thrown by insertHistory is delivered to the subscriber as an error signal.
        return Completable.create(e ->
                insertHistory(history, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable removeHistory(History history) {
        return Completable.create(e ->
                deleteHistory(history, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<List<History>> getHistories() {
                // onErrorReturnItem turns any network or parsing failure into an empty list, so
                // callers cannot tell a failure from having no history.
                return historyService()
                        .getDashboardHistory()
                        .onErrorReturnItem(Collections.emptyList())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void insertHistory(History history, CompletableEmitter emitter) throws Exception {
        if (isValidHistory(history)) {
            historyRepository.update(history);
            emitter.onComplete();
        } else {
            emitter.onError(new InvalidParameterException("History is not valid"));
        }
    }

    private void deleteHistory(History history, CompletableEmitter emitter) throws Exception {
        if (isValidHistory(history)) {
            historyRepository.delete(history);
            emitter.onComplete();
        } else {
            emitter.onError(new InvalidParameterException("History is not valid"));
        }
    }

    /**
     * Only null fails here; empty strings pass. A null history throws NullPointerException, which
     * Completable.create reports as an error.
     */
    private boolean isValidHistory(History history) {
        return history.type != null &&
                history.objectId != null &&
                history.title != null;
    }

    /**
     * History Deserialize
     */
    private class HistoryDeserializer implements JsonDeserializer<History> {

        @Override
        public History deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            History history = new History();
            // A non-object element returns a History with none of the fields below set.
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // data, refType, accessTime and data._id are all required. If a key is missing,
                // get or getAsJsonPrimitive returns null and the next call throws out of the
                // parser.
                JsonObject dataJson = jsonObject.get("data").getAsJsonObject();
                history.payload = dataJson.toString();
                history.type = jsonObject.getAsJsonPrimitive("refType").getAsString();
                // When parseIsoDate yields null, lastVisited is left as constructed.
                Date visitedDate = DateKt.parseIsoDate(jsonObject.get("accessTime").getAsString());
                if (visitedDate != null) {
                    history.lastVisited = visitedDate.getTime();
                }
                history.objectId = dataJson.get("_id").getAsString();
                if (dataJson.get("project") != null && dataJson.get("project").isJsonObject()) {
                    JsonObject jsonObject1 = dataJson.get("project").getAsJsonObject();
                    if (jsonObject1.get("name") != null) {
                        history.projectTitle = jsonObject1.get("name").getAsString();
                    }
                }
                // The title source depends on refType: task uses content, post and event use
                // title, and work uses fileName. For example, refType "post" with data
                // {"_id":"a","title":"Plan"} gives the title "Plan". Any other refType leaves
                // title as the constructor set it.
                if ("task".equals(history.type)) {
                    history.title = dataJson.get("content").getAsString();
                } else if ("post".equals(history.type) || "event".equals(history.type)) {
                    history.title = dataJson.get("title").getAsString();
                } else if ("work".equals(history.type)) {
                    history.title = dataJson.get("fileName").getAsString();
                }
            }
            return history;
        }
    }
}
