/*
 * Turns a JSON object carrying a "type" discriminator into a MeData wrapper that holds either a
 * Task or an Event. Both are parsed with a per-instance Gson that reads Date fields through
 * ISODateAdapter. The builder and Gson are set up in the constructor.
 */
package com.lanvaza.repoimpl.deserializer;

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
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class MeDataDeserializer implements JsonDeserializer<MeData> {

	private GsonBuilder builder = new GsonBuilder();

	private Gson gson;

	public MeDataDeserializer() {
		builder.registerTypeAdapter(Date.class, new ISODateAdapter());
		gson = builder.create();
	}

	@Override
	public MeData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		MeData me = new MeData();
		JsonObject object = json.getAsJsonObject();
		// A missing "type" makes this throw NullPointerException. Any value other than "task" or
		// "event" returns a MeData with neither object nor type set.
		String type = object.get("type").getAsString();

		if ("task".equals(type)) {

			Task task = gson.fromJson(object, Task.class);
			me.setObject(task);
			me.setType("task");

		} else if ("event".equals(type)) {
			Event event = gson.fromJson(json, Event.class);
			me.setObject(event);
			me.setType("event");
		}
		return me;
	}

}
