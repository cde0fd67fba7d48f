/*
 * Reads up to three task sort preferences from a preference-change payload into a new UserSettings
 * object, and returns an empty event list in every case, including a missing or non-object
 * payload.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonObject;
import com.lanvaza.messaging.core.Message;

import app.core.UserSettings;

import java.util.Collections;
import java.util.List;

public class ChangePreference extends MessageParser {

    @Override
    public List<Object> parse(Message msg) {
        if (msg.getData() == null || !msg.getData().isJsonObject()) return Collections.emptyList();
        JsonObject myTaskSortType = msg.getData().getAsJsonObject();
        UserSettings userSettings = new UserSettings();
        // Each key is optional and copied on its own, so a payload with only myTaskExecuteSort
        // sets just that field; a present value must be a JSON primitive for getAsString.
        if (myTaskSortType.has("myTaskCreatedSort")) {
            userSettings.setTaskCreatedSort(myTaskSortType.get("myTaskCreatedSort").getAsString());
        }
        if (myTaskSortType.has("myTaskInvolvesSort")) {
            userSettings.setTaskInvolvesSort(myTaskSortType.get("myTaskInvolvesSort").getAsString());
        }
        if (myTaskSortType.has("myTaskExecuteSort")) {
            userSettings.setTaskExecuteSort(myTaskSortType.get("myTaskExecuteSort").getAsString());
        }
        return Collections.emptyList();
    }
}
