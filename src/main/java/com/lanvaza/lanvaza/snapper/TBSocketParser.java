/*
 * Converts socket text to and from objects with one shared Gson. verify parses a raw message into
 * a JsonRPCRequest and returns null on any parse failure. decode turns each params string into a
 * TBSocketParam and maps chat-message events to NewMessageEvent objects. encode serialises a
 * reply.
 */
package com.lanvaza.lanvaza.snapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.snapper.event.TBSocketEvent;
import com.lanvaza.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TBSocketParser {
    private static Gson gson;
    static {
        gson = new GsonBuilder().create();
    }

    public static JsonRPCRequest verify(final String msg) {
        JsonRPCRequest JsonRCPRequest = null;
        try {
            JsonRCPRequest = gson.fromJson(msg, JsonRPCRequest.class);
        } catch (Exception e) {
        }
        return JsonRCPRequest;
    }

    public static List<Object> decode(JsonRPCRequest JsonRCP) {
        List<Object> eventList = new ArrayList<>();
        try {
            // One try covers the whole loop: a failure stops the remaining params but keeps events
            // already added. If the second of three params fails, only the first one's event is
            // returned.
            for (String params : JsonRCP.getParams()) {
                TBSocketParam socketParam = gson.fromJson(params, TBSocketParam.class);
                TBSocketEvent socketEvent = TBSocketEvent.match(socketParam.getE());
                // match never returns null. Only NEW_CHAT_MESSAGE produces an event, and NONE is
                // skipped silently.
                switch (socketEvent) {
                    case NEW_CHAT_MESSAGE:
                        // the topic follows the event prefix
                        final String TOPIC_NEW_CHAT_MESSAGE = socketParam.getE().substring(TBSocketEvent.NEW_CHAT_MESSAGE.value.length());
                        Activity activity = gson.fromJson(socketParam.getD(), Activity.class);
                        eventList.add(new NewMessageEvent(TOPIC_NEW_CHAT_MESSAGE, activity));
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("TBSocketDecoder", e.getMessage(), e.getCause());
        }
        return eventList;
    }

    public static String encode(JsonRPCResponse response) {
        // A null response encodes to an empty string rather than "null".
        String result = "";
        if (response != null) {
            result = gson.toJson(response);
        }
        return result;
    }

}
