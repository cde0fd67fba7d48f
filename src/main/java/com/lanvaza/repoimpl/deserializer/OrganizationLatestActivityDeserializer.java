/*
 * Turns an organization activity JSON object into an OrganizationLatestActivity. It then replaces
 * the activity's bound object with a Task, Post, Work or Event parsed from "boundToObject", chosen
 * by "boundToObjectType". One static Gson, reading Date fields through ISODateAdapter, serves
 * every instance. An unrecognised type gives null rather than the parsed activity. Syntax and
 * state errors are printed and also give null.
 */
package com.lanvaza.repoimpl.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanvaza.model.Event;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class OrganizationLatestActivityDeserializer implements JsonDeserializer<OrganizationLatestActivity> {
    private static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new ISODateAdapter());
        gson = builder.create();
    }


    @Override
    public OrganizationLatestActivity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        OrganizationLatestActivity activity = null;

        try {
            // For a non-object, getAsJsonObject throws IllegalStateException, which is caught
            // below; it does not return null.
            if ((json != null) && (json.getAsJsonObject() != null)) {
                OrganizationLatestActivity organizationLatestActivity = gson.fromJson(json, OrganizationLatestActivity.class);

                JsonObject contentObject = json.getAsJsonObject();
                // A missing "boundToObjectType" throws NullPointerException, which the catch below
                // does not handle, so it reaches the caller.
                String boundToObjectType = contentObject.get("boundToObjectType").getAsString();
                if ("task".equals(boundToObjectType)) {
                    // If "boundToObject" is absent, this yields null and Gson.fromJson returns
                    // null, so the bound object is set to null.
                    contentObject = contentObject.getAsJsonObject("boundToObject");
                    Task task = gson.fromJson(contentObject, Task.class);
                    organizationLatestActivity.setBoundToObject(task);
                    activity = organizationLatestActivity;
                } else if ("post".equals(boundToObjectType)) {
                    contentObject = contentObject.getAsJsonObject("boundToObject");
                    Post post = gson.fromJson(contentObject, Post.class);
                    organizationLatestActivity.setBoundToObject(post);
                    activity = organizationLatestActivity;
                } else if ("work".equals(boundToObjectType)) {
                    contentObject = contentObject.getAsJsonObject("boundToObject");
                    Work work = gson.fromJson(contentObject, Work.class);
                    organizationLatestActivity.setBoundToObject(work);
                    activity = organizationLatestActivity;
                } else if ("event".equals(boundToObjectType)) {
                    contentObject = contentObject.getAsJsonObject("boundToObject");
                    Event event = gson.fromJson(contentObject, Event.class);
                    organizationLatestActivity.setBoundToObject(event);
                    activity = organizationLatestActivity;
                }

            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            // Printed and dropped: the caller gets null, the same result as for an unknown type.
            e.printStackTrace();
            return null;
        }
        return activity;
    }

}
