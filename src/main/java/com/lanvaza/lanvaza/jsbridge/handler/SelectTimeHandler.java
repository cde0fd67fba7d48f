/*
 * Shows native date, time or date-and-time pickers for the web page and answers the JS bridge with
 * the chosen moment in milliseconds under timeStamp. handle parses a TimeRequest and rejects it
 * with a toast and a false answer when the reference time falls outside the given bounds.
 * Otherwise it opens the picker named by type, passing endTime and startTime as calendars, or null
 * when unset. Cancelling any picker answers false. For dateTime, the picked date goes to
 * sendDateTime, which opens a time picker and combines the two.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import com.lanvaza.util.PickerUtil;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SelectTimeHandler extends BridgeHandler {
    public SelectTimeHandler(BaseActivity activity, BridgeWebViewFragment fragment) {
        super(activity, fragment);
    }

    /**
     * Checks the reference time against whichever bounds are set, with both ends inclusive.
     * Example: start 100, end 200 and current 150 passes, current 250 fails, and with neither
     * bound set any time passes.
     */
    static boolean isWithinRange(TimeRequest request) {
        // -1 marks an unset value; without a current time, now is checked
        long time = request.currentTime != -1 ? request.currentTime : Calendar.getInstance().getTimeInMillis();
        boolean isValidTime;
        if (request.endTime != -1 && request.startTime != -1) {
            isValidTime = time >= request.startTime && time <= request.endTime;
        } else if (request.endTime != -1) {
            isValidTime = time <= request.endTime;
        } else if (request.startTime != -1) {
            isValidTime = time >= request.startTime;
        } else {
            isValidTime = true;
        }
        return isValidTime;
    }

    /**
     * Second step of dateTime: opens a time picker starting at now with no limits, then merges the
     * chosen hour, minute and second into the day already picked.
     */
    private void sendDateTime(CallBackFunction callback, DatePickerDialog datePickerDialog, int year, int month, int day) {
        PickerUtil.showTimeRangePickerWithCancel(activity, Calendar.getInstance(), null, null,
                (radialPickerLayout, hour, minute, second) -> {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.set reads month as zero-based, and the millisecond field keeps the
                    // value it had from getInstance.
                    calendar.set(year, month, day, hour, minute, second);
                    long timestamp = calendar.getTimeInMillis();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("timeStamp", timestamp);
                    callback.onCallBack(new BridgeResponse(true, hashMap).toString());
                },
                dialog -> callback.onCallBack(new BridgeResponse(false, null).toString()));
    }

    @Nullable
    static Calendar toCalendar(long timeInMillis) {
        if (timeInMillis == -1) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    @Override
    public void handle(String s, String data, CallBackFunction callback) {
        TimeRequest request = (new Gson()).fromJson(data, TimeRequest.class);
        // A rejected request shows a toast and answers false, and no picker opens.
        if (!isWithinRange(request)) {
            ToastUtils.showToast(R.string.time_not_in_range);
            callback.onCallBack(new BridgeResponse(false, null).toString());
            return;
        }

        // When currentTime is unset, the pickers start at now.
        Calendar minCalendar = toCalendar(request.currentTime);
        if (minCalendar == null) {
            minCalendar = Calendar.getInstance();
        }

        // A type other than the three listed opens nothing and leaves the callback unanswered.
        switch (request.type) {
            case "dateTime":
                PickerUtil.showDatePickerInRange(activity, minCalendar.getTime(),
                        toCalendar(request.endTime), toCalendar(request.startTime),
                        true,
                        (datePickerDialog, year, month, day) -> sendDateTime(callback,
                                datePickerDialog, year, month, day),
                        () -> callback.onCallBack(new BridgeResponse(false, null).toString()));
                break;
            case "time":
                PickerUtil.showTimeRangePickerWithCancel(activity, minCalendar,
                        toCalendar(request.endTime), toCalendar(request.startTime),
                        (radialPickerLayout, hour, minute, second) -> {
                            Calendar calendar = Calendar.getInstance();
                            // only the time of day is sent, counted from the epoch
                            calendar.setTimeInMillis(0L);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, second);
                            // The fields are set in the device's time zone after resetting to the
                            // epoch. Example: 09:30:00 gives 34,200,000 ms only under UTC, and
                            // 27,000,000 ms under UTC+2.
                            long timestamp = calendar.getTimeInMillis();

                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("timeStamp", timestamp);
                            callback.onCallBack(new BridgeResponse(true, hashMap).toString());
                        },
                        dialog -> callback.onCallBack(new BridgeResponse(false, null).toString()));
                break;
            case "date":
                PickerUtil.showDatePickerInRange(activity, minCalendar.getTime(),
                        toCalendar(request.endTime), toCalendar(request.startTime),
                        true,
                        (datePickerDialog, year, month, day) -> {
                            Calendar calendar = Calendar.getInstance();
                            // A date-only pick is sent as local midnight of that day; the
                            // millisecond field is left as getInstance set it.
                            calendar.set(year, month, day, 0, 0, 0);
                            long timestamp = calendar.getTimeInMillis();
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("timeStamp", timestamp);
                            callback.onCallBack(new BridgeResponse(true, hashMap).toString());
                        },
                        () -> callback.onCallBack(new BridgeResponse(false, null).toString()));
                break;
            default:
        }
    }

    /**
     * Gson builds this through its default constructor, so keys missing from the JSON keep -1, the
     * unset marker checked by isWithinRange and toCalendar.
     */
    public static class TimeRequest {
        @com.google.gson.annotations.SerializedName("type")
        public String type;
        @com.google.gson.annotations.SerializedName("startTime")
        public long startTime = -1;
        @com.google.gson.annotations.SerializedName("endTime")
        public long endTime = -1;
        @com.google.gson.annotations.SerializedName("currentTime")
        public long currentTime = -1;
    }
}
