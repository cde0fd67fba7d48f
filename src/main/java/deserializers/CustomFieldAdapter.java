/*
 * Converts CustomField to and from JSON that keeps its values under a single value key.
 * Deserializing binds the object with a plain Gson and then re-reads value into the work list for
 * work fields, or into the custom-field-value list otherwise. For cascading fields that have a
 * payload, it also builds the choice tree through the recursive parseChoices. Serializing goes
 * through a JSON tree and renames whichever list field matches the type back to value.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.model.CascadingFieldChoice;
import com.lanvaza.model.CascadingFieldChoiceData;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Work;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomFieldAdapter implements JsonDeserializer<CustomField>, JsonSerializer<CustomField> {
    /**
     * This Gson is built with no registered adapters, so CustomField is bound by Gson's reflection
     * in both directions.
     */
    private Gson gson = new GsonBuilder().create();

    @Override
    public CustomField deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        CustomField customField = gson.fromJson(jsonElement, CustomField.class);
        // The input must be a JSON object. Cascading data and the value lists are set only when
        // value is present.
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        if (jsonObject.has("value")) {
            if ("cascading".equals(customField.getType()) && jsonObject.has("payload")) {
                JsonObject payload = jsonObject.getAsJsonObject("payload");
                // The payload must carry mustSelectLeaf: a missing member makes get return null
                // before getAsBoolean is called.
                customField.setCascadingFieldChoiceData(new CascadingFieldChoiceData(payload.get("mustSelectLeaf").getAsBoolean(), parseChoices(payload.get("choices"))));
            }
            // There is no commongroup branch here, so a commongroup value is read into the
            // custom-field-value list.
            if ("work".equals(customField.getType())) {
                customField.setWorkValues((List<Work>) gson.fromJson(jsonObject.get("value"), new TypeToken<List<Work>>() {}.getType()));
            } else {
                customField.setCustomFieldValues((List<CustomFieldValue>) gson.fromJson(jsonObject.get("value"), new TypeToken<List<CustomFieldValue>>() {}.getType()));
            }
        }
        return customField;
    }

    /**
     * Non-array input gives an empty list, and non-object elements are skipped. A choice without a
     * choices member gets null children. For [{"value":"A","choices":[{"value":"A1"}]},5] the
     * result is A with child A1, whose children are null, and 5 is dropped.
     */
    protected List<CascadingFieldChoice> parseChoices(JsonElement jsonElement) {
        if (jsonElement instanceof JsonArray) {
            JsonArray jsonArray = (JsonArray) jsonElement;
            List<CascadingFieldChoice> choices = new ArrayList<>();
            for (JsonElement element : jsonArray) {
                if (element.isJsonObject()) {
                    JsonObject choiceObject = element.getAsJsonObject();
                    CascadingFieldChoice choice = new CascadingFieldChoice(choiceObject.get("value").getAsString(), choiceObject.has("choices") ? parseChoices(choiceObject.get("choices")) : null);
                    choices.add(choice);
                }
            }
            return choices;
        }
        return new ArrayList<>();
    }

    @Override
    public JsonElement serialize(CustomField customField, Type type, JsonSerializationContext jsonSerializationContext) {

        Gson gson = this.gson;
        // Round-tripping through a string gives a mutable JsonObject whose members follow the
        // field names Gson wrote. Null fields are left out, as Gson does by default.
        JsonObject customFieldObject = gson.fromJson(gson.toJson(customField), JsonObject.class);
        if ("commongroup".equals(customField.getType()) && customFieldObject.has("commonGroupFieldValues")) {
            customFieldObject.add("value", customFieldObject.get("commonGroupFieldValues"));
            customFieldObject.remove("commonGroupFieldValues");
        } else if ("work".equals(customField.getType()) && customFieldObject.has("workValues")) {
            customFieldObject.add("value", customFieldObject.get("workValues"));
            customFieldObject.remove("workValues");
        } else {
            // This branch is also reached by a commongroup field whose commonGroupFieldValues was
            // null and so omitted; in that case customFieldValues, if written, becomes value.
            if (customFieldObject.has("customFieldValues")) {
                customFieldObject.add("value", customFieldObject.get("customFieldValues"));
                customFieldObject.remove("customFieldValues");
            }
        }
        return customFieldObject;
    }
}
