/*
 * Parses a project activity JSON object whose typed list sits under a content object.
 * content.objectType picks the element class, and content.objects is parsed as a list of Task,
 * Post, Work, Event, Member or ProjectProgress. Plain Gson fills the base ProjectActivity first;
 * objectType and objects are then overwritten for the six known types. Any exception along the way
 * is printed and swallowed.
 */
package com.lanvaza.lanvaza.client.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectProgress;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectFilterActivityDeserializer implements JsonDeserializer<ProjectActivity> {
    public ProjectFilterActivityDeserializer() {
    }

    @Override
    public ProjectActivity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GsonBuilder builder = new GsonBuilder();
        // Only the ISO date adapter is registered, so the ProjectActivity pass does not recurse
        // into this deserializer.
        Gson gson = builder.registerTypeAdapter(Date.class, new ISODateAdapter()).create();
        // Starts as null, so a failure in the first parse returns null instead of throwing.
        ProjectActivity obj = null;
        JsonObject jObj = json.getAsJsonObject();

        try {
            obj = gson.fromJson(jObj, ProjectActivity.class);
            // A missing content object or objectType throws a NullPointerException. The catch
            // below absorbs it, leaving obj as the first pass built it.
            String objectType = jObj.getAsJsonObject("content").get("objectType").getAsString();
            // This raw ArrayList is reused in every branch. The cast holds because Gson builds an
            // ArrayList for a List target.
            ArrayList tasks;
            if ("task".equals(objectType)) {
                // For example, content.objectType "user" yields a Member list and sets objectType
                // to "user". A missing objects array makes fromJson return null, so objects
                // becomes null. An unlisted objectType leaves both fields as first parsed.
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonObject("content").getAsJsonArray("objects"), (new TypeToken<List<Task>>() {
                }).getType());
                obj.setObjectType("task");
                obj.setObjects(tasks);
            } else if ("post".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonObject("content").getAsJsonArray("objects"), (new TypeToken<List<Post>>() {
                }).getType());
                obj.setObjectType("post");
                obj.setObjects(tasks);
            } else if ("work".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonObject("content").getAsJsonArray("objects"), (new TypeToken<List<Work>>() {
                }).getType());
                obj.setObjectType("work");
                obj.setObjects(tasks);
            } else if ("event".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonObject("content").getAsJsonArray("objects"), (new TypeToken<List<Event>>() {
                }).getType());
                obj.setObjectType("event");
                obj.setObjects(tasks);
            } else if ("user".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonObject("content").getAsJsonArray("objects"), (new TypeToken<List<Member>>() {
                }).getType());
                obj.setObjectType("user");
                obj.setObjects(tasks);
            } else if ("progress".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonObject("content").getAsJsonArray("objects"), (new TypeToken<List<ProjectProgress>>() {
                }).getType());
                obj.setObjectType("progress");
                obj.setObjects(tasks);
            }
        } catch (Exception e) {
            // Errors are only printed, so callers get null or a partly filled activity instead of
            // a JsonParseException.
            e.printStackTrace();
        }

        return obj;
    }
}
