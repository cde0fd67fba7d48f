/*
 * Parses a project activity JSON object whose objectType and objects fields sit at the top level.
 * Plain Gson fills a ProjectActivity first, and objects is then replaced by a list typed by
 * objectType: Task, Post, Work, Event, Member or ProjectProgress. Unlike the content-based
 * variant, it never calls setObjectType. Exceptions are printed and swallowed.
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

public class ProjectHomeActivityDeserializer implements JsonDeserializer<ProjectActivity> {
    public ProjectHomeActivityDeserializer() {
    }

    @Override
    public ProjectActivity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GsonBuilder builder = new GsonBuilder();
        // Registers only the ISO date adapter, so parsing ProjectActivity.class here does not come
        // back into this deserializer.
        Gson gson = builder.registerTypeAdapter(Date.class, new ISODateAdapter()).create();
        ProjectActivity obj = null;
        JsonObject jObj = json.getAsJsonObject();

        try {
            obj = gson.fromJson(jObj, ProjectActivity.class);
            // A missing objectType throws a NullPointerException that the catch absorbs, and the
            // method returns the activity from the first pass.
            String objectType = jObj.get("objectType").getAsString();
            ArrayList tasks;
            if ("task".equals(objectType)) {
                // For example, objectType "progress" yields a List of ProjectProgress. The
                // ArrayList cast holds because Gson makes an ArrayList for a List target, and an
                // absent objects array gives null.
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonArray("objects"), (new TypeToken<List<Task>>() {
                }).getType());
                obj.setObjects(tasks);
            } else if ("post".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonArray("objects"), (new TypeToken<List<Post>>() {
                }).getType());
                obj.setObjects(tasks);
            } else if ("work".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonArray("objects"), (new TypeToken<List<Work>>() {
                }).getType());
                obj.setObjects(tasks);
            } else if ("event".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonArray("objects"), (new TypeToken<List<Event>>() {
                }).getType());
                obj.setObjects(tasks);
            } else if ("user".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonArray("objects"), (new TypeToken<List<Member>>() {
                }).getType());
                obj.setObjects(tasks);
            } else if ("progress".equals(objectType)) {
                tasks = (ArrayList) gson.fromJson(jObj.getAsJsonArray("objects"), (new TypeToken<List<ProjectProgress>>() {
                }).getType());
                obj.setObjects(tasks);
            }
        } catch (Exception e) {
            // The exception is only printed. A failure in the first parse returns null, and a
            // later failure returns the partly filled activity.
            e.printStackTrace();
        }

        return obj;
    }
}
