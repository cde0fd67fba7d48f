/*
 * Converts CustomField objects to and from JSON for Gson, moving the server's single "value" array
 * into a type-specific list field on read and back under "value" on write. Reading first binds the
 * plain fields with an inner Gson that has no adapters registered. It then fills cascading choice
 * data and the value list from the raw JSON object. Writing builds the default tree and renames
 * whichever list field fits the field type. The only state is that inner Gson instance.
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

public class CustomFieldTypeAdapter implements JsonDeserializer<CustomField>, JsonSerializer<CustomField> {

	/**
	 * Used instead of the passed context because the context would route CustomField back into
	 * this adapter.
	 */
	private Gson gson = new GsonBuilder().create();


	@Override
	public CustomField deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The reflective bind fills the ordinary fields, and the value lists and cascading data
		// are set afterwards from the raw object. getAsJsonObject throws IllegalStateException
		// when the input is not a JSON object.
		CustomField customField = gson.fromJson(json, CustomField.class);
		JsonObject jsonObject = json.getAsJsonObject();
		// Cascading data is only rebuilt when "value" is present, so a field with a "payload" but
		// no "value" keeps whatever the reflective bind produced.
		if (jsonObject.has("value")) {
			if ("cascading".equals(customField.getType()) && jsonObject.has("payload")) {
				JsonObject payload = jsonObject.getAsJsonObject("payload");
				// "mustSelectLeaf" must be present: JsonObject.get returns null for a missing key,
				// and getAsBoolean then throws NullPointerException. A missing "choices" gives an
				// empty list.
				CascadingFieldChoiceData cascadingFieldChoiceData = new CascadingFieldChoiceData(payload.get("mustSelectLeaf").getAsBoolean(), parseChoices(payload.get("choices")));
				customField.setCascadingFieldChoiceData(cascadingFieldChoiceData);
			}
			// Every type other than "work", "commongroup" included, has its "value" parsed into
			// customFieldValues.
			if ("work".equals(customField.getType())) {
				customField.setWorkValues(gson.<List<Work>>fromJson(jsonObject.get("value"), new TypeToken<List<Work>>() {
				}.getType()));
			} else {
				customField.setCustomFieldValues(gson.<List<CustomFieldValue>>fromJson(jsonObject.get("value"), new TypeToken<List<CustomFieldValue>>() {
				}.getType()));
			}
		}
		return customField;
	}

	/**
	 * Builds a choice tree by recursing into each object's "choices". Non-array input gives an
	 * empty list, and non-object elements are skipped. A choice without "choices" gets null
	 * children, not an empty list. For example, [{"value":"A","choices":[{"value":"A1"}]}, 5]
	 * gives one choice "A" whose only child is "A1" with null children, and the 5 is dropped. Each
	 * choice object needs a "value" key.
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


	@Override
	public JsonElement serialize(CustomField src, Type typeOfSrc, JsonSerializationContext context) {
		// The round trip yields an editable JsonObject. By default Gson leaves out null fields, so
		// a null list has no key and none of the renames below applies.
		JsonObject object = gson.fromJson(gson.toJsonTree(src), JsonObject.class);

		// the server expects the values under "value", whatever the field type
		if ("commongroup".equals(src.getType()) && object.has("commonGroupFieldValues")) {
			// Added before removing; add replaces any "value" key the tree already had. A
			// "commongroup" or "work" field whose own list is absent falls through to the
			// customFieldValues branch.
			object.add("value", object.get("commonGroupFieldValues"));
			object.remove("commonGroupFieldValues");
		} else if ("work".equals(src.getType()) && object.has("workValues")) {
			object.add("value", object.get("workValues"));
			object.remove("workValues");
		}else if (object.has("customFieldValues")) {
			object.add("value", object.get("customFieldValues"));
			object.remove("customFieldValues");
		}
		return object;
	}


}
