/*
 * Lets the page pick a task through the link finder in task mode and returns references to the
 * chosen tasks. handle stores the callback and opens the finder under request code 14.
 * onActivityResult answers that callback under the task key, with a single Task wrapped as a
 * one-element list and a returned list passed through.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.ActivityNavigator;
import app.webview.WebViewFragment;
import com.lanvaza.model.Task;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import jscallback.JsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPickerHandler extends JsHandler {
    /**
     * This is the pending request's callback; a new request replaces it before the old one is
     * answered.
     */
    private JsCallback jsCallback;

    public TaskPickerHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        jsCallback = method;
        Bundle extras = new Bundle();
        extras.putString("type", "task");
        ActivityNavigator.startFragmentForResultWithExtras(callback, LinkFinderActivity.class, 14, extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 14 is also used by EventPickerHandler for the same finder, and only the handler
        // whose callback is set will reply.
        if (14 == requestCode && jsCallback != null) {
            BridgeResponse response = null;
            if (Activity.RESULT_OK == resultCode) {
                Serializable result = data.getSerializableExtra("data_obj");
                // Only the id and content of the task are sent, using the same reference shape as
                // a returned list.
                if (result instanceof Task) {
                    Task task = (Task) result;
                    List<TbObject> list = new ArrayList<>();
                    list.add(new TbObject("task", task.get_id(), task.getContent()));
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("task", list);
                    response = new BridgeResponse(true, payload);
                } else if (result instanceof ArrayList) {
                    ArrayList<TbObject> tbObjectList = (ArrayList<TbObject>) result;
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("task", tbObjectList);
                    response = new BridgeResponse(true, payload);
                }
            } else {
                response = new BridgeResponse(false, null);
            }
            // An OK result with neither a Task nor a list leaves the response null, and the page
            // gets no reply.
            if (response != null) {
                jsCallback.onResult(response.toString());
            }

        }
    }
}
