/*
 * Receiver of status results, registered through StatusChannel.addCallback. It gets errors,
 * completion, a member's state with a speaking flag, list updates tagged by an int type, and a
 * sync signal.
 */
package com.obravex.meeting.impl.status;

import com.obravex.meeting.impl.member.DeviceMsg;
import com.obravex.meeting.impl.member.UserMsg;

import java.util.List;

public interface StatusCallback {
    /**
     *  当出错时
     */
    void onError(String msg);
    void onComplete();
    void onMemberStateChanged(DeviceMsg deviceMsg, boolean isSpeaking);
    void onListUpdated(int type, List<UserMsg> data);
    void onSync();
}
