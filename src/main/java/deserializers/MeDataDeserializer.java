/*
 * Builds a MeData wrapper from an object whose type member selects the payload class. Type task
 * binds the whole object as Task and type event binds it as Event, with Date fields read through
 * DateTypeAdapter. Any other type yields a MeData with neither an object nor a type set.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.utils.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class MeDataDeserializer implements JsonDeserializer<MeData> {
    private GsonBuilder builder = new GsonBuilder();
    private Gson gson = builder.registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

    @Override
    public MeData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        MeData meData = new MeData();
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // The type member must be present; a missing one makes get return null, and getAsString
        // then throws.
        String dataType = jsonObject.get("type").getAsString();
        if ("task".equals(dataType)) {
            meData.setObject(gson.fromJson(jsonObject, Task.class));
            meData.setType("task");
        } else if ("event".equals(dataType)) {
            meData.setObject(gson.fromJson(jsonElement, Event.class));
            meData.setType("event");
        }
        return meData;
    }
}
