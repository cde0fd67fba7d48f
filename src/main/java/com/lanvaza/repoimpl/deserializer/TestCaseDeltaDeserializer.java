/*
 * Parses TestCaseDelta payloads with a static Gson that handles Date through ISODateAdapter and
 * CustomField through CustomFieldTypeAdapter. It then sets one clear flag for each field that
 * arrived as an explicit JSON null. The raw object is checked because reflective binding gives the
 * same null field for an absent key and an explicit null. Flags are only ever set to true here,
 * never to false.
 */
package com.lanvaza.repoimpl.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.response.TestCaseDelta;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Like TaskDeltaDeserializer, but it flags several clearable fields and has no catch, so parse
 * errors reach the caller as thrown, neither logged nor wrapped.
 */
public class TestCaseDeltaDeserializer implements JsonDeserializer<TestCaseDelta> {

    private static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new ISODateAdapter());
        builder.registerTypeAdapter(CustomField.class, new CustomFieldTypeAdapter());
        gson = builder.create();
    }

    @Override
    public TestCaseDelta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-object input throws IllegalStateException, which is not caught here.
        JsonObject jsonObject = json.getAsJsonObject();
        TestCaseDelta delta = gson.fromJson(json, TestCaseDelta.class);
        if (jsonObject != null) {
            // fields sent as explicit null were cleared
            if (jsonObject.has("_executorId") && jsonObject.get("_executorId").isJsonNull()) {
                delta.isClearExecutor = true;
            }
            if (jsonObject.has("precondition") && jsonObject.get("precondition").isJsonNull()) {
                delta.isClearPrecondition = true;
            }
            if (jsonObject.has("priority") && jsonObject.get("priority").isJsonNull()) {
                delta.isClearPriority = true;
            }
            if (jsonObject.has("steps") && jsonObject.get("steps").isJsonNull()) {
                delta.isClearSteps = true;
            }
            if (jsonObject.has("caseType") && jsonObject.get("caseType").isJsonNull()) {
                delta.isClearType = true;
            }
            if (jsonObject.has("objectlinksCount") && jsonObject.get("objectlinksCount").isJsonNull()) {
                delta.isClearLinkCount = true;
            }
            if (jsonObject.has("tagIds") && jsonObject.get("tagIds").isJsonNull()) {
                delta.isClearTags = true;
            }
        }
        return delta;
    }



}
