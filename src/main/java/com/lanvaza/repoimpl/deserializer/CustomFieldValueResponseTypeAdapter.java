/*
 * Builds CustomFieldValueResponse objects from JSON. It binds the plain fields reflectively with
 * an inner Gson that has no registered adapters, then attaches cascading choice data parsed from
 * an optional "payload" object. The payload is read whatever the field type and whether or not
 * "value" is present. The result is replaced by a copy rather than mutated. parseChoices walks
 * nested choice arrays recursively.
 */
package com.lanvaza.repoimpl.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.CascadingFieldChoice;
import com.lanvaza.model.CascadingFieldChoiceData;
import com.lanvaza.model.response.CustomFieldValueResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomFieldValueResponseTypeAdapter implements JsonDeserializer<CustomFieldValueResponse> {

    private Gson gson = new GsonBuilder().create();


    @Override
    public CustomFieldValueResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomFieldValueResponse customFieldValueResponse = gson.fromJson(json, CustomFieldValueResponse.class);
        JsonObject jsonObject = json.getAsJsonObject();
        // "payload" must be a JSON object that contains "mustSelectLeaf"; a missing
        // "mustSelectLeaf" makes getAsBoolean throw NullPointerException.
        if (jsonObject.has("payload")) {
            JsonObject payload = jsonObject.getAsJsonObject("payload");
            CascadingFieldChoiceData cascadingFieldChoiceData = new CascadingFieldChoiceData(payload.get("mustSelectLeaf").getAsBoolean(), parseChoices(payload.get("choices")));
            // The copy keeps the choices from the reflective bind and adds the cascading data.
            customFieldValueResponse = customFieldValueResponse.copy(customFieldValueResponse.getChoices(), cascadingFieldChoiceData);
        }
        return customFieldValueResponse;
    }

    /**
     * Non-array input gives an empty list, non-object elements are skipped, and a choice without
     * "choices" gets null children. Each choice object needs a "value" key.
     */
    protected List<CascadingFieldChoice> parseChoices(JsonElement jsonElement) {
        List<CascadingFieldChoice> choices = new ArrayList<>();
        if (jsonElement instanceof JsonArray) {
            for (JsonElement element : (JsonArray) jsonElement) {
                if (element.isJsonObject()) {
                    JsonObject choiceObject = element.getAsJsonObject();
                    CascadingFieldChoice choice = new CascadingFieldChoice(
                            choiceObject.get("value").getAsString(),
                            choiceObject.has("choices") ? parseChoices(choiceObject.get("choices")) : null
                    );
                    choices.add(choice);
                }
            }
        }
        return choices;
    }

}
