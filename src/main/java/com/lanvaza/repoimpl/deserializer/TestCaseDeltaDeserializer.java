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
 * errors reach the caller.
 */
public class TestCaseDeltaDeserializer implements JsonDeserializer<TestCaseDelta> {

    private static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.c(Date.class, new ISODateAdapter());
        builder.c(CustomField.class, new CustomFieldTypeAdapter());
        gson = builder.b();
    }

    @Override
    public TestCaseDelta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.d();
        // Gson leaves a field null both when it is absent and when it is null. Only these flags
        // tell a cleared field from an untouched one.
        TestCaseDelta delta = gson.fromJson(json, TestCaseDelta.class);
        if (jsonObject != null) {
            // fields sent as explicit null were cleared
            if (jsonObject.t("_executorId") && jsonObject.p("_executorId").i()) {
                delta.isClearExecutor = true;
            }
            if (jsonObject.t("precondition") && jsonObject.p("precondition").i()) {
                delta.isClearPrecondition = true;
            }
            if (jsonObject.t("priority") && jsonObject.p("priority").i()) {
                delta.isClearPriority = true;
            }
            if (jsonObject.t("steps") && jsonObject.p("steps").i()) {
                delta.isClearSteps = true;
            }
            if (jsonObject.t("caseType") && jsonObject.p("caseType").i()) {
                delta.isClearType = true;
            }
            if (jsonObject.t("objectlinksCount") && jsonObject.p("objectlinksCount").i()) {
                delta.isClearLinkCount = true;
            }
            if (jsonObject.t("tagIds") && jsonObject.p("tagIds").i()) {
                delta.isClearTags = true;
            }
        }
        return delta;
    }



}
