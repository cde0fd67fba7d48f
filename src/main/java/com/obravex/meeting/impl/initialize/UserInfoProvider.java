/*
 * An ActionsProvider that also supplies the local user's identity and meeting credentials as
 * strings.
 */
package com.obravex.meeting.impl.initialize;

public interface UserInfoProvider extends ActionsProvider {
    String getDisplayName();
    String getMeetingId();
    String getToken();
    String getUserId();
}
