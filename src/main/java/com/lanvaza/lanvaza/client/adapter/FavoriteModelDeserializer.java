/*
 * Turns a favorites JSON object into a FavoritesModel whose data field holds a concrete model
 * chosen by the refType string. A plain Gson pass first fills the common fields. The data
 * sub-object is then parsed again as Task, Post, Work, Event or Entry and set on the model.
 */
package com.lanvaza.lanvaza.client.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class FavoriteModelDeserializer implements JsonDeserializer<FavoritesModel> {
    @Override
    public FavoritesModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GsonBuilder builder = new GsonBuilder();
        // Built fresh on each call with only the ISO date adapter registered, so parsing
        // FavoritesModel here uses reflection and does not re-enter this deserializer.
        Gson gson = builder.registerTypeAdapter(Date.class, new ISODateAdapter()).create();

        JsonObject jObj = json.getAsJsonObject();
        FavoritesModel model = gson.fromJson(jObj, FavoritesModel.class);
        // A missing refType makes get return null, so getAsString throws a NullPointerException.
        String type = jObj.get("refType").getAsString();

        // For example, refType "event" parses data as Event; an unrecognized refType keeps
        // whatever the first pass put in data.
        if ("task".equals(type))
            model.setData(gson.fromJson(jObj.getAsJsonObject("data"), Task.class));
        else if ("post".equals(type))
            model.setData(gson.fromJson(jObj.getAsJsonObject("data"), Post.class));
        else if ("work".equals(type))
            model.setData(gson.fromJson(jObj.getAsJsonObject("data"), Work.class));
        else if ("event".equals(type))
            model.setData(gson.fromJson(jObj.getAsJsonObject("data"), Event.class));
        else if ("entry".equals(type))
            model.setData(gson.fromJson(jObj.getAsJsonObject("data"), Entry.class));

        return model;
    }
}
