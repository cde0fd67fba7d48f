/*
 * Picks a SearchModel subclass from the JSON type string and parses the whole object into it,
 * using a Gson that knows only the ISO date adapter.
 */
package com.lanvaza.lanvaza.client.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.SearchModel;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class SearchModelDeserializer implements JsonDeserializer<SearchModel> {
    public SearchModelDeserializer() {
    }

    @Override
    public SearchModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GsonBuilder builder = new GsonBuilder();
        // No SearchModel deserializer is registered on this Gson, so each fromJson call uses
        // reflection rather than recursing back here.
        Gson gson = builder.registerTypeAdapter(Date.class, new ISODateAdapter()).create();
        JsonObject jObj = json.getAsJsonObject();
        // A missing type throws a NullPointerException here.
        String type = jObj.get("type").getAsString();
        SearchModel model;
        // For example, type "work" yields SearchModel.Work. Any other value, such as "user", falls
        // back to the base SearchModel class.
        if ("task".equals(type)) {
            model = gson.fromJson(jObj, SearchModel.Task.class);
        } else if ("post".equals(type)) {
            model = gson.fromJson(jObj, SearchModel.Post.class);
        } else if ("work".equals(type)) {
            model = gson.fromJson(jObj, SearchModel.Work.class);
        } else if ("event".equals(type)) {
            model = gson.fromJson(jObj, SearchModel.Event.class);
        } else if ("entry".equals(type)) {
            model = gson.fromJson(jObj, SearchModel.Entry.class);
        } else {
            model = gson.fromJson(jObj, SearchModel.class);
        }

        return model;
    }
}
