/*
 * Binds a CustomFieldValueResponse with a plain Gson. When the object has a payload, it replaces
 * the response with a copy that keeps the parsed choices and adds cascading choice data built from
 * the payload. parseChoices here follows the same rules as in CustomFieldAdapter: non-arrays
 * become empty lists, non-object items are skipped, and a missing choices member leaves a null
 * child list.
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
import com.lanvaza.model.CascadingFieldChoice;
import com.lanvaza.model.CascadingFieldChoiceData;
import com.lanvaza.model.response.CustomFieldValueResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomFieldValueResponseDeserializer implements JsonDeserializer<CustomFieldValueResponse> {
    private Gson gson = new GsonBuilder().create();

    @Override
    public CustomFieldValueResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        CustomFieldValueResponse customFieldValueResponse = gson.fromJson(jsonElement, CustomFieldValueResponse.class);
        // The input must be a JSON object, and a payload, when present, must be an object holding
        // mustSelectLeaf.
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        if (jsonObject.has("payload")) {
            JsonObject payload = jsonObject.getAsJsonObject("payload");
            CascadingFieldChoiceData choiceData = new CascadingFieldChoiceData(payload.get("mustSelectLeaf").getAsBoolean(), parseChoices(payload.get("choices")));
            // The choices already bound are passed back in, so only the cascading choice data
            // differs from the first binding.
            customFieldValueResponse = customFieldValueResponse.copy(customFieldValueResponse.getChoices(), choiceData);
        }

        return customFieldValueResponse;
    }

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
}
