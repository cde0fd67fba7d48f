/*
 * Lets the web page create or pick an event through native screens and returns the result over the
 * JS bridge. handle stores the callback and request, then opens AddEventActivity with request code
 * 1022 when a projectId is given, or LinkFinderActivity with type event and code 14 otherwise.
 * onActivityResult later answers the stored callback. Because callback and request are fields, a
 * second handle call before the result arrives replaces the first, and only the latest callback is
 * answered.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import com.lanvaza.lanvaza.util.TransactionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventHandler extends BridgeHandler {
    /**
     * Saved by handle and read in onActivityResult, which runs after the launched screen returns.
     */
    private CallBackFunction callback;
    private EventRequest request;

    public EventHandler(BaseActivity activity, BridgeWebViewFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void handle(String s, String data, CallBackFunction callback) {
        this.callback = callback;
        request = (new Gson()).fromJson(data, EventRequest.class);
        if (request.projectId != null) {
            // Only the id is set on the Project handed to AddEventActivity.
            Project project = new Project();
            project.set_id(request.projectId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("project", project);
            // startTime and endTime are primitive longs, so they are 0 when the JSON leaves them
            // out.
            bundle.putLong("startTime", request.startTime);
            bundle.putLong("endTime", request.endTime);
            bundle.putSerializable("followers", request.followers);
            TransactionUtil.startActivityForResult(fragment, AddEventActivity.class, 1022, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "event");
            bundle.putLong("startTime", request.startTime);
            bundle.putLong("endTime", request.endTime);
            bundle.putSerializable("followers", request.followers);
            TransactionUtil.startActivityForResult(fragment, LinkFinderActivity.class, 14, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes share this result path; a null callback means handle has not run yet.
        if ((14 == requestCode || 1022 == requestCode) && callback != null) {
            BridgeResponse bridgeResponse = null;
            if (resultCode == Activity.RESULT_OK) {
                // Two result shapes are accepted: a single Event, which is wrapped into a one-item
                // list, or an ArrayList, which is cast to a list of TbObjects.
                Serializable serializableData = data.getSerializableExtra("data_obj");
                if (serializableData instanceof Event) {
                    Event event = (Event) serializableData;
                    List<TbObject> tbObjects = new ArrayList<>();
                    // Example: an Event with id e1 and title Sync becomes one TbObject("event",
                    // "e1", "Sync") under the key event.
                    tbObjects.add(new TbObject("event", event.get_id(), event.getTitle()));
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("event", tbObjects);
                    bridgeResponse = new BridgeResponse(true, hashMap);
                } else if (serializableData instanceof ArrayList) {
                    List<TbObject> tbObjects = (ArrayList<TbObject>) serializableData;
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("event", tbObjects);
                    bridgeResponse = new BridgeResponse(true, hashMap);
                }
            } else {
                // Any result code other than OK, such as a cancel, answers false.
                bridgeResponse = new BridgeResponse(false, null);
            }
            // An OK result whose data_obj is neither an Event nor an ArrayList leaves
            // bridgeResponse null, so the callback is never answered.
            if (bridgeResponse != null) {
                callback.onCallBack(bridgeResponse.toString());
            }
        }
    }

    /**
     * JSON body of the bridge call; projectId alone decides which screen handle opens.
     */
    public static class EventRequest {
        @com.google.gson.annotations.SerializedName("startTime")
        public long startTime;
        @com.google.gson.annotations.SerializedName("endTime")
        public long endTime;
        @com.google.gson.annotations.SerializedName("followers")
        public ArrayList<Member> followers;
        @com.google.gson.annotations.SerializedName("projectId")
        public String projectId;
    }
}
