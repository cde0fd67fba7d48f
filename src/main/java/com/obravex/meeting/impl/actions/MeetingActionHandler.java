/*
 * Declares the asynchronous operations a meeting backend must supply, from joining and leaving a
 * room to creating and ending meetings, token requests and per-uuid mute control. Outcomes come
 * back through ActionCallback, or through a typed Callback when a value such as AMSDKMeetingInfo
 * or a string is returned. deleteAppointment takes no callback, so its caller learns nothing of
 * the result.
 */
package com.obravex.meeting.impl.actions;

import app.meeting.ActionCallback;
import app.net.Callback;
import com.obravex.meeting.api.member.AMSDKCallType;
import com.obravex.meeting.impl.entity.AMSDKMeetingInfo;
import com.obravex.meeting.impl.member.MeetingMember;

import java.util.Map;

public interface MeetingActionHandler {
    /**
     * 加入网络会议房间
     */
    void joinMeeting(MeetingMember localMember, AMSDKCallType callType, ActionCallback callback);

    /**
     * 退出网络会议房间
     */
    void leaveMeeting(MeetingMember localMember, ActionCallback callback);

    /**
     * 创建会议
     */
    void createMeeting(String meetingPwd, String topic, Map<String, String> otherPwds, Callback<AMSDKMeetingInfo> callback);

    /**
     * 请求Token
     */
    void fetchRoomToken(String meetingId, Callback<String> callback);

    /**
     * 结束会议
     */
    void endMeeting(String uuid, ActionCallback callback);

    /**
     * 设置静音
     */
    void setMute(String uuid, boolean mute, ActionCallback callback);

    /**
     * 设置视频静音
     */
    void setVideoMute(String uuid, boolean mute, ActionCallback callback);

    /**
     * 删除预约会议
     */
    void deleteAppointment(long appointmentId);

    /**
     * 提交加入会议申请
     */
    void submitMeetingRequest(Map<String, String> params, Callback<String> requestStateCallback);
}
