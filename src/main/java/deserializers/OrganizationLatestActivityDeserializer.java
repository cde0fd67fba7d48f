/*
 * Binds an OrganizationLatestActivity, then rebinds boundToObject as Task, Post, Work or Event
 * according to boundToObjectType. One static Gson with DateTypeAdapter is shared by all instances.
 * An unknown type, a null or non-object input, or a Gson syntax error yields null for the whole
 * activity.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanvaza.model.Event;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class OrganizationLatestActivityDeserializer implements JsonDeserializer<OrganizationLatestActivity> {
    private static final Gson gson;

    static {
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    }

    @Override
    public OrganizationLatestActivity deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            // For a non-object element, getAsJsonObject throws IllegalStateException, which the
            // catch below turns into null.
            if (jsonElement == null || jsonElement.getAsJsonObject() == null) {
                return null;
            }
            OrganizationLatestActivity activity = gson.fromJson(jsonElement, OrganizationLatestActivity.class);
            JsonObject root = jsonElement.getAsJsonObject();
            // boundToObjectType must be present: its absence gives a NullPointerException, which
            // is not one of the caught types.
            String boundType = root.get("boundToObjectType").getAsString();
            if ("task".equals(boundType)) {
                // A missing boundToObject gives a null bound object rather than an error.
                activity.setBoundToObject(gson.fromJson(root.getAsJsonObject("boundToObject"), Task.class));
            } else if ("post".equals(boundType)) {
                activity.setBoundToObject(gson.fromJson(root.getAsJsonObject("boundToObject"), Post.class));
            } else if ("work".equals(boundType)) {
                activity.setBoundToObject(gson.fromJson(root.getAsJsonObject("boundToObject"), Work.class));
            } else if ("event".equals(boundType)) {
                activity.setBoundToObject(gson.fromJson(root.getAsJsonObject("boundToObject"), Event.class));
            } else {
                return null;
            }
            return activity;
        } catch (JsonSyntaxException | IllegalStateException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
