/*
 * Lets the page pick or create an event and returns a reference to it. handle stores the callback
 * and parsed params, then opens one of two screens. If a projectId is given, the event-creation
 * screen opens with request code 1022, seeded with a project holding that id. Otherwise the link
 * finder opens in event mode with code 14. Both screens get the start time, end time and
 * followers. onActivityResult answers the stored callback for either code.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.ActivityNavigator;
import app.webview.WebViewFragment;
import com.google.gson.Gson;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import com.google.gson.annotations.SerializedName;
import jscallback.JsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventPickerHandler extends JsHandler {
    /**
     * These fields hold the pending request's state between handle and onActivityResult; a new
     * request overwrites both.
     */
    private JsCallback jsCallback;
    private EventParams params;

    public EventPickerHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        jsCallback = method;
        Gson gson = new Gson();
        params = gson.fromJson(jsonData, EventParams.class);
        // Missing time fields parse to 0, since EventParams has no defaults, and followers may be
        // null; all are put in the extras as they are.
        if (params.projectId != null) {
            Project project = new Project();
            project.set_id(params.projectId);
            Bundle extras = new Bundle();
            extras.putSerializable("project", project);
            extras.putLong("startTime", params.startTime);
            extras.putLong("endTime", params.endTime);
            extras.putSerializable("followers", params.followers);
            ActivityNavigator.startFragmentForResultWithExtras(callback, AddEventActivity.class, 1022, extras);
        } else {
            Bundle extras = new Bundle();
            extras.putString("type", "event");
            extras.putLong("startTime", params.startTime);
            extras.putLong("endTime", params.endTime);
            extras.putSerializable("followers", params.followers);
            ActivityNavigator.startFragmentForResultWithExtras(callback, LinkFinderActivity.class, 14, extras);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 14 is shared with TaskPickerHandler, so both handlers can receive the same result;
        // each answers only its own stored callback.
        if (14 != requestCode && 1022 != requestCode) return;
        if (jsCallback != null) {
            // The response stays null when an OK result carries neither an Event nor a list, and
            // in that case the page gets no reply at all.
            BridgeResponse response = null;
            if (Activity.RESULT_OK == resultCode) {
                Serializable result = data.getSerializableExtra("data_obj");
                // A single Event is wrapped as a one-element list of event references, so the page
                // sees the same list shape as in the ArrayList case.
                if (result instanceof Event) {
                    Event event = (Event) result;
                    List<TbObject> list = new ArrayList<>();
                    list.add(new TbObject("event", event.get_id(), event.getTitle()));
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("event", list);
                    response = new BridgeResponse(true, payload);
                } else if (result instanceof ArrayList) {
                    // The list's elements are not checked; they are forwarded unchanged under the
                    // event key.
                    ArrayList<TbObject> tbObjectList = (ArrayList<TbObject>) result;
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("event", tbObjectList);
                    response = new BridgeResponse(true, payload);
                }
            } else {
                response = new BridgeResponse(false, null);
            }
            if (response != null) {
                jsCallback.onResult(response.toString());
            }
        }
    }

    public static class EventParams {
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("endTime")
        public long endTime;
        @SerializedName("followers")
        public ArrayList<Member> followers;
        @SerializedName("projectId")
        public String projectId;
    }
}
