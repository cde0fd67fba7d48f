/*
 * Base for socket message parsers, where each subclass turns one Message into a list of event
 * objects through parse(Message). A parser can instead store a message through setMessage and
 * later run the no-argument parse(), which calls the subclass or returns an empty list if nothing
 * was set. Subclasses share one static Gson.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.response.TestCaseDelta;

import java.util.ArrayList;
import java.util.List;

import deserializers.CustomFieldAdapter;
import deserializers.ProjectActivityDeserializer;
import deserializers.TaskDeltaDeserializer;
import deserializers.TestCaseDeltaDeserializer;

public abstract class MessageParser {
    /**
     * The registered adapters apply wherever these types are parsed, including when they are
     * nested inside other types.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ProjectActivity.class, new ProjectActivityDeserializer())
            .registerTypeAdapter(TaskDelta.class, new TaskDeltaDeserializer())
            .registerTypeAdapter(TestCaseDelta.class, new TestCaseDeltaDeserializer())
            .registerTypeAdapter(CustomField.class, new CustomFieldAdapter())
            .create();

    abstract public List<Object> parse(Message msg);

    private Message message;

    /**
     * Final, so every subclass keeps this fallback, which gives a fresh mutable empty list when no
     * message is set.
     */
    public final List<Object> parse() {
        if (message != null) return parse(message);
        else return new ArrayList<>();
    }

    public final void setMessage(Message message) {
        this.message = message;
    }
}
