/*
 * Builds a MeData wrapper from a JSON object whose type field picks the model class. The whole
 * object, not a sub-object, is parsed as Task, SubTask or Event and stored with the matching type
 * string.
 */
package com.lanvaza.lanvaza.client.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.lanvaza.dto.MeData;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class MeDataDeserializer implements JsonDeserializer<MeData> {
    @Override
    public MeData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GsonBuilder builder = new GsonBuilder();
        // Holds only the ISO date adapter, so Date fields are parsed through it.
        Gson gson = builder.registerTypeAdapter(Date.class, new ISODateAdapter()).create();

        MeData data = new MeData();
        JsonObject jObj = json.getAsJsonObject();
        // A missing type field throws a NullPointerException here. An unknown value such as "note"
        // returns the MeData with object and type left as its constructor set them.
        String type = jObj.get("type").getAsString();
        if ("task".equals(type)) {
            data.setObject(gson.fromJson(jObj, Task.class));
            data.setType("task");
        } else if ("subtask".equals(type)) {
            data.setObject(gson.fromJson(jObj, SubTask.class));
            data.setType("subtask");
        } else if ("event".equals(type)) {
            data.setObject(gson.fromJson(json, Event.class));
            data.setType("event");
        }

        return data;
    }
}
