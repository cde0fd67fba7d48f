/*
 * Rebuilds an ObjectLink from JSON, choosing the class of its data payload from the linkedType
 * string. A plain Gson pass fills the link's own fields. The data sub-object is then parsed again
 * as one of ten types: Task, Post, Work, Event and Entry, or the integration models Weibo, Github,
 * Gitlab, Zendesk and Evernote.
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
import com.lanvaza.lanvaza.model.ObjectLink;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.integration.Evernote;
import com.lanvaza.model.integration.Github;
import com.lanvaza.lanvaza.model.integration.Gitlab;
import com.lanvaza.model.integration.Weibo;
import com.lanvaza.lanvaza.model.integration.Zendesk;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class ObjectlinkDeserializer implements JsonDeserializer<ObjectLink> {
    @Override
    public ObjectLink deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GsonBuilder builder = new GsonBuilder();
        // This local Gson lacks this deserializer, so parsing ObjectLink.class uses reflection
        // instead of calling back into this method.
        Gson gson = builder.registerTypeAdapter(Date.class, new ISODateAdapter()).create();

        JsonObject jObj = json.getAsJsonObject();
        ObjectLink link = gson.fromJson(jObj, ObjectLink.class);

        // Only a non-null link gets its data replaced; a null result is returned unchanged.
        if (link != null) {
            // A missing linkedType throws a NullPointerException. For a recognized type, a missing
            // data key does the same at getAsJsonObject.
            String linkedType = jObj.get("linkedType").getAsString();

            // For example, linkedType "github" parses data as Github. Any other value leaves data
            // as the first pass set it and overwrites linkedType with "none".
            if ("task".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Task.class));
            else if ("post".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Post.class));
            else if ("work".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Work.class));
            else if ("event".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Event.class));
            else if ("entry".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Entry.class));
            else if ("weibo".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Weibo.class));
            else if ("github".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Github.class));
            else if ("gitlab".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Gitlab.class));
            else if ("zendesk".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Zendesk.class));
            else if ("evernote".equals(linkedType))
                link.setData(gson.fromJson(jObj.get("data").getAsJsonObject(), Evernote.class));
            else
                link.setLinkedType("none");
        }

        return link;
    }
}
