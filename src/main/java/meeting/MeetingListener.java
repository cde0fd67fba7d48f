/*
 * Receives meeting events: one callback fires when a single member's status changes and one when
 * the client list changes, each with the SDK event that describes the change.
 */
package meeting;

import com.obravex.meeting.api.member.AMSDKClientListEvent;
import com.obravex.meeting.api.member.AMSDKStatusEvent;

import java.util.List;

public interface MeetingListener {

    void onStatusChanged(MeetingMember member, AMSDKStatusEvent event);

    void onClientListChanged(List<? extends MeetingMember> clientList, AMSDKClientListEvent event);
}
