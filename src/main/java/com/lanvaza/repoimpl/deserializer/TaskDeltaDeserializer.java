/*
 * Parses TaskDelta update payloads with a static Gson that reads Date through ISODateAdapter and
 * CustomField through CustomFieldTypeAdapter. It then records whether "storyPoint" was explicitly
 * cleared. The raw object must be checked because reflective binding leaves the same null field
 * for an absent key and an explicit null.
 */
package com.lanvaza.repoimpl.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class TaskDeltaDeserializer implements JsonDeserializer<TaskDelta> {
	private static final Gson gson;

	static {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new ISODateAdapter());
		builder.registerTypeAdapter(CustomField.class, new CustomFieldTypeAdapter());
		gson = builder.create();
	}

	@Override
	public TaskDelta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		try {
			JsonObject jsonObject = json.getAsJsonObject();
			TaskDelta delta = gson.fromJson(json, TaskDelta.class);
			// Always true here, since getAsJsonObject throws instead of returning null.
			if (jsonObject != null) {
				// an explicit null story point means it was cleared
				boolean isClear = jsonObject.has("storyPoint") && jsonObject.get("storyPoint") instanceof JsonNull;
				// {"storyPoint":null} gives true, while {"storyPoint":3} and {} both give false.
				delta.setClearStoryPoint(isClear);
			}
			return delta;
		} catch (JsonSyntaxException | IllegalStateException e) {
			e.printStackTrace();
			// Errors are printed and then rethrown wrapped, so the caller gets a
			// JsonParseException rather than null.
			throw new JsonParseException(e);
		}
	}


}
