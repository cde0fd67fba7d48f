package app.meeting;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the result of MeetingManager.getMediaStats: the audio/video stats grouped by media
 * type, or onFailed when no stats could be collected.
 */
public interface StatsCallback {
    void onSuccess(JSONObject stats);

    void onFailed();
}
