package com.lanvaza.repoimpl.deserializer;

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

/**
 * Converts CustomField in both directions with its own Gson instead of the context; asking the
 * context for CustomField would come back into this adapter wherever it is registered.
 */
public class CustomFieldTypeAdapter implements JsonDeserializer<CustomField>, JsonSerializer<CustomField> {

	private Gson gson = new GsonBuilder().b();


	@Override
	public CustomField deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		CustomField customField = gson.fromJson(json, CustomField.class);
		JsonObject jsonObject = json.d();
		if (jsonObject.t("value")) {
			if ("cascading".equals(customField.getType()) && jsonObject.t("payload")) {
				JsonObject payload = jsonObject.r("payload");
				CascadingFieldChoiceData cascadingFieldChoiceData = new CascadingFieldChoiceData(payload.p("mustSelectLeaf").a(), parseChoices(payload.p("choices")));
				customField.setCascadingFieldChoiceData(cascadingFieldChoiceData);
			}
			// "work" values become Work objects. Every other type, "cascading" included, reads
			// "value" as a CustomFieldValue list.
			if ("work".equals(customField.getType())) {
				customField.setWorkValues(gson.<List<Work>>fromJson(jsonObject.p("value"), new TypeToken<List<Work>>() {
				}.getType()));
			} else {
				customField.setCustomFieldValues(gson.<List<CustomFieldValue>>fromJson(jsonObject.p("value"), new TypeToken<List<CustomFieldValue>>() {
				}.getType()));
			}
		}
		return customField;
	}

	/**
	 * Recursive. Input that is not an array gives an empty list, never null, and elements that
	 * fail the object check are skipped.
	 */
	protected List<CascadingFieldChoice> parseChoices(JsonElement jsonElement) {
		List<CascadingFieldChoice> choices = new ArrayList<>();
		if (jsonElement instanceof JsonArray) {
			for (JsonElement element : (JsonArray) jsonElement) {
				if (element.j()) {
					JsonObject choiceObject = element.d();
					CascadingFieldChoice choice = new CascadingFieldChoice(
							choiceObject.p("value").g(),
							choiceObject.t("choices") ? parseChoices(choiceObject.p("choices")) : null
					);
					choices.add(choice);
				}
			}
		}
		return choices;
	}


	@Override
	public JsonElement serialize(CustomField src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject object = gson.l(gson.u(src), JsonObject.class);

		// the server expects the values under "value", whatever the field type
		if ("commongroup".equals(src.getType()) && object.t("commonGroupFieldValues")) {
			object.add("value", object.p("commonGroupFieldValues"));
			object.u("commonGroupFieldValues");
		} else if ("work".equals(src.getType()) && object.t("workValues")) {
			object.add("value", object.p("workValues"));
			object.u("workValues");
		}else if (object.t("customFieldValues")) {
			object.add("value", object.p("customFieldValues"));
			object.u("customFieldValues");
		}
		return object;
	}


}
