/*
 * Lets the web page choose members through a native picker and returns them over the JS bridge.
 * handle saves the callback and the parsed request, then opens FollowerManageActivity for type
 * project or ChooseOrgMemberActivity for type organization, both with request code 1000.
 * onActivityResult reads request.type again to learn which extra holds the chosen members. It
 * converts each member into a MemberResponse with name, userId and avatarUrl. The stored request
 * and callback link the two calls, so handle must run before the result arrives.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import com.lanvaza.lanvaza.member.ChooseOrgMemberActivity;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.lanvaza.util.TransactionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembersHandler extends BridgeHandler {
    private CallBackFunction callback;
    private MemberRequest request;

    public MembersHandler(BaseActivity activity, BridgeWebViewFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void handle(String s, String data, CallBackFunction callback) {
        this.callback = callback;
        request = (new Gson()).fromJson(data, MemberRequest.class);
        // Any other type opens nothing, and the callback is never answered.
        switch (request.type) {
            case "project":
                Bundle bundle = new Bundle();
                bundle.putString("projectId", request.projectId);
                // The same selected_members key is read back from the result in onActivityResult.
                bundle.putSerializable("selected_members", new ArrayList<Member>());
                TransactionUtil.startActivityForResult(this.fragment, FollowerManageActivity.class, 1000, bundle);
                break;
            case "organization":
                ChooseOrgMemberActivity.startForResult(fragment, request.organizationId, 1000);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers share code 1000, so the saved request.type, not the code, decides how the
        // result is parsed.
        if (1000 == requestCode) {
            BridgeResponse bridgeResponse = null;
            if (resultCode == Activity.RESULT_OK) {
                // A type other than project or organization leaves bridgeResponse null, and no
                // answer is sent.
                switch (request.type) {
                    case "project":
                        // The project screen returns Member objects as a Serializable list under
                        // selected_members.
                        ArrayList<Member> members = (ArrayList) data.getSerializableExtra("selected_members");
                        // The list is presized to the number of members picked; an empty selection
                        // yields an empty members list and still answers true.
                        List<MemberResponse> memberResponses = new ArrayList<>(members.size());
                        for (Member member : members) {
                            MemberResponse memberResponse = new MemberResponse();
                            memberResponse.name = member.getName();
                            memberResponse.avatarUrl = member.getAvatarUrl();
                            memberResponse.userId = member.get_userId();
                            memberResponses.add(memberResponse);
                        }
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("members", memberResponses);
                        bridgeResponse = new BridgeResponse(true, hashMap);
                        break;
                    case "organization":
                        // The organization screen returns Parcelable MemberWrapper objects under
                        // extra_members; each is unwrapped with getMember before its fields are
                        // copied.
                        ArrayList<MemberWrapper> wrappers = data.getParcelableArrayListExtra("extra_members");
                        List<MemberResponse> responses = new ArrayList<>(wrappers.size());
                        for (MemberWrapper wrapper : wrappers) {
                            MemberResponse memberResponse = new MemberResponse();
                            memberResponse.userId = wrapper.getMember().get_userId();
                            memberResponse.avatarUrl = wrapper.getMember().getAvatarUrl();
                            memberResponse.name = wrapper.getMember().getName();
                            responses.add(memberResponse);
                        }
                        Map<String, Object> hashMap2 = new HashMap<>();
                        hashMap2.put("members", responses);
                        bridgeResponse = new BridgeResponse(true, hashMap2);
                        break;
                    default:
                }
            } else {
                // Any result code other than OK, such as a cancel, answers false.
                bridgeResponse = new BridgeResponse(false, null);
            }
            if (bridgeResponse != null) {
                callback.onCallBack(bridgeResponse.toString());
            }
        }
    }

    /**
     * type chooses the picker; projectId is read only for project, and organizationId only for
     * organization.
     */
    public static class MemberRequest {
        @com.google.gson.annotations.SerializedName("type")
        public String type;
        @com.google.gson.annotations.SerializedName("projectId")
        public String projectId;
        @com.google.gson.annotations.SerializedName("organizationId")
        public String organizationId;
    }

    /**
     * Shape of each entry in the returned members list; both branches fill the same three fields.
     */
    public static class MemberResponse {
        @com.google.gson.annotations.SerializedName("name")
        public String name;
        @com.google.gson.annotations.SerializedName("userId")
        public String userId;
        @com.google.gson.annotations.SerializedName("avatarUrl")
        public String avatarUrl;
    }
}
