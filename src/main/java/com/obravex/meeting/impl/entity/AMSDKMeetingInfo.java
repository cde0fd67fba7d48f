/*
 * Serializable record of a created meeting, as delivered to the createMeeting callback:
 * appointment ids, password, ICE servers, server URLs, room token and id, and the identities of
 * the host and the local member.
 */
package com.obravex.meeting.impl.entity;

import java.io.Serializable;
import java.util.List;

public class AMSDKMeetingInfo implements Serializable {
    public long mcuAppointmentId;
    public long appointmentId;
    public List<AMSDKIceServer> iceServers;
    public String passWord;
    public String rtcserverWsUrl;
    public String signallingServerUrl;
    public String token;
    public int roomid;
    public String rtcZone;
    public String apiBaseUrl;
    public String masterMemberUUID;
    public String masterUserId;
    public User memberInfo;

    /**
     * User is an inner (non-static) class, so every User holds a reference to its enclosing
     * AMSDKMeetingInfo; displayName, empId and memberUUID start as empty strings rather than null.
     */
    public class User implements Serializable {
        public long userId;
        public String cellPhone;
        public String extensionPhone;
        public String displayName = "";
        public String empId = "";
        public String memberUUID = "";
    }
}
