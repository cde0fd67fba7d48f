/*
 * Lets the page choose members from a project or an organization and returns each one's name, user
 * id and avatar URL. handle parses PickerParams, stores the callback, and opens the matching
 * chooser under request code 1000. onActivityResult reads the selection back in a format that
 * depends on the same stored type, so handle must run first and the stored params must not change
 * in between. For success, both branches reduce the members to MemberInfo and send them under the
 * members key.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.ActivityNavigator;
import app.webview.WebViewFragment;
import com.google.gson.Gson;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.member.ChooseOrgMemberActivity;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.google.gson.annotations.SerializedName;
import jscallback.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberPickerHandler extends JsHandler {
    /**
     * This state is shared between handle and onActivityResult; a second request before the result
     * overwrites it.
     */
    private JsCallback jsCallback;
    private PickerParams params;

    public MemberPickerHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        jsCallback = method;
        Gson gson = new Gson();
        params = gson.fromJson(jsonData, PickerParams.class);
        // The type selects the screen, and any other value opens nothing and sends no reply.
        switch (params.type) {
            case "project":
                Bundle extras = new Bundle();
                extras.putString("projectId", params.projectId);
                // The project chooser starts with an empty selection list instead of any members
                // already chosen.
                extras.putSerializable("selected_members", new ArrayList<Member>());
                ActivityNavigator.startFragmentForResultWithExtras(callback, FollowerManageActivity.class, 1000, extras);
                break;
            case "organization":
                // The organization chooser is started by its own helper but uses the same request
                // code, so the stored type is what tells the two results apart.
                ChooseOrgMemberActivity.startForResult(callback, params.organizationId, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                BridgeResponse response = null;
                if (Activity.RESULT_OK == resultCode) {
                    // The extra used to read the result depends on the type. The project screen
                    // returns a serializable Member list in selected_members, while the
                    // organization screen returns parcelable MemberWrapper objects in
                    // extra_members.
                    switch (params.type) {
                        case "project":
                            List<Member> members = (ArrayList<Member>) data.getSerializableExtra("selected_members");
                            List<MemberInfo> infoList = new ArrayList<>(members.size());
                            for (Member member : members) {
                                MemberInfo info = new MemberInfo();
                                info.name = member.getName();
                                info.avatarUrl = member.getAvatarUrl();
                                info.userId = member.get_userId();
                                infoList.add(info);
                            }
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("members", infoList);
                            response = new BridgeResponse(true, payload);
                            break;
                        case "organization":
                            // Each wrapper is unwrapped to its Member, and the same three fields
                            // are copied as in the project case, so the page sees one shape either
                            // way.
                            ArrayList<MemberWrapper> wrappers = data.getParcelableArrayListExtra("extra_members");
                            List<MemberInfo> infoList2 = new ArrayList<>(wrappers.size());
                            for (MemberWrapper wrapper : wrappers) {
                                MemberInfo info2 = new MemberInfo();
                                info2.userId = wrapper.getMember().get_userId();
                                info2.avatarUrl = wrapper.getMember().getAvatarUrl();
                                info2.name = wrapper.getMember().getName();
                                infoList2.add(info2);
                            }
                            Map<String, Object> payload2 = new HashMap<>();
                            payload2.put("members", infoList2);
                            response = new BridgeResponse(true, payload2);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A cancel or any other non-OK code gets a failure response, whatever the
                    // type.
                    response = new BridgeResponse(false, null);
                }
                // The response is null only for an OK result with an unrecognised type, and then
                // no reply is sent.
                if (response != null) {
                    jsCallback.onResult(response.toString());
                }
                break;
            default:
                break;
        }
    }

    public static class PickerParams {
        @SerializedName("type")
        public String type;
        @SerializedName("projectId")
        public String projectId;
        @SerializedName("organizationId")
        public String organizationId;
    }

    /**
     * This is the per-member shape sent to the page, with Gson serialising its fields under these
     * names.
     */
    public static class MemberInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("userId")
        public String userId;
        @SerializedName("avatarUrl")
        public String avatarUrl;
    }
}
