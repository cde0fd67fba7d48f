/*
 * Fetches pages of the user's favorites, with one method per kind of favorited item. Each method
 * passes a type string and page number to a LanvazaApi client built with a custom FavoritesModel
 * deserializer, and the request runs on the io scheduler. The deserializer reads each favorite
 * twice: first as a plain FavoritesModel, then again for its data field, whose class is chosen by
 * refType.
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
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.utils.DateTypeAdapter;
import api.LanvazaApi;
import api2.FavoritesApi;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Date;

public class FavoritesNetworkRepository implements FavoritesApi {

  /**
   * Every call gets a new client from the shared factory, each with its own new
   * FavoritesDeserializer.
   */
  private LanvazaApi favoritesApi() {
    return CoreApiFactory.getSharedInstance()
        .buildTbApiWithTypeAdapter(FavoritesModel.class,
            new FavoritesDeserializer());
  }

  @Override
  public Observable<FavoritesResponse> getTaskFavorites(int page) {
    // Each kind calls a differently named API method with its own type string;
    // getCollectionFavorites sends only the page.
    return favoritesApi().getFavoritesOfType("task", page)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoritesResponse> getWorkFavorites(int page) {
    return favoritesApi().getMyFavorites("work", page)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoritesResponse> getPostFavorites(int page) {
    return favoritesApi().getFavoritesByType("post", page)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoritesResponse> getEventFavorites(int page) {
    return favoritesApi().getFavoritesPage("event", page)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoritesResponse> getEntryFavorites(int page) {
    return favoritesApi().getFavoritesByKindPage("entry", page)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoritesResponse> getCollectionFavorites(int page) {
    return favoritesApi().getMyFavoritesByPage(page)
        .subscribeOn(Schedulers.io());
  }

  // Picks the model class for "data" from the item's "refType".
  private class FavoritesDeserializer implements JsonDeserializer<FavoritesModel> {
    @Override
    public FavoritesModel deserialize(JsonElement jsonElement, Type type,
        JsonDeserializationContext context)
        throws JsonParseException {
      // Every item gets its own Gson with only the Date adapter. Parsing through context would
      // send FavoritesModel back into this deserializer and recurse without end.
      Gson gson = new GsonBuilder()
          .registerTypeAdapter(Date.class, new DateTypeAdapter())
          .create();

      JsonObject object = jsonElement.getAsJsonObject();
      FavoritesModel favoritesModel = gson.fromJson(object, FavoritesModel.class);

      // refType must be present as a JSON string. If the key is missing, get returns null and
      // getAsString throws a NullPointerException.
      String refType = object.get("refType").getAsString();

      // A refType not listed here keeps whatever data the plain parse produced. For example,
      // refType "post" replaces data with a Post parsed from the same "data" object.
      if ("task".equals(refType)) {
        favoritesModel.setData(gson.fromJson(object.getAsJsonObject("data"), Task.class));
      } else if ("post".equals(refType)) {
        favoritesModel.setData(gson.fromJson(object.getAsJsonObject("data"), Post.class));
      } else if ("work".equals(refType)) {
        favoritesModel.setData(gson.fromJson(object.getAsJsonObject("data"), Work.class));
      } else if ("event".equals(refType)) {
        favoritesModel.setData(gson.fromJson(object.getAsJsonObject("data"), Event.class));
      } else if ("entry".equals(refType)) {
        favoritesModel.setData(gson.fromJson(object.getAsJsonObject("data"), Entry.class));
      } else if ("taskFile".equals(refType)) {
        favoritesModel.setData(gson.fromJson(object.getAsJsonObject("data"), TaskFile.class));
      }

      return favoritesModel;
    }
  }

}
